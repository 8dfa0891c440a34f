/*
 * Binds a screen with a TextureView, an action button and an included title binding held in the
 * inherited viewModel field. setLabel and setIconRes store their values, set a dirty bit and
 * request a rebind. executeBindings then hands the label and a back-callback wrapper to the
 * included binding, installs the click listener and a SurfaceTextureListener, and finally runs the
 * included binding's own pending work. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each forward to the included binding too.
 */
package app.databinding

import android.view.TextureView
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.lifecycle.LifecycleOwner
import app.callback.ClickCallback
import app.callback.ClickCallback2
import app.ui.common.SurfaceTextureListener
import adapters.BindingAdapters
import callbacks.ViewState

class TextureViewBinding private constructor(component: DataBindingComponent, view: View, bindings: Array<Any?>) :
    PhotoBinding(component, view, bindings[3] as ImageButtonBinding, bindings[2] as Button, bindings[1] as TextureView),
    ClickCallback {
    var dirtyFlags: Long = -1L
    val clickListener: ClickCallback2

    /**
     * mapBindings fills 4 slots and uses INCLUDES to place the included title layout in slot 3.
     */
    constructor(component: DataBindingComponent, view: View) :
        this(component, view, mapBindings(component, view, 4, INCLUDES, null))

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ConstraintLayout).setTag(null)
        setContainedBinding(viewModel)
        actionButton.setTag(null)
        videoView.setTag(null)
        this.setRootTag(view)
        clickListener = ClickCallback2(this, 1)
        invalidateAll()
    }

    companion object {
        val INCLUDES = IncludedLayouts(4)

        init {
            // Layout index 0 has one include, tagged view_title, which is bound into slot 3 with
            // the given layout id.
            INCLUDES.setIncludes(0, arrayOf("view_title"), intArrayOf(3), intArrayOf(2131558590))
        }
    }

    override fun setLabel(label: String?) {
        this.labelText = label
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2
        }

        // Notifies observers of property id 31, then asks for a rebind. Bit 0x2 makes the 0x42
        // block pass the new label to setTitle.
        this.notifyPropertyChanged(31)
        this.requestRebind()
    }

    override fun setIconRes(iconRes: Int?) {
        this.iconRes = iconRes
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x20
        }

        // Bit 0x20 is part of mask 0x60, so a new icon rebuilds the SurfaceTextureListener.
        this.notifyPropertyChanged(76)
        this.requestRebind()
    }

    /**
     * Ignores the click id, since clickListener is given only to actionButton.
     */
    override fun onClick(v: Int) {
        val listener = this.nextListener
        listener?.next()
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val label = this.labelText
        // Built on every pass; a null backListener gives a null item.
        val view = backListener?.let { ViewState(it::onBack) }
        val iconRes = this.iconRes
        var backgroundResource = 0
        // Example: setIconRes(null) sets 0x20, this stays 0, and the listener below is rebuilt
        // with 0.
        if ((dirtyFlags and 0x60) != 0L && iconRes != null) {
            backgroundResource = iconRes
        }

        if ((dirtyFlags and 0x44) != 0L) {
            viewModel.setItem(view)
        }

        if ((dirtyFlags and 0x42) != 0L) {
            viewModel.setTitle(label)
        }

        if ((dirtyFlags and 0x40) != 0L) {
            actionButton.setOnClickListener(clickListener)
        }

        if ((dirtyFlags and 0x60) != 0L) {
            videoView.surfaceTextureListener = SurfaceTextureListener(videoView, backgroundResource)
        }

        // Runs after setItem and setTitle, so the included views show this pass's values.
        executeBindingsOn(viewModel)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }

        if (this.viewModel.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x40L
        }

        this.viewModel.invalidateAll()
        this.requestRebind()
    }

    override fun onFieldChange(fieldId: Int, data: Any?, flags: Int): Boolean {
        return when (fieldId) {
            0 -> this.onChangeTitle(flags, data as ImageButtonBinding?)
            else -> false
        }
    }

    /**
     * Bit 0x1 is in none of the masks in executeBindings, so it only makes hasPendingBindings
     * report true.
     */
    private fun onChangeTitle(index: Int, holder: ImageButtonBinding?): Boolean {
        if (index != 0) return false
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        return true
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.viewModel.setLifecycleOwner(lifecycleOwner)
    }
}
