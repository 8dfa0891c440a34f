package app.databinding;

import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import app.induction.InductionItem;

public abstract class ImagePairBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView titleView;
    protected InductionItem inductionItem;

    public ImagePairBinding(Object component, View root, ImageView firstImage,
            ImageView secondImage, TextView titleView) {
        super(component, root, 0);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleView = titleView;
    }

    public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_induction_page, parent, attachToParent);
    }

    public InductionItem getInductionItem() {
        return inductionItem;
    }

    /** Shows the given onboarding page. */
    public abstract void setInductionItem(InductionItem inductionItem);
}
