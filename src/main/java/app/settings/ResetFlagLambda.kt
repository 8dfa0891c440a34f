/*
 * Clears the update-available flag on its view model; index is unused.
 */
package app.settings

class ResetFlagLambda(val index: Int, val obj: AppUpdateViewModel) : Function0<Unit> {
    override fun invoke() {
        obj.setUpdateAvailable(false)
    }
}
