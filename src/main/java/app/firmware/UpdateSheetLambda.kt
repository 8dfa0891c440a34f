/*
 * Supplies a bottom sheet's content for the trap held in trapState. Kind 0 shows the firmware
 * sheet with that trap's info, and any other kind shows the trap sheet with the trap itself. Each
 * sheet gets an UpdateSheetContentLambda of kind 0 or 1 respectively as its action.
 */
package app.firmware

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.traps2.ConnectedTrap
import app.ui.common.StringResources
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class UpdateSheetLambda(
    val kind: Int,
    val scope: CoroutineScope,
    val sheetState: SheetState,
    val trapState: MutableState<ConnectedTrap?>,
    val showSheet: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Masking with 0x51 keeps bits 0, 4 and 6. The group is skipped only when just bit
                // 4 remains and the composer allows skipping: changed 0x10 skips, while 0x11 or
                // 0x50 recomposes.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // trapState must hold a trap whenever this content composes; a null value
                    // throws NullPointerException here.
                    val trap = trapState.value!!
                    val onClick = UpdateSheetContentLambda(0, scope, sheetState, showSheet, trapState)
                    StringResources.firmwareSheet(null, trap.info, onClick, true, composer, 3072, 1)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same non-null requirement on trapState holds for the trap sheet.
                    val trap = trapState.value!!
                    StringResources.trapSheet(
                        null,
                        trap,
                        UpdateSheetContentLambda(1, scope, sheetState, showSheet, trapState),
                        true,
                        composer,
                        3072,
                        1
                    )
                }
            }
        }
    }
}
