/*
 * Binds a camera-preview layout (a play button, a progress bar, an included title binding and a
 * texture view) to the view model's isActive LiveData. Changes are recorded as bits in
 * mDirtyFlags: 0x1 for isActive, 0x2 for the title binding and 0x10 for a full invalidation.
 * executeBindings takes and clears those bits under the object lock, then updates only the views
 * whose masks match. A play-button click goes through ClickCallback2 into onClick, which starts a
 * NorleBexCreation block in the view model's scope. The included title binding is invalidated,
 * given the lifecycle owner and executed together with this binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.addtrap.NorleBexCreation
import app.ui.common.SurfaceTextureListener
import adapters.BindingAdapters as TextureViewAdapters
import app.databinding.ImageButtonBinding as TitleViewBinding
import callbacks.ViewState
import app.callback.ClickCallback2
import app.callback.ClickCallbackListener
import kotlinx.coroutines.launch
import nz.torneren.R

class CameraPreviewBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>
) : PlayerBinding(
    bindingComponent,
    root,
    bindings[2] as Button?,
    bindings[3] as ProgressBar?,
    bindings[4] as TitleViewBinding?,
    bindings[1] as TextureView?
), ClickCallbackListener {
    /**
     * Pending-change bits. The -1 start is replaced with 0x10 when init calls invalidateAll; the
     * change handlers OR in 0x1 or 0x2, and executeBindings resets it to 0.
     */
    var mDirtyFlags = -1L
    /**
     * Click bridge carrying source id 1; onClick does not inspect that id because only the play
     * button uses it.
     */
    val mCallback7: ClickCallback2

    init {
        // Requires the DataBindingComponent to supply the BindingAdapters class that this layout's
        // adapters rely on.
        ensureBindingComponentIsNotNull(TextureViewAdapters::class.java)
        (bindings[0] as ConstraintLayout).setTag(null)
        playButton.setTag(null)
        progressBar.setTag(null)
        // Registers the included title layout as a child binding, so its pending state and
        // lifecycle are tied to this one.
        setContainedBinding(title)
        videoView.setTag(null)
        setRootTag(root)
        // Must exist before invalidateAll runs, because the first pass with bit 0x10 attaches it
        // to the play button.
        mCallback7 = ClickCallback2(this, 1)
        invalidateAll()
    }


    /**
     * mapBindings fills 6 slots from the root view: 0 root layout, 1 texture view, 2 play button,
     * 3 progress bar, 4 included title (via INCLUDES), 5 a view found through SPARSE_VIEWS.
     */
    constructor(component: DataBindingComponent, root: View) : this(
        component,
        root,
        mapBindings(component, root, 6, INCLUDES, SPARSE_VIEWS),
    )

    /**
     * Nothing happens while no view model is set.
     */
    override fun onClick(view: Int) {
        viewModel?.apply {
            viewModelScope.launch(block = NorleBexCreation(this))
        }
    }


    override fun executeBindings() {
        val flags: Long
        // Copying and clearing the flags in one locked step keeps a change flagged during this
        // pass for the next pass instead of losing it.
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }

        val vm = viewModel
        val viewState = backListener?.let { ViewState(it::invoke) }
        var isActive: Boolean? = null

        // safeUnbox maps null to false, so activityState is true unless isActive is exactly true.
        // For example, a null value gives activityState true, which shows the play button and
        // hides the progress bar.
        val activityState =
            if ((flags and 0x15L) != 0L) {
                val isActiveLiveData = vm?.isActive
                // Observes the LiveData in slot 0, so its updates arrive at onFieldChange with id
                // 0 and set bit 0x1; a null LiveData clears the slot.
                updateLiveDataRegistration(0, isActiveLiveData)
                isActive = isActiveLiveData?.value
                !safeUnbox(isActive)
            } else false

        // One-time setup after invalidateAll: click listener, title text and a surface listener
        // built with a raw resource.
        if ((flags and 0x10L) != 0L) {
            playButton.setOnClickListener(mCallback7)
            title.title = root.resources.getString(R.string.label_scan_card)

            videoView.surfaceTextureListener =
                SurfaceTextureListener(videoView, R.raw.confirmed)
        }
        if (flags and 0x15L != 0L) {
            // The two views are complementary. isActive true shows the progress bar and hides the
            // button; false or null does the reverse.
            playButton.visibility =
                if (activityState) View.VISIBLE else View.INVISIBLE
            progressBar.visibility =
                if (isActive != true) View.INVISIBLE else View.VISIBLE
        }
        if (flags and 0x18L != 0L) {
            // The item is null when backListener is null, otherwise a ViewState that forwards to
            // the listener's invoke.
            title.item = viewState
        }
        // The child title binding runs on every pass, even when none of this binding's bits were
        // set.
        title.executePendingBindings()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (title.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Replaces any pending bits with 0x10, which is contained in both masks 0x15 and 0x18, so the
     * next pass refreshes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        title.invalidateAll()
        requestRebind()
    }



    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        title.lifecycleOwner = owner
    }

    // ui update listeners

    private fun onChangeViewModelIsActive(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        // Only the whole-object change id marks bit 0x1; any other field id is reported as not
        // handled.
        return if (fieldId != BR._all) false else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            true
        }
    }


    private fun onChangeTitleView(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        return if (fieldId != BR._all) false else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            true
        }
    }

    /**
     * Slot 0 is the isActive LiveData registered in executeBindings; slot 1 routes to the title
     * handler.
     */
    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelIsActive(localFieldId, localFieldObj, fieldId)
            1 -> onChangeTitleView(localFieldId, localFieldObj, fieldId)
            else -> false
        }
    }


    companion object {
        /**
         * Declares that the root (index 0) includes the view_title layout, whose binding goes into
         * slot 4.
         */
        private val INCLUDES = IncludedLayouts(6).apply {
            setIncludes(
                0,
                arrayOf("view_title"), intArrayOf(4),
                intArrayOf(R.layout.view_title),
            )
        }
        private val SPARSE_VIEWS: SparseIntArray = SparseIntArray().apply {
            // Maps one view id to slot 5 so mapBindings can find that view without a binding
            // expression.
            put(2131362542, 5)
        }

    }


}
