/*
 * Binds the delete-account screen: three buttons, an included title binding and a body text view,
 * with every click routed through one callback method. mapBindings finds the views and puts them
 * in a six-slot array. The constructor gives slots 3, 1 and 2 to the first, second and third
 * buttons and slot 4 to the included title. invalidateAll sets bit 0x10, and the next
 * executeBindings attaches listeners, sets the title text and hands the cancel action to the
 * title. Each click reaches onClickCallback with its listener's source id, which picks between
 * opening a link, navigating to confirmation or running the cancel action.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.di.openUrl
import dispatch.CallbackClickListener
import app.ui.callback.ClickCallback
import state.ViewState
import androidx.databinding.DataBindingComponent
import nz.torneren.R

class DeleteAccountBinding private constructor(component: DataBindingComponent,
                                               root: View,
                                               bindings: Array<Any?>) : ThreeButtonBinding(component, root,
        bindings[3] as Button, bindings[1] as Button, bindings[2] as Button, bindings[4] as ImageButtonBinding?), ClickCallback {

    constructor(component: DataBindingComponent, root: View) : this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds))

    companion object {
        /**
         * Includes and View Ids
         */
        @JvmField
        val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // The include at layout position 0 fills binding slot 4 with a view_title binding, the
            // title passed to the base class.
            val includes = androidx.databinding.ViewDataBinding.IncludedLayouts(6)
            includes.setIncludes(0, arrayOf("view_title"), intArrayOf(4), intArrayOf(R.layout.view_title))
            sIncludes = includes
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.body_text_view, 5)
            }
        }

        /** Inflates fragment_delete_account and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteAccountBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_delete_account, parent, attachToParent)
    }

    /** The cancel action the fragment gives (cancelClicked): the third button and the title run it. */
    val item: ViewState?
        get() = cancelClicked

    var mDirtyFlags: Long = -1

    init {
        (bindings[0] as ConstraintLayout).tag = null
        firstButton.tag = null
        secondButton.tag = null
        thirdButton.tag = null
        setContainedBinding(label)
        setRootTag(root)
    }

    /**
     * The number is the source id passed back to onClickCallback. These are built before the next
     * init, so they exist once invalidateAll requests a rebind.
     */
    val callback2 = CallbackClickListener(this, 2)
    val callback3 = CallbackClickListener(this, 3)
    val callback1 = CallbackClickListener(this, 1)

    init {
        invalidateAll()
    }

    /**
     * Pending if this binding has dirty bits or, failing that, if the included title has its own.
     */
    override fun hasPendingBindings(): Boolean =
            synchronized(this) { mDirtyFlags != (0).toLong() }.let {
                if (it) {
                    true
                } else {
                    label!!.hasPendingBindings()
                }
            }


    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 16 }
        // Invalidates the included title as well, so its content is redrawn along with this
        // binding.
        label!!.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, rhs: Any?, fieldId: Int): Boolean {
        when(localFieldId) {
            0    -> {
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }.let {
                        return true
                    }
                }
                return false
            }
            else -> return false
        }
    }

    override fun onClickCallback(sourceId: Int) {
        when (sourceId) {
            1   -> {
                // Source 1, wired to the second button, opens the string resource R.string.nxio as
                // a link with the context of the fragment held by clickListener; nothing happens
                // when clickListener is null.
                clickListener?.let { action -> action.fragment.requireContext().openUrl(R.string.nxio)
                }
            }
            2   -> {
                // Source 2, wired to the third button, navigates to the delete confirmation from
                // the fragment held by deleteClicked.
                deleteClicked?.let { action -> NavHostFragment.findNavController(action.fragment).navigate(R.id.action_delete_account_confirmation, null, null) }
            }
            3   -> {
                // Source 3 is wired to the first button.
                item?.onAction()
            }
        }
    }

    override fun setLifecycleOwner(g: LifecycleOwner?) {
        super.setLifecycleOwner(g)
        // Forwards the owner so the included title observes LiveData on the same lifecycle.
        label!!.setLifecycleOwner(g)
    }

    override fun executeBindings() {
        /**
         * Fields
         */
        var dirtyFlags = 0L
        // Takes and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        // Only a full invalidation (0x10) re-attaches the listeners and sets the title text;
        // nothing else changes them afterwards.
        if ((dirtyFlags and 0x10L) != 0L) {
            firstButton.setOnClickListener(callback3)
            secondButton.setOnClickListener(callback1)
            thirdButton.setOnClickListener(callback2)
            label!!.setTitle(root.resources.getString(R.string.delete_account_title))
        }
        // Mask 0x14 means bit 0x4 or the full-invalidation bit 0x10, so a full rebind also passes
        // the cancel action to the title.
        if ((dirtyFlags and 0x14L) != 0L) label!!.setItem(item)
        // Runs the included title's pending bindings after its item and title have been set above.
        executeBindingsOn(label!!)
    }
}
