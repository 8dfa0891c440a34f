package di

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import nz.torneren.LoginActivity
import java.util.regex.Pattern

/**
 * Recognises invitation deep links and sends a signed-out user to the sign-in screens.
 */
object InvitationIdentifier {

    /**
     * Matches the path of a trap share invitation link; the group is the invitation id.
     */
    @JvmField
    val GENERIC_INVITATION_ID_REGEX_PATTERN: Pattern = Pattern.compile("app/trapshare/(\\S+)$")

    /**
     * Opens LoginActivity as a new task in place of [activity], which is finished, so back does
     * not return to the signed-in screens. [extras] are handed to LoginActivity when given.
     */
    @JvmStatic
    fun startLoginActivity(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (extras != null) {
            intent.putExtras(extras)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
