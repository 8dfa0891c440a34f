package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.BaseBinding;
import app.induction.InductionItem;

public abstract class ImagePairBinding extends BaseBinding {
    public static final int defaultIndex = 0;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView titleView;
    public InductionItem itemModel;

    public ImagePairBinding(Object component, View root, ImageView firstImage,
            ImageView secondImage, TextView titleView) {
        super(0, root, component);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleView = titleView;
    }
}
