/*
 * Clears the shared loading flag once the injected permission checker reports GRANTED. On any
 * other status it changes nothing and leaves the flag as it was.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import app.permissions.PermissionChecker
import app.permissions.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class BluetoothPermissionCoroutine(private val permissionChecker: PermissionChecker, private val isLoading: MutableState<Boolean>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (permissionChecker.check() == PermissionStatus.GRANTED) {
            isLoading.value = false
            Timber.a.a("Bluetooth connect permission granted")
        }
    }
}
