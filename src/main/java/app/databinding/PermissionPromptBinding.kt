/*
 * Binds a prompt with one action button, a progress bar and an included title layout held as
 * titleBinding. The view model's isLoading LiveData, observed as local field 0, switches between
 * the button and the progress bar. Local field 1 marks bit 0x2. The included binding is
 * invalidated, given the lifecycle owner, checked for pending work and flushed together with this
 * one, so its title and item stay in step. Clicking the button launches ActionTask in the view
 * model's scope.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import dispatch.CallbackClickListener
import callback.ClickCallbackListener
import androidx.databinding.DataBindingComponent
import adapters.BindingAdapters
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBinding.IncludedLayouts
import kotlinx.coroutines.launch
import nz.torneren.R
import yc.ActionTask

class PermissionPromptBinding private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<out Any?>,
) : ProgressActionBinding(component, view, os[1] as Button, os[2] as ProgressBar, os[3] as ImageButtonBinding),
    ClickCallbackListener {
    var dirtyFlags: Long = -1L
    /**
     * Source id 1. onClick ignores the id and always launches ActionTask.
     */
    val actionClickListener: CallbackClickListener

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (os[0] as ConstraintLayout).setTag(null)
        actionButton.setTag(null)
        progressBar.setTag(null)
        // Registers the included title binding as a child of this one.
        setContainedBinding(titleBinding)
        setRootTag(view)
        actionClickListener = CallbackClickListener(this, 1)
        invalidateAll()
    }

    /**
     * sIncludes marks slot 3 as the included layout, and sViewsWithIds maps one more id to slot 4
     * of the 5-slot array.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds)
    )

    override fun invalidateAll() {
        synchronized(this) {
            // The child has its own dirty flags, so it must be invalidated separately.
            dirtyFlags = 0x10L
        }
        titleBinding.invalidateAll()
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        // Also reports pending work when only the included title binding is dirty.
        return titleBinding.hasPendingBindings()
    }
    /**
     * Local field 0 maps to bit 0x1 and local field 1 to bit 0x2, each only for fieldId 0. All
     * other combinations return false.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int,
    ): Boolean {
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
            return false
        }
        if (localFieldId != 1) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    /**
     * Forwards the owner so the included binding's LiveData observers follow the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        titleBinding.setLifecycleOwner(lifecycleOwner)
    }
    override fun onClick(sourceId: Int) {
        val model = viewModel
        if (model != null) {
            model.viewModelScope.launch(block = ActionTask(model, null))
        }
    }
    public override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val model = viewModel
        val state = clickListener
        // 0x15 is 0x1 | 0x4 | 0x10. 0x18 below is 0x8 | 0x10, which drives the included item.
        val changed = flags and 0x15L
        var loading: Boolean? = null
        var notLoading = false
        if (changed != 0L) {
            var liveData: LiveData<Boolean>? = null
            if (model != null) {
                liveData = model.isLoading
            }
            updateLiveDataRegistration(0, liveData)
            if (liveData != null) {
                loading = liveData.value
            }
            notLoading = !ViewDataBinding.safeUnbox(loading)
        }
        val stateFlags = flags and 0x18L
        if ((flags and 0x10L) != 0L) {
            actionButton.setOnClickListener(actionClickListener)
            // The listener and the title string are set only on a full bind.
            titleBinding.setTitle(root.resources.getString(2132018246))
        }
        if (changed != 0L) {
            // Exactly one of the two is visible: the button while not loading, the bar while
            // loading. A null value counts as not loading. 4 is View.INVISIBLE.
            actionButton.visibility = if (notLoading) 0 else 4
            progressBar.visibility = if (loading != true) 4 else 0
        }
        if (stateFlags != 0L) {
            titleBinding.setItem(state)
        }
        // Flushes the child last, so it binds the title and item set earlier in this pass.
        titleBinding.executePendingBindings()
    }

    companion object {
        @JvmField
        val sIncludes: IncludedLayouts = IncludedLayouts(5)
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Declares the included layout "view_title" at slot 3, together with its layout
            // resource id.
            sIncludes.setIncludes(arrayOf("view_title"), intArrayOf(3), intArrayOf(2131558590))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362542, 4)
        }

        /** Inflates fragment_no_bite_marks and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PermissionPromptBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_no_bite_marks, parent, attachToParent)
    }
}
