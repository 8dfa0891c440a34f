/*
 * Binds the add-trap scan screen: an included title binding, play and pause buttons and a
 * TextureView, with the add-trap view model and three scan-fragment listeners. inflate returns the
 * binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import app.addtrap.AddTrapViewModel;
import app.addtrap.ScanFragmentListener;
import app.navigation.ViewState;
import nz.torneren.R;

public abstract class PlayerPanelBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    /**
     * Three fields share the ScanFragmentListener type, so a mix-up between them still compiles;
     * the field name is the only guide.
     */
    public ScanFragmentListener playAction;
    public AddTrapViewModel viewModel;
    public ScanFragmentListener previousAction;
    public ScanFragmentListener nextAction;

    public final ImageButtonBinding titleLayout;
    public final Button playButton;
    public final Button pauseButton;
    public final TextureView videoView;

    /**
     * The argument named viewModel is the included title binding, stored in titleLayout.
     */
    public PlayerPanelBinding(Object parent,
                              View view,
                              ImageButtonBinding viewModel,
                              Button playButton,
                              Button pauseButton,
                              TextureView videoView) {
        super(3, view, parent);
        this.titleLayout = viewModel;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.videoView = videoView;
    }

    public static PlayerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_scan, parent, attachToParent);
    }
}
