package app.trap

import app.analytics.TrapActivityEvent
import app.data.model.StrikeType
import app.support.dispatch
import nz.torneren.ui.util.model.SaveState

// Records the chosen kill type for the current strike and publishes the outcome.
class KillSwitchWorker(
    private val viewModel: TrapViewModel,
    private val killType: StrikeType
) {
    suspend fun run() {
        // Throws if run before the loader has set the strike.
        val strike = viewModel.strike!!
        // The strike's image URL (not a trap id): the change row and the Strike update write it
        // back unchanged beside the new kill type and test flag.
        val trapId = strike.imageUrl
        try {
            val isTestFire = killType == StrikeType.testFire
            viewModel.statusLive.value = SaveState.Loading
            // A test fire is stored with a null kill type and the test flag set, not as a testFire
            // type.
            if (isTestFire) {
                viewModel.changesDao.recordChange(strike, trapId, null, true, viewModel.clock.instant())
                viewModel.eventDao.updateKillType(trapId, null, true, strike.id)
            } else {
                viewModel.changesDao.recordChange(strike, trapId, killType, false, viewModel.clock.instant())
                viewModel.eventDao.updateKillType(trapId, killType, false, strike.id)
            }

            // Analytics names the kill type just chosen, a test fire included.
            viewModel.analyticsHelper.trackEvent(
                TrapActivityEvent(
                    killType = "Trap activity :: Kill type added :: ${
                        viewModel.context.getString(
                            killType.titleStringRes
                        )
                    }"
                )
            )

            // Success is reported only after the remote dispatch returns, so a dispatch failure
            // ends in Failure.
            viewModel.dispatcher.dispatch()
            viewModel.statusLive.value = SaveState.Success
        } catch (throwable: Throwable) {
            // Any throwable, including from a DAO or analytics, is both shown to the observer and
            // recorded.
            viewModel.statusLive.value = SaveState.Failure(throwable)
            viewModel.preferences.record(throwable)
        }
    }
}
