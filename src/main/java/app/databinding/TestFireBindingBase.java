package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import nz.torneren.R;
import testfire.TestFireViewModel;

/**
 * Base binding of the test-fire wait screen (fragment_test_fire_wait): the play button, the
 * included title and the view model whose running state switches the button and the progress
 * indicator. The fragment's confirm listener takes two arguments, as the test-fire success
 * screen's does.
 */
public abstract class TestFireBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public TestFireViewModel viewModel;
    public ConfirmListener listener;

    public final Button playButton;
    public final ImageButtonBinding stubLayout;

    public TestFireBindingBase(View root, Button playButton, Object component, ImageButtonBinding stubLayout) {
        // Two observed slots: the included title (0) and the view model's running state (1).
        super(component, root, 2);
        this.playButton = playButton;
        this.stubLayout = stubLayout;
    }

    /** Sets the listener the play button's click is confirmed with. */
    public void setOnClickConfirm(Function2<Object, Object, Unit> listener) {
        this.listener = new ConfirmListener(listener);
    }

    /** A confirm listener with its owner, the fragment that set it: the one whose view this binding is. */
    public final class ConfirmListener implements Function2<Object, Object, Unit> {
        private final Function2<Object, Object, Unit> block;

        ConfirmListener(Function2<Object, Object, Unit> block) {
            this.block = block;
        }

        public Fragment getOwner() {
            return FragmentManager.findFragment(getRoot());
        }

        @Override
        public Unit invoke(Object first, Object second) {
            return block.invoke(first, second);
        }
    }

    public static TestFireBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_test_fire_wait, parent, attachToParent);
    }
}
