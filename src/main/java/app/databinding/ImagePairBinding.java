package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import app.induction.InductionItem;

public abstract class ImagePairBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView titleView;
    public InductionItem itemModel;

    public ImagePairBinding(Object component, View root, ImageView firstImage,
            ImageView secondImage, TextView titleView) {
        super(component, root, 0);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleView = titleView;
    }
}
