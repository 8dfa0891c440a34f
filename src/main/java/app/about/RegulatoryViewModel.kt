/*
 * Builds the VIEW intent for the regulatory PDF and the names of its stored copies, and holds the
 * loading flag that the copier updates. The content URI comes from FileProvider under the
 * authority packageName.regulatory, so getUriForFile fails unless a provider with that authority
 * is declared.
 */
package app.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegulatoryViewModel(val store: app.crash.CrashReporter) : ViewModel() {
    /**
     * The copier updates this from an IO thread, which is why it uses postValue rather than
     * setValue.
     */
    val mutableLoadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    suspend fun buildPdfIntent(context: Context): Intent {
        val intent = Intent("android.intent.action.VIEW")
        val packageName: String = context.getPackageName()
        val builder: StringBuilder = StringBuilder(packageName)
        builder.append(".")
        builder.append("regulatory")
        val authority: String = builder.toString()
        // The bundled PDF is copied to internal storage off the main thread
        val file = withContext(Dispatchers.IO) {
            RegulatoryFileCopier(this@RegulatoryViewModel, context).copy()
        }
        val uri: Uri = FileProvider.getUriForFile(context, authority, file)

        val mimeType = "application/pdf"
        intent.setDataAndType(uri, mimeType)
        // Grant the PDF viewer read access to the content URI
        intent.setFlags(intent.getFlags() or 1)
        return intent
    }

    /**
     * Builds regulatory[-i][-lang].pdf, leaving out the suffix for version 1 and for en; for
     * example, (2, "fr") gives regulatory-2-fr.pdf and (1, "en") gives regulatory.pdf.
     */
    fun buildFileName(i: Int, languageTag: String): String {
        val arrayOfProp = arrayOfNulls<String>(4)

        arrayOfProp[0] = "regulatory"

        if (i != 1) {
            arrayOfProp[1] = "-$i"
        } else {
            arrayOfProp[1] = ""
        }
        if (languageTag != "en") {
            arrayOfProp[2] = "-$languageTag"
        } else {
            arrayOfProp[2] = ""
        }
        arrayOfProp[3] = ".pdf"

        return arrayOfProp.joinToString("")
    }
}
