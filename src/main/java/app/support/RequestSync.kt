package app.support

import androidx.work.Operation
import java.time.Duration

/**
 * Asks for a sync right after a local change (a saved trap, strike, lure or gas change): one run
 * of the background sync as soon as a network is connected, through [RemoteApi.scheduleSync].
 */
fun RemoteApi.requestSync(): Operation = scheduleSync(Duration.ZERO)

/** Uploads the strikes kept back for a later upload: one sync run, as [requestSync]. */
fun RemoteApi.sendDelayedStrikes(): Operation = requestSync()

/** Hands a saved change (a strike's kill type) on to the backend: one sync run, as [requestSync]. */
fun RemoteApi.dispatch(): Operation = requestSync()
