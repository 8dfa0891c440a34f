/*
 * Holds two optional boolean preference flags, each null unless the caller sets it.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePreferencesRequest(
    val showC20PromotionBanner: Boolean? = null,
    val allowDiagnosticCollection: Boolean? = null,
)
