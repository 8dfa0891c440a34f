/*
 * Binds a layout holding one TextureView. On a full pass it installs a SurfaceTextureListener
 * built from that view and a fixed resource id. There are no variables or observed fields, so
 * onFieldChange always returns false. The only dirty bit is 0x1, set by invalidateAll, so
 * executeBindings does work only after init or an explicit invalidateAll.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import app.ui.common.SurfaceTextureListener
import adapters.BindingAdapters as TextureViewAdapters
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import nz.torneren.R

/**
 * Zero local field slots, because nothing is observed.
 */
class VideoTextureBinding private constructor(
    component: DataBindingComponent,
    view: View,
    os: Array<out Any?>,
) : ViewDataBinding(0, view, component) {
    val textureView: TextureView
    var dirtyFlags: Long

    init {
        textureView = os[1] as TextureView
        // Starts with every bit set. invalidateAll at the end of init replaces it with 0x1.
        dirtyFlags = -1L
        ensureBindingComponentIsNotNull(TextureViewAdapters::class.java)
        (os[0] as ConstraintLayout).setTag(null)
        textureView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Two slots: the root layout in slot 0 and the TextureView in slot 1.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 2, null, null)
    )

    public override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        if ((flags and 0x1L) != 0L) {
            // Builds a new listener on each full pass, replacing the one set before.
            textureView.surfaceTextureListener = SurfaceTextureListener(textureView, 2131951618)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /** Inflates fragment_add_trap_activating and binds it with the default binding component. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoTextureBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_activating, parent, attachToParent)
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x1, the only bit executeBindings tests.
            dirtyFlags = 0x1L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    public override fun onFieldChange(
        localFieldId: Int,
        obj: Any?,
        fieldId: Int,
    ): Boolean = false
}
