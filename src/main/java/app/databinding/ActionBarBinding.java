/*
 * Binds a screen that holds an included title binding and one action button, and keeps the page
 * iterator that a click on that button advances. The next-listener accessors convert between a
 * Kotlin no-argument function and that iterator, so callers can pass either form while the field
 * keeps one type. The static inflate gets the concrete subclass through the data binding library's
 * layout lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import app.navigation.PageIterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nz.torneren.R;

public abstract class ActionBarBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator listener;

    public final ImageButtonBinding viewModel;
    public final Button actionButton;

    public ActionBarBinding(View root, Button button, Object bindingComponent, ImageButtonBinding imageButtonBinding) {
        super(1, root, bindingComponent);
        this.viewModel = imageButtonBinding;
        this.actionButton = button;
    }

    /** The next button's listener, as the check-stability screen gives it: a function run on a click. */
    public Function0<Unit> getNextListener() {
        PageIterator current = listener;
        // Each call builds a new wrapper around the iterator read just above. A later
        // setNextListener does not change a function already handed out, and two calls never
        // return the same object.
        return current == null ? null : () -> {
            current.next();
            return Unit.INSTANCE;
        };
    }

    public void setNextListener(Function0<Unit> nextListener) {
        // The method reference wraps the function as a PageIterator and drops its Unit result, so
        // after this call getNextListener returns a new wrapper, not the function passed in.
        listener = nextListener == null ? null : nextListener::invoke;
    }

    /** The check-stability screen (fragment_add_trap_check_stability). */
    public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_check_stability, parent, attachToParent);
    }
}
