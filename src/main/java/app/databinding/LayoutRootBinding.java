/*
 * Abstract binding base holding the root ConstraintLayout; the 3 passed up matches the field ids 0
 * to 2 that CardLayoutBinding.onFieldChange handles.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutRootBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ConstraintLayout container;

    public LayoutRootBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(3, view, obj);
        this.container = constraintLayout;
    }

}
