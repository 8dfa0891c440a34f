/*
 * Logs a message through Timber, then queues the same data as a LogEntry on the owner's store.
 */
package app.device

import timber.log.Timber

class LogEmitter(
	private val tag: String,
	private val message: String,
	private val params: Map<String, String>,
	private val owner: DeviceLogStore,
) {
	suspend fun emit() {
		Timber.d("$tag: $message ${if (params.size > 0) "($params)" else ""}")
		// Serial is taken from the "serial" param, or null when that key is absent.
		owner.queue.emit(LogEntry(
			serial = params["serial"],
			tag = tag,
			message = message,
			params = params,
		))
	}
}
