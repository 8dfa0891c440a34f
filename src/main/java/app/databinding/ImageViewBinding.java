package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout whose only bound view is the image; it observes no fields.
 */
public abstract class ImageViewBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ImageView image;

    public ImageViewBinding(Object obj, View view, ImageView imageView) {
        // Zero observable slots, so onFieldChange never receives a registered field.
        super(obj, view, 0);
        this.image = imageView;
    }
}
