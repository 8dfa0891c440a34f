/*
 * Makes the bundled regulatory PDF available as a file in internal storage in French or English,
 * copying it from raw resources only when no non-empty copy exists. The loading flag is posted
 * true at the start and false in finally, so it resets even when the copy fails.
 */
package app.about

import android.content.Context
import app.di.getDeviceLanguageTag
import nz.torneren.R
import java.io.File
import java.io.IOException

class RegulatoryFileCopier(
    val owner: RegulatoryViewModel,
    val context: Context
) {
    suspend fun copy(): File {
        try {
            owner.mutableLoadingState.postValue(true)
            val dir = File(context.filesDir, "regulatory")
            dir.mkdirs()

            val languages = listOf("en", "fr")

            // Removes version-1 files for both languages so only the current version stays on
            // disk; delete failures are ignored.
            for (languageTag in languages) {
                val old = File(
                    dir,
                    owner.buildFileName(1, languageTag)
                )
                try {
                    old.delete()
                } catch (ignored: Throwable) {
                }
            }

            // A tag such as fr_CA yields fr; any language other than en or fr falls back to en.
            val language = getDeviceLanguageTag().split("_").first()
            val languageTag = if (language in languages) language else "en"

            val file = File(
                dir,
                owner.buildFileName(2, languageTag)
            )

            // An empty file from an earlier failed copy fails this check and is overwritten.
            if (file.isFile && file.length() != 0L) {
                return file
            }

            val rawResourceId =
                if (languageTag == "fr") R.raw.regulatory_fr else R.raw.regulatory
            val inputStream = context.resources.openRawResource(rawResourceId)
            // Copying to a .tmp file and then renaming it means an interrupted copy never leaves a
            // non-empty target that the check above would accept.
            val tmp = File(dir, file.name + ".tmp")
            inputStream.use { input ->
                tmp.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete()
                throw IOException("Could not move ${tmp.name} to ${file.name}")
            }

            return file
        } finally {
            owner.mutableLoadingState.postValue(false)
        }
    }
}
