package app.ui.callback

import android.widget.CompoundButton

/**
 * The checked-change listener of a binding's check box: a change of the box hands its new state
 * to the binding that owns the expression.
 */
class CheckedListener(
    private val callback: CheckedCallback,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        callback.onCheckedChanged(isChecked)
    }
}
