/*
 * Lets this ConstraintLayout act as a Checkable, keeping a checked flag and adding the platform
 * checked state to its drawable state so state-based backgrounds can react to it.
 */
package nz.torneren.ui.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

class CheckableConstraintLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet),
    Checkable {

    private var checked = false

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (checked) {
            // One extra slot is reserved so that mergeDrawableStates has room to add the checked
            // state.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun setChecked(it: Boolean) {
        // The drawable state is refreshed only when the value actually changes, so repeated sets
        // with the same value do nothing.
        if (checked != it) {
            checked = it
            refreshDrawableState()
        }
    }

    override fun toggle() {
        // Goes through setChecked, so a toggle also refreshes the drawable state.
        isChecked = !checked
    }
}
