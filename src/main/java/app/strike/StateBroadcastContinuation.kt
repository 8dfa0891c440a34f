/*
 * Runs one connection attempt to a scanned trap and keeps listeners informed through
 * CONNECTION_STATE_CHANGED broadcasts. It looks the trap up locally, connects, reads the chirp
 * counter and hands the open connection to GatherStrikesTask. Whatever the outcome, it disconnects
 * afterwards.
 */
package app.strike

import android.content.Intent
import app.ble.GattException
import Fb.M_2
import Fb.y0_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Connects to a scanned trap, broadcasts its connection state and then runs the strike gathering task.
 *
 * @param deps the dependencies necessary to perform the connection
 * @param trap the scanned trap to connect to
 */
suspend fun CoroutineScope.broadcastState(deps: DeviceDependencies, trap: ChirpScanResult) {
    // If not authenticated, it returns without any lookup, broadcast or connection.
    if (!deps.authenticationService.isAuthenticated()) return

    // Taken before connecting and passed to the task as the attempt's start time.
    val time = deps.clock.instant()

    // Masks to the low 32 bits so a negative id is looked up as its unsigned value; for example,
    // -1 becomes 4294967295.
    val cachedTrap = deps.trapDao.findBySerial(trap.id.toLong() and 0xFFFFFFFF)
    // Declared outside the try so the finally block can disconnect whatever was opened.
    var gatt: ChirpGatt? = null

    try {
        // Broadcasts only go out for traps already known locally.
        if (cachedTrap != null) {
            val intent = Intent("nz.torneren.action.CONNECTION_STATE_CHANGED")
            val connectionState = ConnectionState(deps.clock.instant(), cachedTrap.name)
            intent.putExtra("state", connectionState)
            deps.context.sendBroadcast(intent)
        }

        gatt = deps.config.connect(deps.context, trap)

        // Truncated to a Short when handed to the task.
        val counter = gatt.readChirpCounter()

        withContext(
            M_2.a, GatherStrikesTask(
                deps,
                cachedTrap,
                gatt,
                time,
                trap,
                false,
                counter.toShort(),
                null
            )
        )
    } catch (e: GattException) {
        // Ignored; the connection is still closed below
    } catch (e: y0_2) {
        // This failure is announced but not reported to storage.
        if (cachedTrap != null) {
            val errorTime = deps.clock.instant()
            val intent = Intent("nz.torneren.action.CONNECTION_STATE_CHANGED")
            val connectionFailed = ConnectionFailed(errorTime, cachedTrap.name)
            intent.putExtra("state", connectionFailed)
            deps.context.sendBroadcast(intent)
        }
    } catch (e: CancellationException) {
        // Rethrown so that the Throwable handler below does not swallow coroutine cancellation.
        throw e
    } catch (t: Throwable) {
        // Unexpected errors are reported before the failure broadcast goes out.
        deps.storage.report(t)
        if (cachedTrap != null) {
            val errorTime = deps.clock.instant()
            val intent = Intent("nz.torneren.action.CONNECTION_STATE_CHANGED")
            val connectionFailed = ConnectionFailed(errorTime, cachedTrap.name)
            intent.putExtra("state", connectionFailed)
            deps.context.sendBroadcast(intent)
        }
    } finally {
        // Failures while disconnecting are ignored
        try {
            // Gatt is null when connect threw, so nothing is disconnected in that case.
            gatt?.disconnect()
        } catch (e: Throwable) {
        }
    }
}
