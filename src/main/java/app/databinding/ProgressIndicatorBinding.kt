/*
 * Drives a LinearProgressIndicator from two observable ints on the view model, stepProgress and
 * maxFlowSize, which are registered as local fields 0 and 1. Their changes set bits 0 and 1 of
 * dirtyFlags, and invalidateAll sets bit 3. executeBindings re-reads only the values whose masks
 * match, and it applies the maximum before the progress.
 */
package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.ActivationViewModel
import androidx.databinding.ViewDataBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

class ProgressIndicatorBinding(
    component: Any?,
    view: View,
    @JvmField val container: ConstraintLayout,
    @JvmField val progressIndicator: LinearProgressIndicator
) : ViewDataBinding(component, view, 2) {

    @JvmField
    var viewModel: ActivationViewModel? = null

    /**
     * This starts at zero and no init block invalidates, so nothing is bound until invalidateAll
     * or a field change sets a bit.
     */
    @JvmField
    var dirtyFlags: Long = 0L

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val state = this.viewModel
        var max = 0
        val progress: Int
        if ((0xfL and flags) != 0L) {
            // 0xd covers bits 0, 2 and 3, and 0xe covers bits 1, 2 and 3. A missing view model or
            // field yields 0.
            if ((flags and 0xdL) != 0L) {
                val progressField = state?.stepProgress
                updateRegistration(0, progressField)
                progress = if (progressField != null) progressField.get() else 0
            } else {
                progress = 0
            }
            if ((flags and 0xeL) != 0L) {
                val maxField = state?.maxFlowSize
                updateRegistration(1, maxField)
                if (maxField != null) {
                    max = maxField.get()
                }
            }
        } else {
            progress = 0
        }
        if ((0xeL and flags) != 0L) {
            // The maximum is set before the progress so the new progress is not clamped to the old
            // maximum. For example, when max goes from 0 to 5 with progress 3, the reverse order
            // would leave the bar at 0.
            progressIndicator.max = max
        }
        if ((flags and 0xdL) != 0L) {
            progressIndicator.setProgress(progress, true)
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

    override fun onFieldChange(source: Any?, localFieldId: Int, fieldId: Int): Boolean {
        when (localFieldId) {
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
}
