/*
 * Abstract binding for view_bite_mark, with two images and a title, holding one InductionItem.
 * Subclasses decide how setInductionItem shows the page. getInductionItem returns whatever was
 * last stored in the protected field.
 */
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
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final TextView titleText;
    /**
     * Protected so a subclass's setInductionItem can store the item it binds, which
     * getInductionItem then reads back.
     */
    protected InductionItem inductionItem;

    public ImagePairBinding(Object component, View root, ImageView firstImage,
            ImageView secondImage, TextView titleView) {
        super(0, root, component);
        this.primaryImage = firstImage;
        this.secondaryImage = secondImage;
        this.titleText = titleView;
    }

    public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component for view_bite_mark.
        return DataBindingUtil.inflate(inflater, R.layout.view_bite_mark, parent, attachToParent);
    }

    public InductionItem getInductionItem() {
        return inductionItem;
    }

    /** Shows the given bite-mark page. */
    public abstract void setInductionItem(InductionItem inductionItem);
}
