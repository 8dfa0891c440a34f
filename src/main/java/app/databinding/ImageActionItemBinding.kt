/*
 * Binds a row made of a label and an action button. The title fills the label. The bound item
 * decides whether the button is shown and also receives its clicks. Each setter stores its value,
 * sets its bit in dirtyFlags, notifies property observers and requests a rebind. executeBindings
 * then updates only the views tied to the bits that are set.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.di.ComponentHolder
import adapters.BindingAdapters
import callback.ClickCallback2
import callback.ClickCallback
import state.ViewState

class ImageActionItemBinding private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : ImageButtonBinding(bindingComponent, view, bindings[1] as ImageButton, bindings[2] as TextView), ClickCallback {
    /**
     * 0x1 is the title, 0x2 the item and 0x4 a full pass. The starting -1 is replaced by
     * invalidateAll in init.
     */
    var dirtyFlags: Long = -1

    val clickListener: ClickCallback2

    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds)
    )

    init {
        val iconView = bindings[3] as ImageView
        // Throws at construction when no DataBindingComponent was supplied.
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ConstraintLayout).tag = null
        actionButton.tag = null
        label.tag = null
        setRootTag(view)
        clickListener = ClickCallback2(this, 1)
        invalidateAll()
    }

    override fun setItem(viewState: ViewState?) {
        this.item = viewState
        synchronized (this) {
            dirtyFlags = dirtyFlags or 0x2
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    override fun setTitle(title: String?) {
        this.title = title
        synchronized (this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(68)
        requestRebind()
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
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // Nothing here is observed; title and item change only through their setters.
        return false
    }

    override fun onCallbackClick(sourceId: Int) {
        // Clicks go to the bound item's run; with no item bound the click is ignored.
        item?.run()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val title = title
        val item = item

        // Mask 5 means title or full pass, and mask 6 means item or full pass. Example:
        // setItem(null) sets 0x2, so flag6 and hidden are both true. The button becomes INVISIBLE
        // while the label is left untouched, because 0x2 and 5 is zero.
        val flag5 = (dirtyFlags and 5L) != 0L
        val flag6 = (dirtyFlags and 6L) != 0L

        val hidden = flag6 && item == null

        if ((dirtyFlags and 4L) != 0L) {
            actionButton.setOnClickListener(clickListener)
        }
        if (flag6) {
            mBindingComponent as ComponentHolder
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            actionButton.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        }
        if (flag5) {
            TextViewBindingAdapter.setText(label, title)
        }
    }

    companion object {
        // View ids mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362502, 3)
        }
    }
}
