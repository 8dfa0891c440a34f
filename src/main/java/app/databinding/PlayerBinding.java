package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import app.addtrap.NorleBexViewModel;
import app.navigation.ViewState;

/**
 * Base binding for a player screen with a texture view, progress bar, play button and included
 * title.
 */
public abstract class PlayerBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ViewState listener;
    public NorleBexViewModel presenter;

    public final Button playButton;
    public final ProgressBar progressBar;
    public final ImageButtonBinding viewModel;
    public final TextureView videoView;

    public PlayerBinding(Object parent,
                         View view,
                         Button button,
                         ProgressBar progressBar,
                         ImageButtonBinding viewModel,
                         TextureView videoView) {
        // Passes 2 to the superclass.
        super(parent, view, 2);
        this.playButton = button;
        this.progressBar = progressBar;
        this.viewModel = viewModel;
        this.videoView = videoView;
    }
}
