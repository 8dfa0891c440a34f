package app.databinding;

import android.view.View;
import android.widget.ImageView;

import binding.LayoutBinding;

/**
 * Binding for a layout whose only bound view is the image; it observes no fields.
 */
public abstract class ImageViewBinding extends LayoutBinding {
    public static final int DEFAULT_ID = 0;
    public final ImageView image;

    public ImageViewBinding(Object obj, View view, ImageView imageView) {
        // Zero observable slots, so onFieldChange never receives a registered field.
        super(0, view, obj);
        this.image = imageView;
    }
}
