package app.addtrap

import androidx.lifecycle.SavedStateHandle

/**
 * Loads the group named by the saved "groupId" argument and updates the viewModel's selectedGroup.
 */
suspend fun loadGroupCoroutine(
        savedStateHandle: SavedStateHandle,
        viewModel: AddTrapViewModel
    ) {
        // "USER_GROUP" stands for no real group, matching the fallback the view model uses, so no
        // lookup is made for it.
        val id = savedStateHandle.get<String>("groupId")
        if (id != null && id != "USER_GROUP") {
            // A missing group id leaves selectedGroup unchanged.
            viewModel.selectedGroup.value = viewModel.groupDao.getGroupById(id)
        }
    }
