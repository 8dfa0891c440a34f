/*
 * Abstract binding base for the fragment_edit_trap form: an avatar image with a badge, a name
 * input and save, cancel and edit buttons, plus the EditTrapViewModel, FormHandler and view state
 * that a subclass binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import callbacks.ViewState;
import app.location.EditTrapViewModel;
import form.FormHandler;
import nz.torneren.R;

public abstract class ProfileFormBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ShapeableImageView avatar;
    public final ImageView badge;
    public final Button cancelButton;
    public final Button editButton;
    public final EditText nameInput;
    public FormHandler formHandler;

    public EditTrapViewModel viewModel;
    public ViewState extendedFab;
    public final Button saveButton;

    /**
     * The arguments map button to saveButton, button2 to cancelButton and button3 to editButton,
     * with the avatar, badge and name input between them. Swapping the buttons here would wire
     * clicks and state to the wrong views.
     */
    public ProfileFormBinding(Object obj, View view, Button button, Button button2, ShapeableImageView shapeableImageView, ImageView imageView, EditText editText, Button button3) {
        super(4, view, obj);
        this.saveButton = button;
        this.cancelButton = button2;
        this.avatar = shapeableImageView;
        this.badge = imageView;
        this.nameInput = editText;
        this.editButton = button3;
    }

    /** Inflates fragment_edit_trap and binds it with the default binding component. */
    public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_trap, parent, attachToParent);
    }
}
