/*
 * Extends the event notifier with a permission check and a suspending prompt whose Boolean result
 * arrives through the continuation. Subscribe, unsubscribe and getHasSubscribers are redeclared
 * from the parent.
 */
package app.notification2;

import kotlin.coroutines.Continuation;

import com.onesignal.common.events.IEventNotifier;

public interface NotificationPermissionController extends IEventNotifier {
    boolean getCanRequestPermission();

    @Override
    boolean getHasSubscribers();

    Object prompt(boolean flag, Continuation<? super Boolean> continuation);

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
