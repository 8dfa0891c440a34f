/*
 * Binds the add-trap instruction screen: an included title binding, an action button and a
 * TextureView, plus next and back listeners, a label and an icon resource id. The label and icon
 * setters are abstract so that the concrete class can store the value and rebind. setImageRes and
 * getImageRes are a second name for the icon pair and reach the same field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import app.navigation.BackListener;
import app.navigation.PageIterator;
import app.navigation.ViewState;
import nz.torneren.R;

public abstract class PhotoBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator nextListener;
    public BackListener backListener;
    public String labelText;
    public Integer iconRes;

    public final ImageButtonBinding viewModel;
    public final Button actionButton;
    public final TextureView videoView;

    public PhotoBinding(Object parent,
                        View view,
                        ImageButtonBinding viewModel,
                        Button actionButton,
                        TextureView videoView) {
        super(1, view, parent);
        this.viewModel = viewModel;
        this.actionButton = actionButton;
        this.videoView = videoView;
    }

    /**
     * Abstract: the subclass stores labelText; getLabel only reads it.
     */
    public abstract void setLabel(String labelText);

    public String getLabel() {
        return labelText;
    }

    public abstract void setIconRes(Integer iconRes);

    /**
     * Forwards to setIconRes, so both names have the same effects.
     */
    public void setImageRes(Integer imageRes) {
        setIconRes(imageRes);
    }

    public Integer getImageRes() {
        return iconRes;
    }

    public static PhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_instruction, parent, attachToParent);
    }
}
