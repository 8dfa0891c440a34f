package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.location.CoordinatesFormViewModel;
import callbacks.ViewState;
import nz.torneren.R;

/**
 * Base binding of the typed-coordinates screen (fragment_edit_trap_coords): latitude and longitude
 * inputs for the view model's coordinatesForm and a submit button that runs the fragment's
 * submitButton target.
 */
public abstract class CoordinatesFormBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;

    public CoordinatesFormViewModel viewModel;
    public ViewState submitButton;

    public final EditText latitudeInput;
    public final EditText longitudeInput;
    public final Button saveButton;

    public CoordinatesFormBinding(Object parent, View root, EditText latitudeInput, EditText longitudeInput,
                                  Button saveButton) {
        // Three observable slots: the form and its latitude and longitude fields.
        super(parent, root, 3);
        this.latitudeInput = latitudeInput;
        this.longitudeInput = longitudeInput;
        this.saveButton = saveButton;
    }

    public static CoordinatesFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_trap_coords, parent, attachToParent);
    }
}
