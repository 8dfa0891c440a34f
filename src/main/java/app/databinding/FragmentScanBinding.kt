/*
 * Binds the scan screen's play and pause buttons, video TextureView and included title to a view
 * model and three actions, recording pending work as bits in mDirtyFlags. executeBindings reads
 * the view model's showStopButton and hidePlayButton LiveData and registers them in local slots 0
 * and 2, so their changes come back through onFieldChange. It then sets button visibility from
 * their values. The full-refresh bit 0x80, set by invalidateAll, also attaches the two click
 * callbacks and the video surface listener. Clicks reach onClick by source id: 1 for play, 2 for
 * pause.
 */
package app.databinding

import android.view.TextureView
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import dispatch.CallbackClickListener as ClickCallback
import callback.ClickCallbackListener
import common.BindingAdapters
import common.VideoSurfaceListener
import app.databinding.ImageButtonBinding as TitleViewBinding
import callbacks.ViewState
import core.Messages

public class FragmentScanBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PlayerPanelBinding(component, root, bindings[4] as TitleViewBinding?, bindings[2] as Button?,
        bindings[3] as Button?, bindings[1] as TextureView?), ClickCallbackListener {
  /**
   * Bit 0x80 is full refresh. Bits 0x1 and 0x4 mark the two LiveData, 0x8 the view model, 0x10
   * playAction and 0x2 the included title. executeBindings adds bits 0x100 to 0x800 to record
   * whether each LiveData value was null.
   */
  var mDirtyFlags: Long = -1

  val mCallback1: ClickCallback

  val mCallback2: ClickCallback

  /**
   * Five slots, with the title included at slot 4; no extra view ids are mapped.
   */
  constructor(component: DataBindingComponent?, root: View) : this(component, root,
      ViewDataBinding.mapBindings(component, root, 5, sIncludes, null))

  init {
    ensureBindingComponentIsNotNull(BindingAdapters::class.java)
    (bindings[0] as ConstraintLayout).setTag(null)
    setContainedBinding(this.titleLayout)
    this.playButton.setTag(null)
    this.pauseButton.setTag(null)
    this.videoView.setTag(null)
    setRootTag(root)
    // listeners
    mCallback1 = ClickCallback(this, 1)
    mCallback2 = ClickCallback(this, 2)
    invalidateAll()
  }

  protected override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel = this.viewModel
    // Rebuilt on every pass from playAction's onBack, but handed to the title only when bit 0x10
    // or a full refresh is dirty.
    val presenter = this.playAction?.let { ViewState(it::onBack) }
    var showStopValue: Boolean? = null
    var hidePlayValue: Boolean? = null
    var showStopNull = false
    var hidePlayNull = false
    // 0x8d is the union of the two masks below, so the view model is read only when it or one of
    // its LiveData is dirty.
    if ((dirtyFlags and 0x8dL) != 0L) {
        if ((dirtyFlags and 0x89L) != 0L) {
            val showStopData = viewModel?.showStopButton
            // Re-registers slot 0 on each pass; a null view model passes null here, which leaves
            // showStopValue null.
            updateLiveDataRegistration(0, showStopData)
            showStopValue = showStopData?.value
            showStopNull = showStopValue == null
            dirtyFlags = dirtyFlags or (if (showStopNull) 0x200L else 0x100L)
        }
        if ((dirtyFlags and 0x8cL) != 0L) {
            val hidePlayData = viewModel?.hidePlayButton
            updateLiveDataRegistration(2, hidePlayData)
            hidePlayValue = hidePlayData?.value
            hidePlayNull = hidePlayValue == null
            dirtyFlags = dirtyFlags or (if (hidePlayNull) 0x800L else 0x400L)
        }
    }
    // a missing value keeps the stop button hidden and hides the play button
    val showStop = if ((dirtyFlags and 0x89L) != 0L && !showStopNull) showStopValue!! else false
    // For example, hidePlayButton holding false gives hidePlay false and a VISIBLE play button,
    // while true gives INVISIBLE.
    val hidePlay = if ((dirtyFlags and 0x8cL) != 0L) {
        if (hidePlayNull) true else hidePlayValue!!
    } else {
        false
    }
    if ((dirtyFlags and 0x90L) != 0L) {
        this.titleLayout.setItem(presenter)
    }
    // Runs only on a full refresh, so each invalidateAll creates a new VideoSurfaceListener for
    // the TextureView.
    if ((dirtyFlags and 0x80L) != 0L) {
        this.titleLayout.setTitle(root.resources.getString(2132017184))
        this.playButton.setOnClickListener(mCallback1)
        this.pauseButton.setOnClickListener(mCallback2)
        val textureView = this.videoView
        textureView.surfaceTextureListener = VideoSurfaceListener(textureView, 2131951617)
    }
    if ((dirtyFlags and 0x8cL) != 0L) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        this.playButton.visibility = if (hidePlay) View.INVISIBLE else View.VISIBLE
    }
    if ((dirtyFlags and 0x89L) != 0L) {
        this.pauseButton.visibility = if (!showStop) View.INVISIBLE else View.VISIBLE
    }
    executeBindingsOn(this.titleLayout)
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true
        }
    }
    if (this.titleLayout.hasPendingBindings()) {
        return true
    }
    return false
  }

  public override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x80L
    }
    this.titleLayout.invalidateAll()
    requestRebind()
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
        // Slots match the updateLiveDataRegistration calls: 0 is showStopButton and 2 is
        // hidePlayButton. Slot 1 is the included title, whose bit 0x2 no branch of executeBindings
        // tests.
        0 -> return onChangeViewModelShowStopButton(`object` as LiveData<*>?, fieldId)
        1 -> return onChangeStub(`object` as TitleViewBinding?, fieldId)
        2 -> return onChangeViewModelHidePlayButton(`object` as LiveData<*>?, fieldId)
    }
    return false
  }
  private fun onChangeViewModelShowStopButton(ViewModelShowStopButton: LiveData<*>?,
      fieldId: Int): Boolean {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }
    return false
  }
  private fun onChangeStub(Stub: TitleViewBinding?, fieldId: Int): Boolean {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }
    return false
  }
  private fun onChangeViewModelHidePlayButton(ViewModelHidePlayButton: LiveData<*>?,
      fieldId: Int): Boolean {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }
    return false
  }
  /**
   * Actions are read at click time, and a null action ignores the click. requireContext throws if
   * the fragment is no longer attached.
   */
  override fun onClick(sourceId: Int) {
    when(sourceId) {
      1 -> {
        val listener = this.nextAction
        if (listener != null) {
            val fragment = listener.fragment
            fragment.startScanning()
        }
      }
      2 -> {
        val stopListener = this.previousAction
        if (stopListener != null) {
            val fragment = stopListener.fragment
            Messages.show(fragment.requireContext(), 2132018480)
        }
      }
    }
  }

    /**
     * Forwarded so the included title shares this lifecycle owner; the LiveData registered in
     * executeBindings is observed only while a lifecycle owner is set.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.titleLayout.setLifecycleOwner(lifecycleOwner)
    }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)

    init {
      sIncludes.setIncludes(arrayOf("view_title"), intArrayOf(4), intArrayOf(2131558590))
    }
  }
}
