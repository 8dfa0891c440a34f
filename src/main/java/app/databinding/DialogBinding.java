/*
 * Holds the views of the add-trap intro layout, which are three buttons, an image, two text views
 * and an included title binding, plus four ViewState fields for its actions. It has no binding
 * pass of its own; inflate returns a concrete subclass through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import app.navigation.ViewState;
import nz.torneren.R;

public abstract class DialogBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ViewState action1;
    public ViewState backAction;
    public ViewState action;
    public ViewState action2;

    public final Button backButton;
    public final Button cameraButton;
    public final Button locationButton;
    public final ImageView map;
    public final TextView radioButton;
    public final TextView text;
    public final ImageButtonBinding title;

    /**
     * Parameter names differ from the fields they fill: primaryButton goes to backButton,
     * secondaryButton to cameraButton, closeButton to locationButton, iconView to map, titleView
     * to radioButton and messageView to text. Code that reads the fields must go by the field
     * names.
     */
    public DialogBinding(Object parent,
                         View view,
                         Button primaryButton,
                         Button secondaryButton,
                         Button closeButton,
                         ImageView iconView,
                         TextView titleView,
                         TextView messageView,
                         ImageButtonBinding viewModel) {
        super(1, view, parent);
        this.backButton = primaryButton;
        this.cameraButton = secondaryButton;
        this.locationButton = closeButton;
        this.map = iconView;
        this.radioButton = titleView;
        this.text = messageView;
        this.title = viewModel;
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_intro, parent, attachToParent);
    }
}
