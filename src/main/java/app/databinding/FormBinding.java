/*
 * Abstract base for the trap-edit form binding. It holds the save and cancel buttons, the avatar
 * image, the name field and the included title binding. It also holds the three variables
 * EditTrapBinding reads when binding: manager, clickListener and viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import app.location.TrapEditViewModel;
import app.state.ViewState;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class FormBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final Button saveButton;
    public final ShapeableImageView avatarView;
    public final EditText nameField;
    public final Button cancelButton;
    public final ImageButtonBinding toolbar;
    /**
     * Run when avatarView or saveButton is tapped. Nothing runs while this is null.
     */
    public ViewState manager;
    public ViewState clickListener;
    /**
     * Supplies the trap name form and the state LiveData that control the cancel button.
     */
    public TrapEditViewModel viewModel;

    public FormBinding(Object component, View root, Button saveButton,
            ShapeableImageView avatarView, EditText nameField, Button cancelButton,
            ImageButtonBinding toolbar) {
        super(4, root, component);
        this.saveButton = saveButton;
        this.avatarView = avatarView;
        this.nameField = nameField;
        this.cancelButton = cancelButton;
        this.toolbar = toolbar;
    }
}
