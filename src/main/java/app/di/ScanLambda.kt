/*
 * Holds small one-argument functions for navigation animations, status and work checks, and
 * Bluetooth scan results. The companion keeps one shared instance per case index, and each caller
 * passes an instance where a plain function is expected. Cases that only set values, log or do
 * nothing return Unit, and the other cases return a Boolean or a ChirpScanResult. An argument of
 * the wrong type throws ClassCastException from the cast.
 */
package app.di

import android.bluetooth.le.ScanResult
import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.work.WorkInfo
import app.addtrap.AddTrapViewModel
import app.strike.ChirpScanResult
import app.status.Status
import app.status.StatusDefaults
import nz.torneren.R
import timber.log.Timber

// Several small lambdas sharing one class; caseIndex selects the body.
class ScanLambda(val caseIndex: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val addTrapModel = param as AddTrapViewModel
            }
            1 -> {
                val anonymous = param as AddTrapViewModel
            }
            2 -> {
                val anim = param as AnimBuilder
                anim.enter = R.anim.nav_default_enter_anim
                anim.exit = R.anim.nav_default_exit_anim
                anim.popEnter = R.anim.nav_default_pop_enter_anim
                anim.popExit = R.anim.nav_default_pop_exit_anim
            }
            // Applies the case-2 instance as the animation block, so navigation gets the four
            // default enter, exit and pop animations.
            3 -> {
                val navOptions = param as NavOptionsBuilder
                navOptions.anim(NAV_OPTIONS_ANIM as AnimBuilder.() -> Unit)
            }
            // True only when the status equals StatusDefaults.DEFAULT.
            4 -> return (param as Status) == StatusDefaults.DEFAULT
            5 -> {
                val refs = param as List<*>
                // An empty list gives false, and otherwise one RUNNING entry is enough: [ENQUEUED,
                // RUNNING] gives true.
                return refs.isNotEmpty() &&
                    refs.any { (it as WorkInfo).state == WorkInfo.State.RUNNING }
            }
            6 -> {
                val result = param as android.bluetooth.le.ScanResult
                // 0 is ScanResult.DATA_COMPLETE, so truncated advertising data fails.
                return result.getDataStatus() == 0
            }
            7 -> {
                val result = param as android.bluetooth.le.ScanResult
                return ChirpScanResult(result)
            }
            8 -> {
                val l = param as ChirpScanResult
                // Both checks must hold, so an invalid result is dropped even when activated.
                return l.isValid() && l.isActivated()
            }
            else -> {
                val l = param as ChirpScanResult
                Timber.Forest.d(
                    "Found advertising Chirp " +
                        "(serial: %s, new strikes: %s)",
                    l.serial(),
                    l.hasStrikes()
                )
            }
        }
        return Unit
    }

    companion object {

        val ADD_TRAP_MODEL = ScanLambda(0)

        val IGNORE_PARAMETER = ScanLambda(1)

        val NAV_OPTIONS_ANIM = ScanLambda(2)

        val NAV_ANIM_SET = ScanLambda(3)

        val NAV_ANIM_SET_ALT = ScanLambda(4)

        val ANY_RUNNING = ScanLambda(5)

        val IS_SUCCESSFUL_SCAN = ScanLambda(6)

        val TO_CHIRP_ADVERT = ScanLambda(7)

        val IS_CHIRP_STRONG = ScanLambda(8)

        val LOG_CHIRP_FOUND = ScanLambda(9)
    }
}
