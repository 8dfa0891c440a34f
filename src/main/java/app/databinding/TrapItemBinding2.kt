/*
 * Binds one trap list row: a formatted name line from the bound ListItem, and a button that opens
 * the trap's destination. setItem and setAccount store their value, set a dirty bit and request a
 * rebind. executeBindings formats the name when an account change or a full rebind is pending, and
 * it attaches the click listener only on a full rebind.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.dispatch.CallbackDispatcher
import androidx.databinding.DataBindingComponent
import dispatch.CallbackClickListener
import dispatch.ClickCallback
import textbinding.TextAdapters
import app.trap2.TrapEventViewHolder
import traps.ListItem
import traps.Trap

class TrapItemBinding2 private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : BaseTrapItemBinding(
    component,
    view,
    bindings[1] as TextView,
    bindings[2] as Button
), ClickCallback {

    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val actionCallback: CallbackClickListener

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 5, null, VIEWS_WITH_IDS)
    )

    init {
        (bindings[0] as ConstraintLayout).tag = null
        nameText.tag = null
        actionButton.tag = null
        setRootTag(view)
        actionCallback = CallbackClickListener(this, 1)
        invalidateAll()
    }

    override fun setItem(item: CallbackDispatcher?) {
        this.item = item
        // Bit 0 is in neither mask of executeBindings, because the dispatcher is read only when
        // the button is clicked.
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(52)
        requestRebind()
    }

    override fun setAccount(account: ListItem?) {
        this.account = account
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(71)
        requestRebind()
    }

    /**
     * The id is not checked, since actionCallback is the only listener created.
     */
    override fun onListenerClick(id: Int) {
        val dispatcher = item
        if (dispatcher != null) {
            // A dispatcher whose target or kind has another type throws ClassCastException here on
            // click.
            val holder = dispatcher.target as TrapEventViewHolder
            val trap = dispatcher.kind as Trap
            val router = holder.navController()
            val arguments = Bundle()
            val trapId = trap.id
            arguments.putString("trapId", trapId)
            router.navigate(2131361875, arguments, null)
        }
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val account = this.account
        // 0xc covers bit 2, which comes from setAccount, and bit 3, which comes from
        // invalidateAll.
        val nameFlags = 0xcL and flags
        var title: String? = null
        if (nameFlags != 0L) {
            if (account != null) {
                title = account.name
            }
            // The format is applied even without an account, in which case its argument is null.
            title = nameText.resources.getString(2132018114, title)
        }
        if (nameFlags != 0L) {
            TextAdapters.setText(nameText, title)
        }
        if ((flags and 8L) != 0L) {
            // Only invalidateAll sets bit 3, so the listener is attached once per full rebind.
            actionButton.setOnClickListener(actionCallback)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, source: Any?, fieldId: Int): Boolean {
        // No observable sources are registered, so every field change is declined.
        return false
    }

    companion object {

        @JvmField
        val VIEWS_WITH_IDS: SparseIntArray = SparseIntArray()

        init {
            // Slots 3 and 4 are found by view id, while slots 1 and 2 supply nameText and
            // actionButton.
            VIEWS_WITH_IDS.put(2131362539, 3)
            VIEWS_WITH_IDS.put(2131362619, 4)
        }
    }
}
