package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import model.Group2
import nz.torneren.R

/**
 * Binds the group filter's group row (view_group_filter_group): a check box labelled with the
 * group's name, checked while the group is shown; a tap hands the group and the new checked state
 * to [onCheckedChange].
 */
class GroupCheckItemBinding(
    bindingComponent: DataBindingComponent?,
    view: View,
) : ViewDataBinding(bindingComponent, view, 0) {
    @JvmField
    val groupCheck: CheckBox = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0] as CheckBox

    private var dirtyFlags: Long = -1L

    var group: Group2? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    var checked: Boolean = false
        set(value) {
            field = value
            markDirty(0x2L)
        }

    var onCheckedChange: ((Group2, Boolean) -> Unit)? = null
        set(value) {
            field = value
            markDirty(0x4L)
        }

    // Reports only taps by the user: the listener is given the row's group as bound when tapped.
    private val checkedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val group = group
        val callback = onCheckedChange
        if (group != null && callback != null) callback(group, isChecked)
    }

    init {
        groupCheck.tag = null
        setRootTag(view)
        invalidateAll()
    }

    private fun markDirty(flag: Long) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or flag
        }
        requestRebind()
    }

    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        if ((flags and 0x9L) != 0L) {
            TextViewBindingAdapter.setText(groupCheck, group?.name)
        }
        if ((flags and 0x2L) != 0L || (flags and 0x8L) != 0L) {
            // The listener is taken off while the bound state is set, so binding does not count
            // as a tap.
            groupCheck.setOnCheckedChangeListener(null)
            groupCheck.isChecked = checked
        }
        if ((flags and 0xEL) != 0L) {
            CompoundButtonBindingAdapter.setListeners(groupCheck, checkedListener, null)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GroupCheckItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_group_filter_group, parent, attachToParent)
    }
}
