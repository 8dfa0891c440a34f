package app.bindings

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import notification.Notifier
import nz.torneren.R

/**
 * Reacts to a screen's error flag ([kind] 18 TrapInvitationFragment, whose flag is set for a
 * failure that none of the screen's own error messages covers): while the flag is true a message
 * is shown over the screen's [binding] root.
 */
class InlineFactory(
    val kind: Int,
    private val fragment: Fragment,
    private val binding: ViewDataBinding,
) : Function1<Boolean?, Unit> {

    override fun invoke(failed: Boolean?) {
        if (failed != true || fragment.view == null) return
        Notifier().notify(fragment, fragment.getString(R.string.accept_invitation_failed), binding.root)
    }
}
