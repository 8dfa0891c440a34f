/*
 * Binds a trap summary row made of a title and a details button. The title is built from an
 * account and an amount. The button opens the trap's view screen. Setters store their value, set a
 * bit in dirtyFlags, notify property observers and request a rebind. executeBindings rebuilds the
 * title only when the amount, the account or everything is dirty. The status value feeds no view
 * and is read only when the button is clicked.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.dispatch.TrapActionTarget
import app.trap2.TrapEventViewHolder
import callback.ClickCallback
import callback.ClickCallback2
import nz.torneren.R
import stats.Amount
import trap.TrapAccount
import trap.TrapEvent

class TrapItemBinding private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : SummaryBinding(bindingComponent, view, bindings[1] as TextView, bindings[2] as Button), ClickCallback {
    /**
     * 0x1 is status, 0x2 amount, 0x4 account and 0x8 a full pass. The starting -1 is replaced by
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
        val iconView = bindings[3] as ImageView
        val subtitleView = bindings[4] as TextView
        (bindings[0] as ConstraintLayout).tag = null
        titleText.tag = null
        detailsButton.tag = null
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
        return false
    }

    override fun setStatus(status: TrapActionTarget?) {
        this.status = status
        synchronized (this) {
            // This bit lies outside the title mask, so changing only the status leaves the views
            // as they are.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun setAmount(amount: Amount?) {
        this.amount = amount
        synchronized (this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(53)
        requestRebind()
    }

    override fun setAccount(account: TrapAccount?) {
        this.account = account
        synchronized (this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(71)
        requestRebind()
    }

    override fun onCallbackClick(sourceId: Int) {
        // With no status bound, the click is ignored. holder must be a TrapEventViewHolder and
        // trap a TrapEvent, or the casts throw. The trap's id is passed to viewTrapFragment under
        // the key trapId.
        status?.run {
            val viewHolder = holder as TrapEventViewHolder
            val item = trap as TrapEvent
            val navController = viewHolder.navController()
            val args = Bundle().apply {
                putString("trapId", item.id)
            }
            navController.navigate(R.id.viewTrapFragment, args, null)
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val amount = amount
        val account = account

        // 0xE covers amount, account and full pass. Status (0x1) is left out because the title
        // does not use it.
        val flag3 = (dirtyFlags and 0xEL) != 0L

        var titleString: String? = null

        if (flag3) {
            // A missing amount counts as 0, which both selects the plural form and is formatted
            // into the text. Example: a null amount and an account named North give
            // getQuantityString(trap_account_review, 0, North, 0). A null account puts null in
            // place of the name.
            val count = amount?.count() ?: 0
            val accountName = account?.name
            titleString = titleText.resources.getQuantityString(R.plurals.trap_account_review, count, accountName, count)
        }

        if (flag3) {
            TextViewBindingAdapter.setText(titleText, titleString)
        }
        // The details button listener is attached only on a full pass.
        if ((dirtyFlags and 8L) != 0L) {
            detailsButton.setOnClickListener(clickListener)
        }
    }

    companion object {
        // View ids mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362539, 3)
            sViewsWithIds.put(2131362619, 4)
        }
    }
}
