/*
 * Binds the test-fire screen: a progress indicator and a play button whose visibility follows the
 * view model's running LiveData, plus an included title. executeBindings registers running in
 * local slot 1, so its changes return through onFieldChange and set bit 0x2. A full refresh, bit
 * 0x10 from invalidateAll, attaches the play click callback and sets the title text. A play click
 * goes through onClick to the host activity's completeTestFire.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.progressindicator.CircularProgressIndicator
import dispatch.CallbackClickListener as ClickCallback
import callback.ClickCallbackListener
import common.BindingAdapters
import common.TestFireBindingAdapters
import app.databinding.ImageButtonBinding as TitleViewBinding
import nz.torneren.AddTrapActivity
import nz.torneren.ui.testfire.TestFireFragment

public class FragmentTestFireBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : TestFireBindingBase(root, bindings[1] as Button?, component, bindings[3] as TitleViewBinding?),
    ClickCallbackListener {
  /**
   * 0x10 is full refresh, 0x2 the running LiveData and 0x1 the included title; 0x4 is tested
   * together with the first two in the mask 0x16.
   */
  var mDirtyFlags: Long = -1

  val progressIndicator: CircularProgressIndicator

  val mCallback1: ClickCallback

  constructor(component: DataBindingComponent?, root: View) : this(component, root,
      ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds))

  init {
    ensureBindingComponentIsNotNull(TestFireBindingAdapters::class.java)
    (bindings[0] as ConstraintLayout).setTag(null)
    // Assigned here because the base constructor does not receive it; it must be set before setTag
    // is called on it below.
    progressIndicator = bindings[2] as CircularProgressIndicator
    this.progressIndicator.setTag(null)
    this.playButton.setTag(null)
    setContainedBinding(this.stubLayout)
    setRootTag(root)
    // listeners
    mCallback1 = ClickCallback(this, 1)
    invalidateAll()
  }

  protected override fun executeBindings() {
    // A val here, since no derived bits are added during the pass.
    val dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel = this.viewModel

    var viewModelRunningValue: Boolean? = null
    if ((dirtyFlags and 0x16L) != 0L) {
        val viewModelRunning = viewModel?.running
        updateLiveDataRegistration(1, viewModelRunning)
        // Both a null view model and a null LiveData value leave viewModelRunningValue null.
        viewModelRunningValue = viewModelRunning?.value
    }
    if ((dirtyFlags and 0x16L) != 0L) {
        // Exactly one of the two is visible. Running true shows the indicator and hides play,
        // while false or null shows play and hides the indicator.
        this.progressIndicator.visibility = if (viewModelRunningValue == true) View.VISIBLE else View.INVISIBLE
        this.playButton.visibility = if (viewModelRunningValue != true) View.VISIBLE else View.INVISIBLE
    }
    if ((dirtyFlags and 0x10L) != 0L) {
        this.playButton.setOnClickListener(mCallback1)
        this.stubLayout.setTitle(root.resources.getString(2132017222))
    }
    executeBindingsOn(this.stubLayout)
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true
        }
    }
    if (this.stubLayout.hasPendingBindings()) {
        return true
    }
    return false
  }

  public override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L
    }
    this.stubLayout.invalidateAll()
    requestRebind()
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
        // Slot 0 is the included title; no branch of executeBindings tests its bit 0x1, so a
        // change there only marks the binding as pending.
        0 -> return onChangeStub(`object` as TitleViewBinding?, fieldId)
        1 -> return onChangeViewModelRunning(`object` as LiveData<*>?, fieldId)
    }
    return false
  }
  private fun onChangeViewModelRunning(ViewModelRunning: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }
    return false
  }
  private fun onChangeStub(Stub: TitleViewBinding?, fieldId: Int): Boolean {
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }
    return false
  }

  override fun onClick(sourceId: Int) {
    // the only callback is the play button
    val listener = this.listener
    if (listener != null) {
        // These casts throw ClassCastException if the owner is not a TestFireFragment.Generic or
        // its host is not an AddTrapActivity.
        val fragment = listener.owner as TestFireFragment.Generic
        (BindingAdapters.getHost(fragment) as AddTrapActivity).completeTestFire()
    }
  }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.stubLayout.setLifecycleOwner(lifecycleOwner)
    }

  companion object {
    /**
     * Eight slots: the title is included at slot 3, and the four ids in sViewsWithIds map to slots
     * 4 to 7.
     */
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(8)

    @JvmField
    val sViewsWithIds: SparseIntArray

    init {
      sIncludes.setIncludes(arrayOf("view_title"), intArrayOf(3), intArrayOf(2131558590))
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(2131362615, 4)
      sViewsWithIds.put(2131362616, 5)
      sViewsWithIds.put(2131362540, 6)
      sViewsWithIds.put(2131362617, 7)
    }
  }
}
