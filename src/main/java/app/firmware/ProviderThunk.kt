/*
 * Calls a stored producer and shapes its result according to kind. Kinds 0, 1, 7, 8 and 11 run the
 * producer only for its effect and return Unit. Kind 2 checks a file's extension, 3 unwraps a
 * PreferencesWrapper, 4 turns an unverified SSL peer into an empty list, and 5 copies an iterable
 * into a list. Kinds 6, 9, 10, 12 and any other value cast the result to ViewModelStoreOwner.
 */
package app.firmware

import androidx.lifecycle.ViewModelStoreOwner
import app.prefs.PreferencesValue
import app.prefs.PreferencesWrapper
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException

class ProviderThunk(val producer: () -> Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                producer()
                Unit
            }
            1 -> {
                producer()
                Unit
            }
            2 -> {
                val file = producer() as File
                val name = file.name
                // Only the text after the last dot counts: "user.preferences_pb" and
                // "a.b.preferences_pb" pass, while "user.pb" or a name with no dot throws.
                if (name.substringAfterLast('.', "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                file
            }
            3 -> {
                val value = producer() as PreferencesValue
                if (value is PreferencesWrapper) value.unwrap() else value
            }
            4 -> {
                // An unverified peer yields no certificates
                try {
                    // Any other exception, including a failed cast, still propagates to the
                    // caller.
                    producer() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            5 -> (producer() as Iterable<*>).toList()
            6 -> producer() as ViewModelStoreOwner
            7 -> {
                producer()
                Unit
            }
            8 -> {
                producer()
                Unit
            }
            9 -> producer() as ViewModelStoreOwner
            10 -> producer() as ViewModelStoreOwner
            11 -> {
                producer()
                Unit
            }
            12 -> producer() as ViewModelStoreOwner
            else -> producer() as ViewModelStoreOwner
        }
    }
}
