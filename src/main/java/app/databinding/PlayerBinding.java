/*
 * Binds the add-trap detector-cards screen: a play button, a progress bar, an included title
 * binding and a TextureView, with a Kotlin no-argument back function, a view model and a save
 * state as bindable fields. inflate returns the binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import app.addtrap.NorleBexViewModel;
import app.navigation.ViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nz.torneren.R;
import nz.torneren.ui.util.model.SaveState;

public abstract class PlayerBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public Function0<Unit> backListener;
    public NorleBexViewModel viewModel;
    public SaveState state;

    public final Button playButton;
    public final ProgressBar progressBar;
    public final ImageButtonBinding title;
    public final TextureView videoView;

    /**
     * The argument named viewModel is the included title binding and goes to title; the viewModel
     * field is not set here.
     */
    public PlayerBinding(Object parent,
                         View view,
                         Button button,
                         ProgressBar progressBar,
                         ImageButtonBinding viewModel,
                         TextureView videoView) {
        super(2, view, parent);
        this.playButton = button;
        this.progressBar = progressBar;
        this.title = viewModel;
        this.videoView = videoView;
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_detector_cards, parent, attachToParent);
    }
}
