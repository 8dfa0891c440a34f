/*
 * Binds next and skip buttons in a six-slot layout that is mapped partly by tag and partly by view
 * id. dirtyFlags gets bit 2 from invalidateAll and bits 0 and 1 from field changes on local source
 * 0. executeBindings attaches the click listeners on a full rebind, and it resets both buttons'
 * visibility whenever any of those three bits is set.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import components.BindingAdapters
import androidx.databinding.DataBindingComponent
import dispatch.CallbackClickListener
import dispatch.ClickCallback

class PagerControlsBinding private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : BasePagerControlsBinding(
    component,
    view,
    bindings[2] as Button,
    bindings[1] as Button
), ClickCallback {

    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val skipCallback: CallbackClickListener

    @JvmField
    val nextCallback: CallbackClickListener

    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, VIEWS_WITH_IDS)
    )

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ConstraintLayout).tag = null
        nextButton.tag = null
        skipButton.tag = null
        setRootTag(view)
        skipCallback = CallbackClickListener(this, 1)
        nextCallback = CallbackClickListener(this, 2)
        invalidateAll()
    }

    override fun onListenerClick(id: Int) {}

    override fun executeBindings() {
        var flags = 0L
        var visibilityFlags = 0L
        var nextVisible = false
        // The bits are read, cleared and masked in one locked block, so visibilityFlags matches
        // the snapshot taken.
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
            // 7 covers bits 0, 1 and 2, so field changes and full rebinds both reach the
            // visibility branch.
            visibilityFlags = 7L and flags
            nextVisible = visibilityFlags != 0L
        }
        if ((flags and 4L) != 0L) {
            nextButton.setOnClickListener(nextCallback)
            skipButton.setOnClickListener(skipCallback)
        }
        if (visibilityFlags != 0L) {
            // nextVisible is true exactly when visibilityFlags is nonzero, so inside this branch
            // the next button is always shown.
            nextButton.visibility = if (nextVisible) View.VISIBLE else View.INVISIBLE
            // the skip button is hidden whenever the pager state is rebound
            val skipVisible = false
            skipButton.visibility = if (skipVisible) View.VISIBLE else View.INVISIBLE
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
            // Bit 2 is in both masks of executeBindings, so this reattaches the listeners and also
            // resets visibility.
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(source: Any?, localFieldId: Int, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        // A change arriving with a null source throws IllegalArgumentException.
        requireNotNull(source)
        // fieldId 0 sets bit 0 and fieldId 27 sets bit 1. Any other id returns false.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                return true
            }
            27 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2L
                }
                return true
            }
        }
        return false
    }

    companion object {

        @JvmField
        val VIEWS_WITH_IDS: SparseIntArray = SparseIntArray()

        init {
            // Slots 3 to 5 are found by view id, while slots 1 and 2 supply the buttons to the
            // super constructor.
            VIEWS_WITH_IDS.put(2131362573, 3)
            VIEWS_WITH_IDS.put(2131362574, 4)
            VIEWS_WITH_IDS.put(2131362503, 5)
        }
    }
}
