/*
 * Binds a refreshable list screen made of a root coordinator layout, a swipe-to-refresh container,
 * a progress indicator and a list. Three observed LiveData slots each own one dirty bit. Each bit
 * maps to one view: the root's visibility, the container's refreshing state and the indicator's
 * visibility. executeBindings consumes the bits. On a full pass it also hands the refresh listener
 * to the swipe container.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.ComponentHolder
import adapters.BindingAdapters as ComposeUiUtils
import callback.RefreshCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import listener.FocusListener

class RefreshableListBinding private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : ListItemBinding(bindingComponent, view, bindings[2] as SwipeRefreshLayout), RefreshCallback {
    /**
     * 0x1, 0x2 and 0x4 come from onFieldChange slots 0, 1 and 2, and 0x20 forces a full pass. The
     * masks in executeBindings also include 0x8 and 0x10. The starting -1 is replaced by
     * invalidateAll in init.
     */
    var dirtyFlags: Long = -1

    val mboundView0: CoordinatorLayout
    val mboundView3: LinearProgressIndicator
    val searchRefreshListener: FocusListener

    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds)
    )

    init {
        val list = bindings[5] as RecyclerView
        // Throws at construction when no DataBindingComponent was supplied.
        ensureBindingComponentIsNotNull(ComposeUiUtils::class.java)
        mboundView0 = bindings[0] as CoordinatorLayout
        mboundView0.tag = null
        (bindings[1] as AppBarLayout).tag = null
        bindings[4]?.run { bindings[4] as Toolbar }
        mboundView3 = bindings[3] as LinearProgressIndicator
        mboundView3.tag = null
        (content as SwipeRefreshLayout).tag = null
        setRootTag(view)
        // Created once and attached to the swipe container on each full pass.
        searchRefreshListener = FocusListener(this, 15)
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
            // 0x20 is in every mask in executeBindings, so invalidateAll refreshes all three views
            // and reattaches the listener.
            dirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * A slot is marked dirty only when its LiveData value changed (fieldId 0); any other case
     * returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as LiveData<*>
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
            }
            1 -> {
                observable as LiveData<*>
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags or 0x2L
                    }
                    return true
                }
            }
            2 -> {
                observable as LiveData<*>
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags = dirtyFlags or 0x4L
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val visible: Boolean? = null
        val loading: Boolean? = null
        val refreshingValue: Boolean? = null
        var refreshing = false

        // Mask 41 (0x20, 0x8, 0x1) covers root visibility. Mask 50 (0x20, 0x10, 0x2) covers the
        // refreshing state. Mask 52 (0x20, 0x10, 0x4) covers the indicator. Mask 54 joins the last
        // two. Example: slot 2 fires and dirtyFlags is 0x4, so only the 52 branches run.
        if ((dirtyFlags and 41L) != 0L) {
            updateLiveDataRegistration(0, null)
        }
        if ((dirtyFlags and 54L) != 0L) {
            if ((dirtyFlags and 50L) != 0L) {
                updateLiveDataRegistration(1, null)
                // safeUnbox turns a null value into false, which stops the refresh spinner.
                refreshing = ViewDataBinding.safeUnbox(refreshingValue)
            }
            if ((dirtyFlags and 52L) != 0L) {
                updateLiveDataRegistration(2, null)
            }
        }

        if ((dirtyFlags and 41L) != 0L) {
            mBindingComponent as ComponentHolder
            // The root is shown only when visible is exactly true; false or null hides it but
            // keeps its space.
            mboundView0.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
        }
        if ((dirtyFlags and 52L) != 0L) {
            mBindingComponent as ComponentHolder
            // The opposite default from the root: the indicator is shown only when loading is
            // exactly true.
            mboundView3.visibility = if (loading != true) View.INVISIBLE else View.VISIBLE
        }
        if ((dirtyFlags and 50L) != 0L) {
            mBindingComponent as ComponentHolder
            (content as SwipeRefreshLayout).isRefreshing = refreshing
        }
        // The refresh listener is attached only on a full pass.
        if ((dirtyFlags and 32L) != 0L) {
            mBindingComponent as ComponentHolder
            val layout = content as SwipeRefreshLayout
            val onRefresh = searchRefreshListener
            layout.setOnRefreshListener(onRefresh)
        }
    }

    companion object {
        // View ids mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362534, 5)
        }
    }
}
