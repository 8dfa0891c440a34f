/*
 * Binds a sync-status layout (a progress indicator, an action button, a clickable label, an
 * included title binding and a scroll view) to the view model's activeState and projectLiveData.
 * Bit 0x1 marks an activeState change, 0x2 a project change, 0x4 a title change and 0x80 a full
 * invalidation. Two ClickCallback2 instances reach onClick: id 1 from the label navigates with the
 * host fragment's projectId argument, and id 2 from the action button shows a LeaveProjectDialog.
 * executeBindings sets the title text to the project name, sets the title item to a ViewState
 * wrapping the listener's onRemoveProject, and toggles the indicator and button visibility from
 * activeState.
 */
package app.databinding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.library.baseAdapters.BR
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import adapters.BindingAdapters
import app.callback.ClickCallback2
import app.callback.ClickCallbackListener
import androidx.navigation.fragment.NavHostFragment
import app.project.ui.LeaveProjectDialog
import callbacks.ViewState
import com.google.android.material.progressindicator.CircularProgressIndicator
import nz.torneren.R

class SyncStatusBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>
) : SettingsBinding(bindingComponent, root, bindings[2] as Button?, bindings[4] as ImageButtonBinding?,
    bindings[1] as Button?, bindings[5] as ScrollView?
), ClickCallbackListener {
    /**
     * Pending-change bits. The -1 start is overwritten with 0x80 when invalidateAll runs in init.
     */
    var mDirtyFlags = -1L
    val progressIndicator: CircularProgressIndicator
    val mCallback6: ClickCallback2
    val mCallback5: ClickCallback2

    init {
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        (bindings[0] as ConstraintLayout).setTag(null)
        // The indicator is not a parent-class property, so this class takes it from slot 3 itself.
        this.progressIndicator = bindings[3] as CircularProgressIndicator
        this.progressIndicator.setTag(null)
        this.actionButton.setTag(null)
        // Makes the title binding a child, so its pending state and invalidation follow this
        // binding.
        setContainedBinding(titleView)
        label.setTag(null)
        setRootTag(root)
        // Both callbacks must exist before invalidateAll, because the first pass with bit 0x80
        // attaches them to the label and the action button.
        mCallback5 = ClickCallback2(this, 1)
        mCallback6 = ClickCallback2(this, 2)
        invalidateAll()
    }

    /**
     * mapBindings fills 6 slots: 0 root, 1 label, 2 action button, 3 progress indicator, 4
     * included title, and 5 the scroll view found through VIEWS_WITH_IDS.
     */
    constructor(component: DataBindingComponent, root: View) : this(
        component,
        root,
        mapBindings(component, root, 6, INCLUDES, VIEWS_WITH_IDS)
    )

    /**
     * Id 1 comes from the label and id 2 from the action button; any other id is ignored. In both
     * cases the listener is only checked for null and is never called.
     */
    override fun onClick(view: Int) {
        if (view != 1) {
            if (view == 2) {
                val handler = cancelListener
                if (handler != null) {
                    // findFragment looks up the fragment that hosts the root view and throws if
                    // there is none.
                    val fragment = FragmentManager.findFragment<Fragment>(root)
                    val dialog = LeaveProjectDialog()
                    val fragmentManager = fragment.childFragmentManager
                    // The dialog goes into the child fragment manager, tagged with its class's
                    // simple name.
                    dialog.show(fragmentManager, LeaveProjectDialog::class.simpleName)
                }
            }
        } else {
            val handler = switchOrgListener
            if (handler != null) {
                val fragment = FragmentManager.findFragment<Fragment>(root)
                val navController = NavHostFragment.findNavController(fragment)
                val bundle = Bundle()
                // The host fragment must have arguments containing a projectId string.
                // requireArguments throws without arguments, and the !! throws if the key is
                // missing.
                val projectId = fragment.requireArguments().getString("projectId")!!
                bundle.putString("projectId", projectId)
                // Navigates to a destination id, passing the same projectId on in a new bundle.
                navController.navigate(2131361880, bundle, null)
            }
        }
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        // Forwarding the owner lets the included title observe LiveData under the same lifecycle.
        super.setLifecycleOwner(owner)
        titleView.setLifecycleOwner(owner)
    }

    override fun executeBindings() {
        val flags: Long
        // Reading and clearing the flags under one lock means a change flagged mid-pass sets bits
        // for the next pass.
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }

        val vm = viewModel
        val state = listener

        var projectName: String? = null
        var isActive: Boolean? = null
        var projectStatus = false

        // 0x8b is the union of masks 0x89 and 0x8a, so the view model is read only if one of them
        // applies.
        if ((flags and 0x8bL) != 0L) {
            if ((flags and 0x89L) != 0L) {
                val isActiveLiveData = vm?.activeState
                // Slot 0 observes activeState, and its updates set bit 0x1 through onFieldChange.
                updateLiveDataRegistration(0, isActiveLiveData)
                isActive = isActiveLiveData?.value
                // safeUnbox treats null as false, so projectStatus is true unless activeState is
                // exactly true.
                projectStatus = !safeUnbox(isActive)
            }
            if ((flags and 0x8aL) != 0L) {
                val projectLiveData = vm?.projectLiveData
                // Slot 1 observes the project LiveData. A missing view model, LiveData or value
                // leaves projectName null.
                updateLiveDataRegistration(1, projectLiveData)
                projectName = projectLiveData?.value?.name
            }
        }

        if ((flags and 0x80L) != 0L) {
            actionButton.setOnClickListener(mCallback6)
            label.setOnClickListener(mCallback5)
        }

        if (flags and 0x90L != 0L) {
            // A null listener clears the title item. Otherwise the ViewState forwards to the
            // listener's onRemoveProject.
            titleView.setItem(if (state != null) ViewState(state::onRemoveProject) else null)
        }
        if (flags and 0x8aL != 0L) {
            titleView.setTitle(projectName)
        }

        if ((flags and 0x89L) != 0L) {
            // Worked cases: activeState true shows the indicator and hides the action button.
            // False or null hides the indicator and shows the button.
            progressIndicator.visibility = if (projectStatus) View.INVISIBLE else View.VISIBLE
            this.actionButton.visibility = if (isActive == true) View.INVISIBLE else View.VISIBLE
        }

        // Runs the title's pending bindings on every pass, including passes where this binding had
        // no bits set.
        executeBindingsOn(titleView)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (titleView.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so the next pass rebinds all views
            // and listeners.
            mDirtyFlags = 0x80L
        }
        titleView.invalidateAll()
        requestRebind()
    }

    private fun onChangeViewModelIsActive(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeViewModelProject(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    private fun onChangeTitleView(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    /**
     * Slots 0 and 1 are the two LiveData registrations and slot 2 is the title; only a
     * whole-object change sets a bit.
     */
    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelIsActive(localFieldId, localFieldObj, fieldId)
            1 -> onChangeViewModelProject(localFieldId, localFieldObj, fieldId)
            2 -> onChangeTitleView(localFieldId, localFieldObj, fieldId)
            else -> false
        }
    }

    companion object {
        /**
         * The root (index 0) includes the view_title layout, and its binding occupies slot 4.
         */
        private val INCLUDES = IncludedLayouts(5).apply {
            setIncludes(
                0,
                arrayOf("view_title"),
                intArrayOf(4),
                intArrayOf(R.layout.view_title)
            )
        }

        private val VIEWS_WITH_IDS = android.util.SparseIntArray().apply {
            // The scroll view is located by id and stored in slot 5.
            put(R.id.project_scroll_view, 5)
        }

    }
}
