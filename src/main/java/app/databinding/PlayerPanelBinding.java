package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import app.addtrap.AddTrapViewModel;
import app.addtrap.ScanFragmentListener;
import app.navigation.ViewState;

/**
 * Base binding for a player panel with play and pause buttons, a texture view and an included
 * title; previous and next actions are separate listeners.
 */
public abstract class PlayerPanelBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ViewState listener;
    public AddTrapViewModel presenter;
    public ScanFragmentListener previousAction;
    public ScanFragmentListener nextAction;

    public final ImageButtonBinding viewModel;
    public final Button playButton;
    public final Button pauseButton;
    public final TextureView videoView;

    public PlayerPanelBinding(Object parent,
                              View view,
                              ImageButtonBinding viewModel,
                              Button playButton,
                              Button pauseButton,
                              TextureView videoView) {
        // Passes 3 to the superclass.
        super(parent, view, 3);
        this.viewModel = viewModel;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.videoView = videoView;
    }
}
