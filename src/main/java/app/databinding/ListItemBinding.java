package app.databinding;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListItemBinding extends androidx.databinding.ViewDataBinding {
    // Either the included title binding or the refresh layout, depending on the constructor used
    public final Object content;

    /**
     * Passes 1 to the superclass, while the refresh-layout constructor passes 3, so the two forms
     * are not interchangeable.
     */
    public ListItemBinding(Object bindingComponent, View root, ImageButtonBinding title) {
        super(1, root, bindingComponent);
        this.content = title;
    }

    public ListItemBinding(Object bindingComponent, View root, SwipeRefreshLayout layout) {
        super(3, root, bindingComponent);
        this.content = layout;
    }
}
