/*
 * Abstract binding base for a two-field form in which each EditText has its own error TextView,
 * with one submit button. The view state and CoordinatesFormViewModel fields carry what a subclass
 * binds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import callbacks.ViewState;
import app.location.CoordinatesFormViewModel;

public abstract class EditFormBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final EditText firstNameInput;

    public final EditText lastNameInput;

    public ViewState model;
    public final TextView firstNameError;
    public final TextView lastNameError;
    public final Button submitButton;


    public CoordinatesFormViewModel viewModel;

    /**
     * The arguments alternate input and error view: editText goes with textView and editText2 with
     * textView2, followed by the button.
     */
    public EditFormBinding(Object obj, View view, EditText editText, TextView textView, EditText editText2, TextView textView2, Button button) {
        super(3, view, obj);
        this.firstNameInput = editText;
        this.firstNameError = textView;
        this.lastNameInput = editText2;
        this.lastNameError = textView2;
        this.submitButton = button;
    }
}
