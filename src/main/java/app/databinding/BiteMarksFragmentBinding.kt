/*
 * Binds an onboarding pager screen. It maps nine view slots onto OnboardingPagerBinding, one of
 * them an included title layout. Three button clicks are routed back into onListenerClick by
 * CallbackClickListener id. The view model's loading LiveData drives the buttons and the progress
 * bar. invalidateAll and onFieldChange record changes as bits in dirtyFlags under the instance
 * lock, and executeBindings consumes them in one pass. Invalidation, pending checks, the lifecycle
 * owner and pending bindings are all forwarded to the included title binding.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import androidx.databinding.ViewDataBinding
import bitemarks.RefreshBlock
import components.BindingAdapters
import androidx.databinding.DataBindingComponent
import dispatch.CallbackClickListener
import dispatch.ClickCallback
import androidx.databinding.ViewDataBinding.IncludedLayouts
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import nz.torneren.ui.util.view.PageIndicatorView

class BiteMarksFragmentBinding private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : OnboardingPagerBinding(
    component,
    view,
    bindings[2] as Button,
    bindings[3] as Button,
    bindings[4] as ProgressBar,
    bindings[1] as Button,
    bindings[7] as ViewPager2,
    bindings[8] as PageIndicatorView,
    bindings[5] as ImageButtonBinding
), ClickCallback {

    /**
     * Pending change bits: onFieldChange sets bit 0 for the loading LiveData and bit 1 for local
     * field 1, and invalidateAll sets bit 6. The -1 start value is replaced when init calls
     * invalidateAll.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val cancelCallback: CallbackClickListener

    @JvmField
    val refreshCallback: CallbackClickListener

    @JvmField
    val nextCallback: CallbackClickListener

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 9, INCLUDES, VIEWS_WITH_IDS)
    )

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ConstraintLayout).tag = null
        cancelButton.tag = null
        refreshButton.tag = null
        progressBar.tag = null
        nextButton.tag = null
        val included = includedBinding
        if (included != null) {
            setContainedBinding(included)
        }
        setRootTag(view)
        // These ids select the branch in onListenerClick: 1 is next, 2 is cancel (which goes
        // back), and 3 is refresh.
        cancelCallback = CallbackClickListener(this, 2)
        refreshCallback = CallbackClickListener(this, 3)
        nextCallback = CallbackClickListener(this, 1)
        invalidateAll()
    }

    override fun onListenerClick(id: Int) {
        when (id) {
            1 -> {
                val handler = nextClickListener
                if (handler != null) {
                    val fragment = handler.fragment
                    val router = NavHostFragment.findNavController(fragment)
                    val args = Bundle()
                    val arguments = fragment.requireArguments()
                    // Throws if the fragment arguments lack norleBexId; the id is passed on
                    // unchanged to the next destination.
                    val cardId = arguments.getString("norleBexId")!!
                    args.putString("norleBexId", cardId)
                    router.navigate(2131361871, args, null)
                }
            }
            2 -> {
                val handler = backClickListener
                if (handler != null) {
                    val fragment = handler.fragment
                    // After navigating, the whole host activity is finished, not only this
                    // fragment.
                    NavHostFragment.findNavController(fragment).navigate(2131361844, null, null)
                    fragment.requireActivity().finish()
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // Runs RefreshBlock in viewModelScope, so the work is cancelled when the view
                    // model is cleared. With no bound view model the click does nothing.
                    viewModel.viewModelScope.launch(block = RefreshBlock(viewModel, null))
                }
            }
        }
    }

    override fun executeBindings() {
        // Takes and clears the pending bits under the lock, so bits set while this pass runs are
        // kept for the next pass.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        val titleAction = this.clickListener
        // bits 0 (loading), 2 (view model) and 6 (full rebind)
        val loadingFlags = 0x45L and flags
        var loading: Boolean? = null
        val enabled: Boolean
        if (loadingFlags != 0L) {
            val loadingData = viewModel?.loading
            // Registering the LiveData as local field 0 makes its updates reach onFieldChange as
            // bit 0. A null source drops the previous registration.
            updateLiveDataRegistration(0, loadingData)
            if (loadingData != null) {
                loading = loadingData.value as Boolean?
            }
            // safeUnbox turns null into false, so a missing loading value leaves the controls
            // enabled.
            enabled = !ViewDataBinding.safeUnbox(loading)
        } else {
            loading = null
            enabled = false
        }
        // bits 3 (title action) and 6 (full rebind)
        val titleFlags = 0x48L and flags
        // For example, loading = true disables cancel, hides refresh and shows the progress bar.
        // loading = false or null does the reverse.
        if (loadingFlags != 0L) {
            cancelButton.isEnabled = enabled
            refreshButton.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
            progressBar.visibility = if (loading == true) View.VISIBLE else View.INVISIBLE
        }
        // Only invalidateAll sets bit 6, so listeners and the title text are attached on the first
        // pass and after each full invalidation, not on every change.
        if ((flags and 0x40L) != 0L) {
            cancelButton.setOnClickListener(cancelCallback)
            refreshButton.setOnClickListener(refreshCallback)
            nextButton.setOnClickListener(nextCallback)
            includedBinding.setTitle(root.resources.getString(2132018243))
        }
        if (titleFlags != 0L) {
            includedBinding.setItem(titleAction)
        }
        // Flushes the included title binding in this same pass, so its title and item are applied
        // together with this binding's values.
        includedBinding.executePendingBindings()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This is a plain assignment rather than an OR because bit 6 is in every mask in
            // executeBindings, which makes any other pending bit redundant.
            dirtyFlags = 64L
        }
        includedBinding.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(source: Any?, localFieldId: Int, fieldId: Int): Boolean {
        when (localFieldId) {
            // fieldId 0 means the whole observed object changed. Any other id returns false.
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                return true
            }
            1 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2L
                }
                return true
            }
        }
        return false
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        // The included binding gets the same owner, so any LiveData it observes follows this
        // lifecycle.
        includedBinding.setLifecycleOwner(owner)
    }

    companion object {

        @JvmField
        val INCLUDES: IncludedLayouts = IncludedLayouts(9)

        @JvmField
        val VIEWS_WITH_IDS: SparseIntArray

        init {
            INCLUDES.setIncludes(arrayOf("view_title"), intArrayOf(5), intArrayOf(2131558590))
            VIEWS_WITH_IDS = SparseIntArray()
            // These views are found by id rather than by tag. Slots 7 and 8 supply the pager and
            // the page indicator to the super constructor.
            VIEWS_WITH_IDS.put(2131362542, 6)
            VIEWS_WITH_IDS.put(2131362573, 7)
            VIEWS_WITH_IDS.put(2131362574, 8)
        }
    }
}
