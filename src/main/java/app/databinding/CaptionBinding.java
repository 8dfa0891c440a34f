/*
 * Abstract binding base for fragment_join_project_success that holds the caption text and action
 * button, plus the caption string and view state a subclass binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import state.ViewState;
import nz.torneren.R;

public abstract class CaptionBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button actionButton;

    public final TextView captionText;

    public ViewState viewModel;


    public String caption;
    public CaptionBinding(Object obj, View view, TextView textView, Button button) {
        super(0, view, obj);
        this.captionText = textView;
        this.actionButton = button;
    }

    /** Sets the view state whose run() the action button's click calls. */
    public void setOnDoneClick(ViewState onDoneClick) {
        this.viewModel = onDoneClick;
        // Requests a full rebind through the subclass's invalidateAll rather than marking only
        // this variable.
        invalidateAll();
    }

    public static CaptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding generated for the layout; if that is not a
        // CaptionBinding, the implicit cast throws ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_join_project_success, parent, attachToParent);
    }
}
