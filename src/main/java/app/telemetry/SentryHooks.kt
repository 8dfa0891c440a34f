package app.telemetry

import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import java.util.regex.Pattern

/**
 * The app's own Sentry hooks out of the R8-merged TelemetryHooks (whose other kinds repeat library
 * internals): kind 7 configures the options at SentryAndroid.init, kind 8 is the before-send
 * filter and kind 9 the before-breadcrumb filter that kind 7 installs.
 */
class SentryHooks(
    @JvmField val kind: Int
) : Sentry.OptionsConfiguration<SentryAndroidOptions>,
    SentryOptions.BeforeSendCallback,
    SentryOptions.BeforeBreadcrumbCallback {

    /**
     * Only kind 7 writes options. The before-send and before-breadcrumb hooks are new instances.
     */
    override fun configure(options: SentryAndroidOptions) {
        when (kind) {
            7 -> {
                val androidOptions = options
                // The project's DSN is the default; the setting nz.torneren.sentry.dsn replaces it (an empty
                // value turns crash reporting off, as the start command and the tests do).
                androidOptions.setDsn(System.getProperty("nz.torneren.sentry.dsn", "https://<public-key>@<org-id>.ingest.us.sentry.io/<project-id>"))
                androidOptions.setEnvironment("release")
                androidOptions.setDebug(false)
                androidOptions.setEnableUserInteractionTracing(false)
                androidOptions.setAttachScreenshot(false)
                androidOptions.setBeforeSend(SentryHooks(8))
                androidOptions.setBeforeBreadcrumb(SentryHooks(9))
                androidOptions.setRelease("3.2.1")
                androidOptions.setSampleRate(1.0)
                // No session replay: neither sessions nor errors are sampled for it.
                androidOptions.getSessionReplay().setSessionSampleRate(null)
                androidOptions.getSessionReplay().setOnErrorSampleRate(null)
            }
            else -> {
                // Nothing to configure for the other kinds.
            }
        }
    }

    /** Drops HTTP breadcrumbs of Mixpanel and OneSignal requests. */
    override fun execute(breadcrumb: Breadcrumb, hint: Hint): Breadcrumb? {
        var result: Breadcrumb? = breadcrumb
        // Only "http" breadcrumbs are inspected. A missing url keeps the breadcrumb, and the host
        // match is case-sensitive.
        if (breadcrumb.type == "http") {
            val url = breadcrumb.data["url"] as String?
            if (url != null && (url.contains("mixpanel", false) || url.contains("onesignal", false))) {
                result = null
            }
        }
        return result
    }

    /**
     * Drops debug events and events whose message reports Bluetooth being off or a failed scan;
     * errors from the Blessed BLE library are sent as warnings.
     */
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        val level = event.level
        // DEBUG events are dropped before any other check.
        if (level != SentryLevel.DEBUG) {
            if (level == SentryLevel.ERROR) {
                val logger = event.logger
                if (logger != null && logger.startsWith("com.welie.blessed", false)) {
                    // A downgraded event returns at once and skips the message filter, so it is
                    // sent even when its text matches.
                    event.level = SentryLevel.WARNING
                    return event
                }
            }
            // An event without a message or message text is kept.
            val message = event.message ?: return event
            val text = message.message ?: return event
            // find accepts a match anywhere in the text, and matching is case-sensitive.
            val pattern = Pattern.compile("Bluetooth is off|Bluetooth disabled|scan failed with error")
            if (!pattern.matcher(text).find()) {
                return event
            }
        }
        return null
    }
}
