/*
 * Binds a two-button screen with a progress indicator that swaps with the buttons while a delete
 * request runs. The view model's loading LiveData is registered at slot 0, so each change arrives
 * through onFieldChange, marks bit 0x1 and triggers a rebind that updates visibility.
 * invalidateAll marks 0x8, which also attaches the click listeners. The first button runs
 * clickListener, and the second launches DeleteAccountLaunch in the view model's scope.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.account.DeleteAccountLaunch
import app.ui.callback.ClickCallback
import dispatch.CallbackClickListener
import app.ui.common.BindingAdapters
import androidx.databinding.DataBindingComponent
import com.google.android.material.progressindicator.CircularProgressIndicator
import nz.torneren.R

class ProgressBinding private constructor(component: DataBindingComponent,
                                          root: View,
                                          bindings: Array<Any?>) : ButtonPairBinding(component, root,
        bindings[2] as Button, bindings[1] as Button), ClickCallback {

    constructor(component: DataBindingComponent, root: View) : this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds))

    companion object {
        /**
         * View Ids
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.body_text_view, 4)
            }
        }
    }

    var mDirtyFlags: Long = -1

    /**
     * Fields
     */
    val progressIndicator: CircularProgressIndicator

    /***************************************************************************************/
    // Binding Methods
    init {
        // Requires a non-null binding component for BindingAdapters; building this binding without
        // one fails here.
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ConstraintLayout).tag = null
        // Slot 3 is the indicator; slots 2 and 1 became the first and second buttons in the
        // constructor.
        progressIndicator = bindings[3] as CircularProgressIndicator
        progressIndicator.tag = null
        firstButton.tag = null
        secondButton.tag = null
        setRootTag(root)
    }

    /**
     * The number is the source id: callback2 carries 1 (delete) and callback1 carries 2
     * (clickListener), so the names and ids differ.
     */
    val callback2 = CallbackClickListener(this, 1)
    val callback1 = CallbackClickListener(this, 2)

    init {
        invalidateAll()
    }

    override fun hasPendingBindings() =
            synchronized(this) { mDirtyFlags != (0).toLong() }.let {
                if (it) {
                    true
                } else {
                    false
                }
            }

    /**
     * 0x8 marks a full rebind, covering both visibility and the listeners.
     */
    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 8 }.let {
        requestRebind()
    }

    /**
     * Local field 0 is the loading LiveData; a value change marks 0x1, and returning true asks for
     * a rebind.
     */
    override fun onFieldChange(localFieldId: Int, rhsViewModel: Any?, fieldId: Int) = when(localFieldId) {
        0    -> {
            if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }.let {
                    true
                }
            } else false
        }
        else -> {
            false
        }
    }

    // Listeners V Callbacks \\
    override fun onClickCallback(sourceId: Int) {
        when (sourceId) {
            1   -> {
                // Does nothing when no view model is set.
                deleteViewModel?.let { viewModel ->
                    viewModel.viewModelScope.launch(block = DeleteAccountLaunch(viewModel, null))
                }
            }
            2   -> {
                clickListener?.run()
            }
        }
    }

    /***************************************************************************************/
    // Operational Methods
    override fun executeBindings() {
        /**
         * Fields
         */
        var dirtyFlags: Long = 0
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0 }
        val viewModel = this.deleteViewModel
        var loading: Boolean? = null
        var notLoading = false

        // Mask 0xd covers bit 0x1 (loading changed), bit 0x4 and the full-rebind bit 0x8.
        if ((dirtyFlags and 0xdL) != 0L) {
            val liveData = viewModel?.loading
            // Re-registers slot 0 on the current LiveData, so the LiveData of a replaced view
            // model stops reporting; a null leaves nothing observed.
            updateLiveDataRegistration(0, liveData)
            if (liveData != null) {
                loading = liveData.value as Boolean?
            }
            // A null loading value counts as not loading.
            notLoading = !androidx.databinding.ViewDataBinding.safeUnbox(loading)
        }

        if ((dirtyFlags and 0xdL) != 0L) {
            // The progress indicator and the buttons are shown alternately
            progressIndicator.visibility = if (loading == true) View.VISIBLE else View.INVISIBLE
            firstButton.visibility = if (notLoading) View.VISIBLE else View.INVISIBLE
            secondButton.visibility = if (notLoading) View.VISIBLE else View.INVISIBLE
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            with ((firstButton)) {
                setOnClickListener(callback1)
            }
            with ((secondButton)) {
                setOnClickListener(callback2)
            }
        }
    }
}
