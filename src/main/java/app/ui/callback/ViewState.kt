package app.ui.callback

/**
 * The project screen's click listener (SettingsBinding's listener, cancelListener and
 * switchOrgListener): told when the user removed the project or left the screen's action.
 */
interface ViewState {
    fun onRemoveProject()
}
