/*
 * Binds one selectable group row: a check box whose text is the group's name and whose checked
 * state follows the checked field. Setting group or checked marks bit 0x2 or 0x4 and requests a
 * rebind. invalidateAll marks 0x8, which also attaches the change listener. executeBindings turns
 * those bits into text and checked-state updates. User toggles come back through onCheckedChanged,
 * which writes the selection into the fragment's view model.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import android.widget.CheckBox
import app.addtrap.ChooseGroupCallbacks
import app.functions.Group2
import app.ui.callback.CheckedCallback
import app.ui.callback.CheckedListener
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import nz.torneren.R

class GroupItemBinding private constructor(component: DataBindingComponent,
                                           root: View,
                                           bindings: Array<Any?>) : androidx.databinding.ViewDataBinding(component, root, 0), CheckedCallback {

    constructor(component: DataBindingComponent, root: View) : this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 1, null, null))

    companion object {
        @JvmField
        val NO_ID = 0

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GroupItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_add_trap_groups_group, parent, attachToParent)
    }

    /**
     * Fields
     */
    var checked: Boolean? = null
        set(value) {
            // 0x4: the check box's state is recomputed on the next executeBindings().
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
            requestRebind()
        }
    var group: Group2? = null
        set(value) {
            // 0x2: the group's name is recomputed on the next executeBindings().
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
            requestRebind()
        }
    /**
     * Read only when the box is toggled, so setting it marks no dirty bit and requests no rebind.
     */
    var handler: ChooseGroupCallbacks? = null

    var mDirtyFlags: Long = -1

    /**
     * The check box is the only mapped view, slot 0 of a one-slot array.
     */
    val checkBox: CheckBox = bindings[0] as CheckBox

    init {
        checkBox.tag = null
        setRootTag(root)
    }

    val checkedListener = CheckedListener(this)

    init {
        invalidateAll()
    }

    private fun invalidateAllBindings() = invalidateAll()

    override fun hasPendingBindings() =
            synchronized(this) { mDirtyFlags != (0).toLong() }.let {
                if (it) {
                    true
                } else {
                    false
                }
            }

    /**
     * 0x8 marks a full rebind, which covers both fields and the listener.
     */
    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 8 }.let {
        requestRebind()
    }

    /**
     * Always false: neither field is observed, so no outside change can mark dirty bits.
     */
    override fun onFieldChange(localFieldId: Int, rhsGroup: Any?, fieldId: Int) = false

    override fun onCheckedChanged(combination: Boolean) {
        val handler = this.handler
        val group = this.group
        // Toggles made while no handler is set are ignored.
        if (handler != null)
            with(handler.fragment.viewModel) {
                // Unchecking only clears the selection when this group is the selected one
                if (!combination && selectedGroup.value == group) {
                    selectedGroup.setValue(null)
                } else if (combination) {
                    selectedGroup.setValue(group)
                }
            }
    }

    override fun executeBindings() {
        /**
         * Fields
         */
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val group = this.group
        val checked = this.checked
        var isDefault = false
        var checkedValue = false
        // Mask 0xa means a group change (0x2) or a full rebind (0x8). The extra bit records which
        // name source applies: 0x20 for a default group, 0x10 for any other.
        if ((dirtyFlags and 0xaL) != 0L) {
            isDefault = group?.isDefault() ?: false
            if (isDefault)
                dirtyFlags = dirtyFlags or 0x20L
            else
                dirtyFlags = dirtyFlags or 0x10L
        }
        // safeUnbox turns a null checked into false, so an unset field shows an unchecked box.
        if ((dirtyFlags and 0xcL) != 0L) checkedValue = androidx.databinding.ViewDataBinding.safeUnbox(checked)

        val viewModelTNameVar = if ((dirtyFlags and 0x10L) != 0L) group?.name else null
        var groupNameVar: String? = null
        if ((dirtyFlags and 0xaL) != 0L)
            // For example, a non-default group named "Traps" shows "Traps", while a default group
            // shows the custom_all_groups string whatever its name. A null group counts as
            // non-default with a null name and shows no text.
            groupNameVar = if (isDefault)
                checkBox.resources.getString(R.string.custom_all_groups)
            else
                viewModelTNameVar
        if ((dirtyFlags and 0xcL) != 0L) {
            // Writes the state only when it differs from what the box already shows.
            if (checkBox.isChecked != checkedValue) checkBox.isChecked = checkedValue
        }
        if ((dirtyFlags and 0xaL) != 0L) TextViewBindingAdapter.setText(checkBox, groupNameVar)
        // The listener is attached only on a full rebind; later field changes keep the same
        // listener.
        if ((dirtyFlags and 8L) != 0L) checkBox.setOnCheckedChangeListener(checkedListener)
    }
}
