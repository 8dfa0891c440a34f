/*
 * Binds a filter screen made of a query field, an add button and a list. The view model's query
 * LiveData sets the field's text. A text watcher installed on a full pass reports the user's edits
 * back through an inverse-binding listener. The add button pops the navigation stack back to the
 * current-filters destination. Changes set bits in dirtyFlags, and executeBindings applies only
 * what those bits mark.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback2
import callback.ClickCallback
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import listener.QueryChangedListener
import nz.torneren.R
import nz.torneren.ui.groupfilter.GroupFilterFragment

class GroupFilterBinding private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : RecyclerInputBinding(
    bindingComponent,
    view,
    bindings[2] as Button,
    bindings[4] as RecyclerView,
    bindings[1] as TextInputEditText
), ClickCallback {
    /**
     * Passed to setTextWatcher as the InverseBindingListener, so it fires whenever the text in
     * queryInput changes.
     */
    val viewModelOnQueryAttrChanged = QueryChangedListener(this, 4)
    /**
     * 0x1 follows the query LiveData and 0x8 forces a full pass. The starting -1 is replaced by
     * invalidateAll in init.
     */
    var dirtyFlags: Long = -1
    val clickListener: ClickCallback2

    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds)
    )

    init {
        val queryLayout = bindings[3] as TextInputLayout
        (bindings[0] as ConstraintLayout).tag = null
        addButton.tag = null
        queryInput.tag = null
        setRootTag(view)
        clickListener = ClickCallback2(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as MutableLiveData<*>
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun onCallbackClick(sourceId: Int) {
        // The add button is the only click source here, so sourceId is not checked. With no
        // recycler bound the click does nothing. Passing false as inclusive keeps
        // currentFiltersFragment2 on the stack and removes only the entries above it.
        recycler?.run {
            val fragment = target as GroupFilterFragment
            val navController = fragment.findNavController()
            navController.popBackStack(R.id.currentFiltersFragment2, false)
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val viewModel = viewModel
        var query: CharSequence? = null

        // Mask 11 is 0x8, 0x2 and 0x1, so either a full pass or a query change re-reads the query.
        val flag5 = (dirtyFlags and 11L) != 0L

        if (flag5) {
            val query1 = viewModel?.query
            // Moves the observer to the current view model's query, or drops it when there is no
            // view model.
            updateLiveDataRegistration(0, query1)
            query = query1?.value
        }

        if ((dirtyFlags and 8L) != 0L) {
            // The click listener and text watcher are attached only on a full pass.
            addButton.setOnClickListener(clickListener)
            TextViewBindingAdapter.setTextWatcher(queryInput, null, null, null, viewModelOnQueryAttrChanged)
        }
        if (flag5) {
            // A missing view model or query value leaves query null, and null is passed on to the
            // field.
            TextViewBindingAdapter.setText(queryInput, query)
        }
    }

    companion object {
        // View ids mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // The views at indices 3 and 4 carry no binding tag and are found by these ids.
            sViewsWithIds.put(2131362600, 3)
            sViewsWithIds.put(2131362534, 4)
        }
    }
}
