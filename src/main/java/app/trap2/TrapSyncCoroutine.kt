/*
 * Records a strike: stores the change and the event, logs analytics when a type is present, then
 * clears the session.
 */
package app.trap2

import app.analytics.TrapActivityFallback
import app.local.LocalStrike

suspend fun TrapViewModel.syncTrap(item: LocalStrike) {
        // Test strikes store a null type, so only real strikes carry their kind.
        changesDao.insert(
            item,
            null,
            item.type.takeIf { !item.isTest },
            item.isTest,
            clock.instant()
        )
        eventDao.insertEvent(
            item.id,
            item.type.takeIf { !item.isTest },
            item.isTest
        )
        item.type?.let {
            analyticsHelper.trackEvent(
                TrapActivityFallback("Trap activity :: Kill type added :: ${context.getString(it.resId)}")
            )
        }

        sessionManager.clearSession()
    }
