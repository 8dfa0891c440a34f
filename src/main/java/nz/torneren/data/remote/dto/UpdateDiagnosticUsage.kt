/*
 * Holds one boolean flag, which is false unless it is set.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDiagnosticUsage(
    val diagnosticUsage: Boolean = false,
)
