/*
 * Binds a project-list layout (an action button, an empty-state text, a RecyclerView and an
 * included title binding) to the view model's projects LiveData. Bit 0x1 marks a title change, 0x2
 * a change to the projects LiveData and 0x20 a full invalidation. Bits 0x40 and 0x80 are only ever
 * set on the local copy of the flags inside executeBindings. Clicking the action button goes
 * through ClickCallback2 into onClick, which navigates from the listener's ProjectsFragment. The
 * title binding shares invalidation, the lifecycle owner and execution with this binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import adapters.BindingAdapters as VisibilityAdapters
import app.callback.ClickCallback2
import app.callback.ClickCallbackListener
import androidx.navigation.fragment.NavHostFragment
import nz.torneren.R
import nz.torneren.ui.projects.ProjectsFragment

class ProjectsListBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>
) : MessageListBinding(bindingComponent, root, bindings[2] as Button?, bindings[1] as TextView?,
    bindings[4] as RecyclerView?,
    bindings[3] as ImageButtonBinding?
), ClickCallbackListener {
    /**
     * Pending-change bits. The -1 start is replaced with 0x20 by the invalidateAll call in init.
     */
    var mDirtyFlags = -1L
    /**
     * Click bridge with id 1; onClick ignores the id because only the action button uses it.
     */
    val mCallback3: ClickCallback2

    init {
        // Requires a binding component that supplies the BindingAdapters class used by this
        // layout's adapters.
        ensureBindingComponentIsNotNull(VisibilityAdapters::class.java)
        (bindings[0] as ConstraintLayout).setTag(null)
        actionButton.setTag(null)
        emptyText.setTag(null)
        // Makes the title binding a child, so hasPendingBindings and invalidateAll cover it.
        setContainedBinding(titleView)
        setRootTag(root)
        mCallback3 = ClickCallback2(this, 1)
        invalidateAll()
    }

    /**
     * mapBindings fills 5 slots: 0 root, 1 empty text, 2 action button, 3 included title, and 4
     * the RecyclerView found through SPARSE_VIEWS.
     */
    constructor(component: DataBindingComponent, root: View) : this(
        component,
        root,
        mapBindings(component, root, 5, INCLUDES, SPARSE_VIEWS)
    )

    /**
     * With a null listener the click does nothing. Otherwise it navigates by the projects action
     * with no arguments.
     */
    override fun onClick(view: Int) {
        listener?.let {
            val fragment: ProjectsFragment = it.fragment
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_projects, null, null)
        }
    }

    override fun executeBindings() {
        var flags: Long
        // Reading and zeroing the flags under the lock keeps changes flagged during the pass for
        // the next one.
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }

        val vm = viewModel
        // This value becomes the title's item whenever a bit in mask 0x28 is set.
        val state = organisationIndicatorListener

        // The empty text is hidden while the list is not loaded (null) or holds projects; it shows
        // only for a loaded, empty list.
        var projects: List<*>? = null
        var hideEmptyText = true
        val projectsMissing: Boolean
        if ((flags and 0x26L) != 0L) {
            val projectsLiveData = vm?.projects
            // Slot 1 observes the projects LiveData, so its updates set bit 0x2 through
            // onFieldChange.
            updateLiveDataRegistration(1, projectsLiveData)
            if (projectsLiveData != null) {
                projects = projectsLiveData.value
            }
            projectsMissing = projects == null
            // only the local copy of the flags records which branch was taken
            flags = if (projectsMissing) flags or 0x80L else flags or 0x40L
        } else {
            projectsMissing = false
        }

        // projectsNotEmpty is evaluated only when the list was present, meaning bit 0x40 was added
        // above.
        val projectsNotEmpty = if ((flags and 0x40L) != 0L)
            !(projects?.isEmpty() ?: false)
        else false

        // Worked cases: an empty list gives projectsNotEmpty false, so hideEmptyText is false and
        // the text is shown. A list of three gives true and hides it. A null list leaves
        // hideEmptyText true and also hides it.
        if ((flags and 0x26L) != 0L) {
            if (!projectsMissing) {
                hideEmptyText = projectsNotEmpty
            }
        } else {
            hideEmptyText = false
        }

        // One-time setup after invalidateAll: the click listener and the title text.
        if (flags and 0x20L != 0L) {
            actionButton.setOnClickListener(mCallback3)
            titleView.setTitle(root.resources.getString(R.string.no_data))
        }

        if (flags and 0x26L != 0L){
            emptyText.visibility = if (hideEmptyText) View.GONE else View.VISIBLE
        }

        // 0x28 contains 0x20, so the title item is also refreshed after a full invalidation.
        if (flags and 0x28L != 0L) {
            titleView.setItem(state)
        }
        // The child binding runs on every pass, whether or not this binding had any bits set.
        titleView.executePendingBindings()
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
            // Overwrites any pending bits with 0x20, which is part of masks 0x26 and 0x28, so
            // every view is rebound.
            mDirtyFlags = 0x20L
        }
        titleView.invalidateAll()
        requestRebind()
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        // Forwarding the owner lets the included title observe LiveData with the same lifecycle as
        // this binding.
        super.setLifecycleOwner(owner)
        titleView.lifecycleOwner = owner
    }

    // ui update listeners
    private fun onChangeTitleView(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) return false
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeViewModelProjects(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean =
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                true
            }
            else -> {
                false
            }
        }

    /**
     * Slot 0 routes to the title handler and slot 1 to the projects LiveData. Only a whole-object
     * change sets a bit.
     */
    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeTitleView(localFieldId, localFieldObj, fieldId)
            1 -> return onChangeViewModelProjects(localFieldId, localFieldObj, fieldId)
            else -> return false
        }
    }


    companion object {
        /**
         * The root (index 0) includes the view_title layout, whose binding is stored in slot 3.
         */
        private val INCLUDES = IncludedLayouts(5)
        .apply {
            setIncludes(
                0,
                arrayOf("view_title"), intArrayOf(3),
                intArrayOf(R.layout.view_title),
            )

        }
        private val SPARSE_VIEWS: SparseIntArray? = SparseIntArray()
            .apply {
                // The message_list view has no binding expression, so it is located by id and
                // placed in slot 4.
                put(R.id.message_list, 4)
            }

    }
}
