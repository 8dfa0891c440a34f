/*
 * Declares two suspend-style calls, each taking a Continuation and returning Object; the second
 * handles one NotificationRecord with a start id.
 */
package app.notification;

import kotlin.Unit;

import app.messaging.NotificationRecord;

import kotlin.coroutines.Continuation;

public interface NotificationProcessor {
    Object process(Continuation<? super Unit> $completion);

    Object processNotification(NotificationRecord notification, int startId, Continuation<? super Unit> $completion);
}
