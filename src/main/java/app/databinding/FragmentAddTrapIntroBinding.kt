/*
 * Binds the add-trap intro screen's views to four nullable actions and a state object, all
 * inherited from DialogBinding, and tracks pending work as bits in mDirtyFlags. invalidateAll,
 * called from init, sets the full-refresh bit and requests a rebind. executeBindings then takes a
 * snapshot of the flags, clears them, updates only the views whose bits are set, and finally runs
 * the included title binding. Each click reaches onClick through one of three ClickCallback
 * objects keyed 1 to 3, which runs whichever action is set at that moment.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LifecycleOwner
import dispatch.CallbackClickListener as ClickCallback
import callback.ClickCallbackListener
import common.BindingAdapters
import common.textAdapters
import common.IntroBindingAdapters
import app.di.ComponentHolder as AppBindingComponent
import app.databinding.ImageButtonBinding as TitleViewBinding
import nz.torneren.AddTrapActivity
import nz.torneren.ui.addtrap.IntroFragment

/**
 * bindings[0] is the root layout and indices 1 to 7 go to the base constructor; indices 8 and 9,
 * filled for the ids in sViewsWithIds, are not passed on.
 */
public class FragmentAddTrapIntroBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : DialogBinding(component, root, bindings[3] as Button?, bindings[5] as Button?,
        bindings[4] as Button?, bindings[2] as ImageView?, bindings[6] as TextView?,
        bindings[1] as TextView?, bindings[7] as TitleViewBinding?), ClickCallbackListener {
  /**
   * Starts at -1, with every bit set, until init calls invalidateAll. Bit 0x20 means full refresh.
   * Bits 0x4, 0x8, 0x10 and 0x2 are tested together with it for action2, action, backAction and
   * action1. executeBindings adds 0x40 or 0x80 to record whether backAction was non-null or null.
   */
  var mDirtyFlags: Long = -1

  /**
   * Callbacks are created once and reused on every rebind; the number each one carries is the
   * sourceId that onClick switches on: 1 back, 2 location, 3 camera.
   */
  val mCallback2: ClickCallback

  val mCallback3: ClickCallback

  val mCallback1: ClickCallback

  /**
   * mapBindings walks root and returns a 10-slot array; the casts in the primary constructor
   * depend on that layout, including the included title at slot 7.
   */
  constructor(component: DataBindingComponent?, root: View) : this(component, root,
      ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds))

  init {
    ensureBindingComponentIsNotNull(IntroBindingAdapters::class.java)
    (bindings[0] as ConstraintLayout).setTag(null)
    this.backButton.setTag(null)
    this.cameraButton.setTag(null)
    this.locationButton.setTag(null)
    this.map.setTag(null)
    this.radioButton.setTag(null)
    this.text.setTag(null)
    setContainedBinding(this.title)
    setRootTag(root)
    // listeners
    mCallback2 = ClickCallback(this, 2)
    mCallback3 = ClickCallback(this, 3)
    mCallback1 = ClickCallback(this, 1)
    // Must come after the callbacks are assigned, because the first executeBindings attaches them
    // as click listeners.
    invalidateAll()
  }

  protected override fun executeBindings() {
    var dirtyFlags: Long
    // The flags are read and cleared under the lock, so a property change during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewState = this.action1
    val cameraListener = this.action2
    val listener = this.action
    val presenter = this.backAction
    var presenterNull = true

    // True only when the camera bits are dirty and action2 is null; when those bits are clean it
    // stays false and the camera button is left untouched.
    val cameraListenerNull = (dirtyFlags and 0x24L) != 0L && cameraListener == null
    val listenerNull = (dirtyFlags and 0x28L) != 0L && listener == null
    // After invalidateAll the flags are 0x20. With backAction null, presenterNull stays true and
    // 0x80 is added. With backAction set, presenterNull becomes false and 0x40 is added.
    if ((dirtyFlags and 0x30L) != 0L) {
        if (presenter != null) {
            presenterNull = false
        }
        // remember which source the map drawable is loaded from
        dirtyFlags = if (presenterNull) dirtyFlags or 0x80L else dirtyFlags or 0x40L
    } else {
        // presenterNull is read only inside branches guarded by 0x30, so this value does not reach
        // any view.
        presenterNull = false
    }
    // Bit 0x40 is set only when backAction is non-null, so the non-zero resource id is the one
    // loaded here.
    val presenterDrawable: Drawable? = if ((dirtyFlags and 0x40L) != 0L) {
        root.context.getDrawable(if (presenter != null) 2131230761 else 0)
    } else {
        null
    }
    val mapDrawable: Drawable? = if ((dirtyFlags and 0x30L) != 0L) {
        if (presenterNull) {
            AppCompatResources.getDrawable(this.map.context, 2131230761)
        } else {
            presenterDrawable
        }
    } else {
        null
    }
    // 0x20 comes only from invalidateAll, so the click listeners, text arrays and title string are
    // set once per full refresh, not on each property change.
    if ((dirtyFlags and 0x20L) != 0L) {
        this.backButton.setOnClickListener(mCallback1)
        this.cameraButton.setOnClickListener(mCallback3)
        this.locationButton.setOnClickListener(mCallback2)
        (mBindingComponent as AppBindingComponent).textAdapters.setTextArray(this.radioButton, 2130903040)
        (mBindingComponent as AppBindingComponent).textAdapters.setTextArray(this.text, 2130903043)

        this.title.setTitle(root.resources.getString(2132017247))
    }
    if ((dirtyFlags and 0x30L) != 0L) {
        this.backButton.visibility = if (presenterNull) View.GONE else View.VISIBLE
        this.map.setImageDrawable(mapDrawable)
    }
    if ((dirtyFlags and 0x24L) != 0L) {
        this.cameraButton.visibility = if (cameraListenerNull) View.GONE else View.VISIBLE
    }
    if ((dirtyFlags and 0x28L) != 0L) {
        this.locationButton.visibility = if (listenerNull) View.GONE else View.VISIBLE
    }
    if ((dirtyFlags and 0x22L) != 0L) {
        this.title.setItem(viewState)
    }
    // Runs the included title's own pending bindings right after this binding has handed it new
    // values.
    executeBindingsOn(this.title)
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
            return true
        }
    }
    if (this.title.hasPendingBindings()) {
        return true
    }
    return false
  }

  public override fun invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L
    }
    this.title.invalidateAll()
    requestRebind()
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
        // A change of the included title sets 0x1. No branch of executeBindings tests that bit, so
        // it only makes hasPendingBindings report true until the next pass.
        0 -> return onChangeStub(`object` as TitleViewBinding?, fieldId)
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

  /**
   * Each action is read when the click happens, so an action set after binding still runs; a null
   * action makes the click do nothing.
   */
  override fun onClick(sourceId: Int) {
    when(sourceId) {
      3 -> {
        val cameraListener = this.action2
        if (cameraListener != null) {
            cameraListener.run()
        }
      }
      1 -> {
        val presenter = this.backAction
        if (presenter != null) {
            presenter.run()
        }
      }
      2 -> {
        val listener = this.action
        if (listener != null) {
            listener.run()
        }
      }
    }
  }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.title.setLifecycleOwner(lifecycleOwner)
    }

  companion object {
    /**
     * Ten slots: the view_title layout is included at slot 7, and the two ids in sViewsWithIds map
     * to slots 8 and 9.
     */
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(10)

    @JvmField
    val sViewsWithIds: SparseIntArray

    init {
      sIncludes.setIncludes(arrayOf("view_title"), intArrayOf(7), intArrayOf(2131558590))
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(2131362546, 8)
      sViewsWithIds.put(2131361884, 9)
    }
  }
}
