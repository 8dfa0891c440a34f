/*
 * Fills a confirmation sheet whose description depends on isScanning. It resolves the title,
 * description and button text from string resources. It then hands ConfirmationSheet a
 * permission-request action, a settings-launcher action and a body built from the context and
 * isScanning. scopeArg is only cast, so a wrong type fails with ClassCastException before anything
 * is drawn.
 */
package app.settings

import android.content.Context
import app.actions.LauncherActionLambda
import app.common.SheetBodyLambda
import app.compose.ComposeHelpers
import app.permissions.PermissionRequestLambda
import app.sheets.ConfirmationSheet
import kotlin.jvm.internal.Lambda

class ModalSheetContent(
    private val isScanning: app.lambdas2.Y_2<Boolean>,
    private val viewModel: TrapsViewModel,
    private val launcher: f.g_2,
    private val permissionChecker: x4.a_2,
    private val context: Context,
    private val message: String,
    private val settingsLauncher: f.g_2,
) : Lambda<Unit>(3),
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        scopeArg as F.y_2
        val scope = composerArg as a0.o_2
        val flags = (changedArg as Number).toInt()
        // The sheet is skipped when flags masked with 0x51 equal 16 and A() returns true. For
        // example, 16 and 48 both qualify, but 17 does not, because bit 0 survives the mask.
        if ((flags and 0x51) == 16 && (scope as a0.s_2).A()) {
            scope.P()
            return
        }
        val title = Zc.n_2.P(scope, 2132017522)

        // The current isScanning value picks both the string resource and the group key. Both
        // paths call the same helper with false as the last argument.
        val description =
            if (isScanning.value) {
                val impl = scope as a0.s_2
                ComposeHelpers.stringResourceInGroup(impl, 868062143, 2132017521, impl, false)
            } else {
                val impl = scope as a0.s_2
                ComposeHelpers.stringResourceInGroup(impl, 868184872, 2132017519, impl, false)
            }

        val confirmButtonText = Zc.n_2.P(scope, 2132017520)
        // The same isScanning holder goes to the action and to the sheet body, so both read one
        // shared value.
        val onAction = PermissionRequestLambda(viewModel, launcher, permissionChecker, context, isScanning, 1)
        ConfirmationSheet(
            title,
            null,
            description,
            false,
            false,
            onAction,
            null,
            null,
            confirmButtonText,
            LauncherActionLambda(5, message, settingsLauncher),
            null,
            i0.b_2.b(
                690835721,
                SheetBodyLambda(13, context, isScanning),
                scope,
            ),
            scope,
            3072,
            48,
            1234,
        )
    }
}
