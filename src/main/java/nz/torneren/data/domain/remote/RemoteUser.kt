/*
 * Carries a user account record for JSON conversion by RemoteUserJsonAdapter and supplies the User
 * interface's id, name and email. Only diagnosticUsage has a default, false, so it may be absent
 * from JSON.
 */
package nz.torneren.data.domain.remote

import com.squareup.moshi.JsonClass
import java.time.Instant
import model.User
import model.UserRole

@JsonClass(generateAdapter = true)
data class RemoteUser(
  override val id: String,
  override val name: String,
  override val email: String,
  val password: String?,
  val role: UserRole?,
  val pushId: String,
  val createdAt: Instant,
  val disabledAt: Instant?,
  val locale: String?,
  val diagnosticUsage: Boolean = false,
  val showC20PromotionBanner: Boolean,
) : User
