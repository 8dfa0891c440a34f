/*
 * Holds four optional account string fields, each null unless the caller sets it.
 */
package nz.torneren.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAccountRequest(
    val email: String? = null,
    val name: String? = null,
    val countryCode: String? = null,
    val locale: String? = null,
)
