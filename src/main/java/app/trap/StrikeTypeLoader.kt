package app.trap

import app.data.model.StrikeType

// Loads the strike named in the saved state and preselects its kill type.
class StrikeTypeLoader(
    private val viewModel: TrapViewModel
) {
    suspend fun load() {
        // Throws when the saved state holds no strikeId.
        val strikeId = viewModel.savedStateHandle.get<String>("strikeId")!!
        val strike = viewModel.eventDao.getStrike(strikeId)
        viewModel.strike = strike
        val strikeTypeFilter = viewModel.filters.field("strikeType")
        val strikeType = strike?.type
        // A strike with no type that is a test fire is shown as testFire; a missing strike leaves
        // the filter empty.
        strikeTypeFilter.value = strikeType ?: if ((strike != null) && strike.isTest) {
            StrikeType.testFire
        } else {
            null
        }
    }
}
