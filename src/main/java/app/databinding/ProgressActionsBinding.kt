/*
 * Binds the invitation screen: a circular progress indicator, a title, a message and two buttons,
 * driven by three Boolean LiveData on TrapInvitationViewModel. Each LiveData is observed under its
 * own local field (alreadyHaveAccess 0, trapInvitationExpired 1, active 2), and onFieldChange
 * turns their changes into bits 0x1, 0x2 and 0x4. invalidateAll sets 0x20, which is part of every
 * mask. executeBindings re-reads only the LiveData whose bit, 0x8 or 0x20 is set, then updates the
 * matching views. The primary button launches AcceptInvitationCoroutine, and the secondary button
 * forwards to listener.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.prompts.ScanPrompt
import dispatch.CallbackClickListener
import callback.ClickCallbackListener
import kotlinx.coroutines.launch
import nz.torneren.R
import androidx.databinding.ViewDataBinding
import trap.invitation.AcceptInvitationCoroutine
import trap.invitation.TrapInvitationViewModel
import androidx.databinding.DataBindingComponent
import adapters.BindingAdapters
import androidx.databinding.DataBindingUtil

class ProgressActionsBinding private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<out Any?>,
) : ViewDataBinding(3, view, component), ClickCallbackListener {
    /**
     * Plain properties: assigning listener or viewModel sets no dirty bit. A new viewModel is read
     * on the next pass that some other bit triggers.
     */
    var listener: ScanPrompt? = null
    var viewModel: TrapInvitationViewModel? = null
    val primaryButton: Button
    val secondaryButton: Button
    var dirtyFlags: Long
    val progressIndicator: CircularProgressIndicator
    val titleView: TextView
    val messageView: TextView
    val firstClickListener: CallbackClickListener
    val secondClickListener: CallbackClickListener

    init {
        primaryButton = os[4] as Button
        secondaryButton = os[5] as Button
        // Starts with every bit set. invalidateAll then narrows it to 0x20.
        dirtyFlags = -1L
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (os[0] as ConstraintLayout).setTag(null)
        progressIndicator = os[1] as CircularProgressIndicator
        progressIndicator.setTag(null)
        titleView = os[2] as TextView
        titleView.setTag(null)
        messageView = os[3] as TextView
        messageView.setTag(null)
        primaryButton.setTag(null)
        secondaryButton.setTag(null)
        setRootTag(view)
        firstClickListener = CallbackClickListener(this, 1)
        secondClickListener = CallbackClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Six slots with no includes or extra ids. Slots 0 to 5 are cast into the views above.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 32L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    public override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int,
    ): Boolean {
        // Local field n with fieldId 0 sets bit 1 shl n, for n from 0 to 2. Other ids return
        // false.
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }
    /**
     * Source 1 comes from the primary button and source 2 from the secondary. A null viewModel or
     * listener drops the click.
     */
    override fun onClick(sourceId: Int) {
        if (sourceId == 1) {
            val model = viewModel
            if (model != null) {
                model.viewModelScope.launch(block = AcceptInvitationCoroutine(model, null))
            }
        } else if (sourceId == 2) {
            listener?.onClick()
        }
    }
    public override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val model: TrapInvitationViewModel? = viewModel
        var hideTitle = false
        var hideMessage = false
        var loading: Boolean? = null
        var notLoading = false
        if ((flags and 0x2fL) != 0L) {
            if ((flags and 0x29L) != 0L) {
                var liveData: LiveData<Boolean>? = null
                if (model != null) {
                    liveData = model.alreadyHaveAccess
                }
                updateLiveDataRegistration(0, liveData)
                // The title is hidden when alreadyHaveAccess is false or null. For example, a null
                // value unboxes to false, so hideTitle becomes true and the title is set to GONE.
                hideTitle = !ViewDataBinding.safeUnbox(liveData?.value)
            }
            if ((flags and 0x2aL) != 0L) {
                var liveData: LiveData<Boolean>? = null
                if (model != null) {
                    liveData = model.trapInvitationExpired
                }
                updateLiveDataRegistration(1, liveData)
                // The same rule applies to the message and trapInvitationExpired: anything other
                // than true hides it.
                hideMessage = !ViewDataBinding.safeUnbox(liveData?.value)
            }
            if ((flags and 0x2cL) != 0L) {
                var liveData: LiveData<Boolean>? = null
                if (model != null) {
                    liveData = model.active
                }
                updateLiveDataRegistration(2, liveData)
                loading = liveData?.value
                // A null active value counts as not loading.
                notLoading = !ViewDataBinding.safeUnbox(loading)
            }
        }
        if ((flags and 0x2cL) != 0L) {
            // While active is true the indicator is visible and both buttons are INVISIBLE (4).
            // Otherwise the indicator is INVISIBLE and both buttons are visible. For example,
            // active null gives notLoading true: the indicator is hidden and the buttons are
            // shown.
            progressIndicator.visibility = if (notLoading) 4 else 0
            primaryButton.visibility = if (loading == true) 4 else 0
            secondaryButton.visibility = if (loading != true) 0 else 4
        }
        if ((flags and 0x29L) != 0L) {
            // 8 is View.GONE, so a hidden title gives up its layout space.
            titleView.visibility = if (hideTitle) 8 else 0
        }
        if ((flags and 0x2aL) != 0L) {
            messageView.visibility = if (hideMessage) 8 else 0
        }
        if ((flags and 0x20L) != 0L) {
            // Listeners are attached only on the full-bind bit 0x20.
            primaryButton.setOnClickListener(firstClickListener)
            secondaryButton.setOnClickListener(secondClickListener)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Inflates fragment_accept_invitation and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressActionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_accept_invitation, parent, attachToParent)
    }
}
