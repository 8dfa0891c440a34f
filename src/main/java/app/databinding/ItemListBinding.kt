/*
 * Binds a list panel layout, including a nested title view, to its view model. Setters and
 * observed values OR bits into dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the instance lock and updates only the views those bits cover. Clicks on
 * the confirm and cancel buttons come back through handleClick, where the source id picks the
 * action. The included title binding is kept in step: invalidation, the pending check, the
 * lifecycle owner and the final flush are each forwarded to it.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import app.callbacks.ClickCallback
import app.callbacks.ClickCallback2
import app.di.openUrl
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.traps2.Group2
import androidx.databinding.DataBindingComponent

/**
 * Implements ClickCallback so the ClickCallback2 listeners below can send button clicks back into
 * handleClick by source id.
 */
class ItemListBinding : ListPanelBinding, ClickCallback {
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x40. Bit
     * 0x1 marks a title binding change, 0x2 a selectedGroup change and 0x40 a full rebind.
     */
    var dirtyFlags: Long = -1
    // listeners
    val clickListener1: ClickCallback2
    /**
     * Source id 1 is attached to cancelButton and runs nextListener. Source id 2 is attached to
     * confirmButton and opens a URL.
     */
    val clickListener2: ClickCallback2

    /**
     * mapBindings collects 5 views into an array whose slots the private constructor casts. Slot 3
     * is the included title layout, and slot 4 is the RecyclerView found through sViewsWithIds.
     */
    constructor(component: DataBindingComponent, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 5,
            sIncludes, sViewsWithIds)) {
    }
    private constructor(_bindingComponent: DataBindingComponent, _root: View, _bindings: Array<Any?>
            ) : super(_bindingComponent, _root
            , _bindings[4] as RecyclerView
            , _bindings[2] as Button
            , _bindings[1] as Button
            , _bindings[3] as ImageButtonBinding
            ) {
        (_bindings[0] as ConstraintLayout).tag = null
        // The layout tags that mapBindings used to find views are cleared once the views are held.
        this.confirmButton.tag = null
        this.cancelButton.tag = null
        // Registers the included title binding as a child, so it rebinds together with this one.
        setContainedBinding(listTitleBinding)
        setRootTag(_root)
        // listeners
        clickListener1 = ClickCallback2(this, 1)
        clickListener2 = ClickCallback2(this, 2)
        // Runs last, so both listener fields exist before the first rebind is requested.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because every mask tested in executeBindings
                // includes 0x40, so a full rebind covers the narrower bits.
                dirtyFlags = 0x40L
        }
        listTitleBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Reports pending work if this binding has dirty bits, or if the included title binding still
     * has any.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (listTitleBinding.hasPendingBindings()) {
            return true
        }

        return false
    }

    /**
     * localFieldId picks the observed object: 0 is the title binding and 1 is the selectedGroup
     * LiveData registered in executeBindings. A true result tells the framework a rebind is
     * needed.
     */
    override fun onFieldChange(`object`: Any?, localFieldId: Int, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                 return listTitleBinding(`object` as ImageButtonBinding?, fieldId)
            }
            1 -> {
                 return viewModelSelectedGroup(`object` as androidx.lifecycle.LiveData<*>?, fieldId)
            }
        }
        return false
    }
    /**
     * Only fieldId 0, a change of the whole object, sets a bit; any other property id returns
     * false and triggers nothing.
     */
    private fun listTitleBinding(listTitleBinding: ImageButtonBinding?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    private fun viewModelSelectedGroup(viewModelSelectedGroup: androidx.lifecycle.LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Each branch copies its field to a local before the null check, so a setter running meanwhile
     * cannot change it between check and use. A null target makes the click do nothing.
     */
    override fun handleClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                // localize variables for thread safety
                val pageIterator = this.nextListener
                if (pageIterator != null) {
                    pageIterator.next()
                }
            }
            2 -> {
                // localize variables for thread safety
                val itemPresenter = this.itemPresenter
                if (itemPresenter != null) {
                    val itemPresenterW = itemPresenter.fragment
                    // requireContext throws if the fragment is not attached when the button is
                    // clicked.
                    openUrl(itemPresenterW.requireContext(), 2132018480)
                }
            }
        }
    }

    override fun executeBindings() {
        // Snapshots and clears the bits under the lock, so changes arriving during this pass set
        // fresh bits for the next one.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var viewModelSelectedGroupX: Group2? = null
        val viewModel = this.viewModel
        val viewState = this.backListener

        // Mask 0x46 covers a full rebind, selectedGroup's own change (0x2) and bit 0x4.
        // Re-registering under local id 1 on each such pass moves observation to whatever LiveData
        // the view model now holds.
        if ((dirtyFlags and 0x46L) != 0L) {
                // read viewModel.selectedGroup
                val viewModelSelectedGroup = viewModel?.selectedGroup
                updateLiveDataRegistration(1, viewModelSelectedGroup)

                if (viewModelSelectedGroup != null) {
                    viewModelSelectedGroupX = viewModelSelectedGroup.value as Group2?
                }
        }
        // Listeners and the title depend on no observed value, so they are set only on a full
        // rebind.
        if ((dirtyFlags and 0x40L) != 0L) {
                val objectListener1 = clickListener2
                this.confirmButton.setOnClickListener(objectListener1)
                val lambdaListener1 = clickListener1
                this.cancelButton.setOnClickListener(lambdaListener1)
                listTitleBinding.setTitle(root.resources.getString(2132017241))
        }
        // For example, a null viewModel or a selectedGroup holding null leaves
        // viewModelSelectedGroupX null, which disables cancelButton.
        if ((dirtyFlags and 0x46L) != 0L) {
                // cancelButton.enabled = viewModel.selectedGroup value != null
                this.cancelButton.setEnabled((viewModelSelectedGroupX != null))
        }
        if ((dirtyFlags and 0x48L) != 0L) {
                listTitleBinding.setItem(viewState)
        }
        // Flushes the included title binding at the end of this pass, so its title and item are
        // applied now rather than on its own later pass.
        listTitleBinding.executePendingBindings()
    }

    /**
     * Forwards the owner so the title binding observes its LiveData with the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        listTitleBinding.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        // Included layouts
        @JvmField
        val sIncludes: IncludedLayouts = IncludedLayouts(5)
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            // Slot 3 of the mapped array is filled by the included view_title layout, which is
            // bound as ImageButtonBinding.
            sIncludes.setIncludes(arrayOf("view_title"),
                 intArrayOf(3), intArrayOf(2131558590))
            // This id maps to slot 4, which the private constructor casts to the RecyclerView.
            sViewsWithIds.put(2131362534, 4)
        }
    }
}
