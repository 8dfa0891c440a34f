/*
 * Holds one queued log record, where serial and tag may be null.
 */
package app.device

data class LogEntry(
	val serial: String?,
	val tag: String?,
	val message: String,
	val params: Map<String, String>,
)
