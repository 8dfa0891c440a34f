package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import nz.torneren.R;

/**
 * Base binding of the test-fire success screen (fragment_test_fire_success): one done button whose
 * click goes to the fragment's two-argument listener.
 */
public abstract class SuccessBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;

    public Function2<Object, Object, Unit> listener;

    public final Button doneButton;

    public SuccessBinding(Object parent, View root, Button button) {
        // No observable slots are reserved.
        super(parent, root, 0);
        this.doneButton = button;
    }

    public static SuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_test_fire_success, parent, attachToParent);
    }
}
