/*
 * Binds one projects-list row. setProject stores a project, flags it dirty and requests a rebind,
 * and executeBindings later copies its name into the text view. The click listener, built once in
 * the constructor, is attached only on a full rebind and routes row taps back to onListenerClick.
 * That method navigates to the project through the presenter's fragment. The dirty flags, read and
 * cleared under the binding's lock, are the state the setters and the rebind share.
 */
package app.databinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.fragment.NavHostFragment;

import app.projects.ProjectsFragmentCallback;
import dispatch.CallbackClickListener;
import dispatch.ClickCallback;
import model.Project;
import nz.torneren.R;

/**
 * The projects list's row (view_projects_project, ProjectsAdapter's binding): shows the bound
 * project's name; a tap on the row opens the project.
 */
public final class ProjectItemBinding extends ViewDataBinding implements ClickCallback {
    /**
     * Bit 0x1 marks a changed project and bit 0x2 a full rebind. It starts as all ones, but the
     * constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    private Project project;
    private ProjectsFragmentCallback presenter;

    public final FrameLayout rowLayout;
    public final TextView nameText;
    public final CallbackClickListener rowListener;

    public ProjectItemBinding(DataBindingComponent component, View root) {
        // Collects the layout's two bound views into an array, which the constructor reads back as
        // the row layout at 0 and the name text at 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, null));
    }

    private ProjectItemBinding(DataBindingComponent component, View root, Object[] views) {
        // No observable slots: the project and presenter are plain values.
        super(component, root, 0);
        this.rowLayout = (FrameLayout) views[0];
        this.nameText = (TextView) views[1];
        this.rowLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onListenerClick, which does not read it because the row is the
        // only clickable view.
        this.rowListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    public Project getProject() {
        return this.project;
    }

    /** Binds a project; its name shows on the next executeBindings(). */
    public void setProject(Project project) {
        this.project = project;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public ProjectsFragmentCallback getPresenter() {
        return this.presenter;
    }

    /**
     * Not marked dirty and no rebind requested, because the presenter is read only when a row is
     * tapped.
     */
    public void setPresenter(ProjectsFragmentCallback presenter) {
        this.presenter = presenter;
    }

    /** A tap on the row opens its project (ProjectFragment, whose view model reads "projectId"). */
    @Override
    public final void onListenerClick(int sourceId) {
        ProjectsFragmentCallback presenter = this.presenter;
        // A tap before both the presenter and the project are bound does nothing.
        if (presenter != null && project != null) {
            Bundle arguments = new Bundle();
            arguments.putString("projectId", project.getId());
            NavHostFragment.findNavController(presenter.getFragment()).navigate(R.id.action_projects_to_project, arguments);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Clearing the flags under the lock means a setter that runs during this pass sets a
            // fresh bit and requests another rebind.
            this.dirtyFlags = 0L;
        }
        Project project = this.project;
        // Example: after setProject the flags are 0x1, so the listener is not attached again, but
        // 0x1 & 0x3 refreshes the name; after invalidateAll the flags are 0x2, which does both.
        if ((flags & 0x2L) != 0L) {
            this.rowLayout.setOnClickListener(this.rowListener);
        }
        if ((flags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, project != null ? project.getName() : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ProjectItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_projects_project, parent, attachToParent);
    }
}
