/*
 * Abstract binding base for an image button with a text label; subclasses implement setItem and
 * setTitle to bind a view state and a title string into the item and title fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import state.ViewState;

public abstract class ImageButtonBinding extends ViewDataBinding {
    public final ImageButton actionButton;

    public final TextView label;

    public ViewState item;
    public String title;


    public abstract void setItem(ViewState viewModel);

    public abstract void setTitle(String title);

    public ImageButtonBinding(Object obj, View view, ImageButton imageButton, TextView textView) {
        super(0, view, obj);
        this.actionButton = imageButton;
        this.label = textView;
    }
}
