/*
 * Opens the regulatory PDF in an external viewer. A missing viewer or an I/O failure becomes a
 * long toast, and every failure other than cancellation is sent to the crash reporter.
 */
package app.about

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import java.io.IOException
import kotlinx.coroutines.CancellationException

class OpenRegulatoryPdfJob(
    val viewModel: RegulatoryViewModel,
    val context: Context
) {

    suspend operator fun invoke() {
        try {
            context.startActivity(
                viewModel.buildPdfIntent(context)
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of being reported
            // as a crash.
            throw e
        } catch (exception: Throwable) {
            val userMessage = when (exception) {
                is ActivityNotFoundException -> "Unable to find PDF reader, please install one from the Play Store."
                is IOException -> "Unable to open PDF, please check your device has some free space."
                else -> null
            }

            // Other exception types show no toast but are still reported below.
            if (userMessage != null)
                Toast.makeText(context, userMessage, Toast.LENGTH_LONG).show()

            viewModel.store.report(exception)
        }
    }
}
