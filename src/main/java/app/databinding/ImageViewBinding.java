/*
 * Abstract binding base that holds the single ImageView of the image-only onboarding page.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nz.torneren.R;

public abstract class ImageViewBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ImageView image;

    public ImageViewBinding(Object obj, View view, ImageView imageView) {
        super(0, view, obj);
        this.image = imageView;
    }

    /** Inflates the image-only onboarding page, view_induction_image. */
    public static ImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the inflated root is added to parent; when it is false,
        // parent is still used for layout params.
        return DataBindingUtil.inflate(inflater, R.layout.view_induction_image, parent, attachToParent);
    }
}
