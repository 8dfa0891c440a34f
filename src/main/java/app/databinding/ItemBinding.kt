/*
 * Shows one induction page: a primary image, a secondary image and a text, all taken from an
 * InductionItem. setInductionItem stores the item and marks bit 0x1; invalidateAll marks 0x2.
 * executeBindings redraws all three views when either bit is set. Images load through a Picasso
 * instance taken from the binding component, which must be a ComponentHolder, and each request is
 * sized to its target view and center-cropped.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di.ComponentHolder as BindingComponentImpl
import app.induction.InductionItem
import androidx.databinding.adapters.TextViewBindingAdapter
import com.squareup.picasso.Picasso
import nz.torneren.R

class ItemBinding(o: Any?, root: View,
                  firstImage: ImageView, secondImage: ImageView,
                  titleView: TextView) : ImagePairBinding(o, root, firstImage, secondImage, titleView) {

    companion object {

        /**
         * Sparse array of ids and views
         */
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.description_view, 4)
            viewsWithIds.put(R.id.title_view, 5)
        }
    }

    /**
     * Starts at zero, so nothing is pending until invalidateAll or setInductionItem marks a bit.
     */
    @JvmField var dirtyFlags: Long = 0

    /***************************************************************************************/
    // Binding Methods
    override fun hasPendingBindings() =
            synchronized(this) { dirtyFlags != (0).toLong() }.let {
                if (it)
                    true
                else
                    false
            }

    override fun invalidateAll() = synchronized(this) { dirtyFlags = 2 }.let {
        requestRebind()
    }

    /** Shows the given bite-mark page: its two images and its text on the next executeBindings(). */
    override fun setInductionItem(inductionItem: InductionItem?) {
        this.inductionItem = inductionItem
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        requestRebind()
    }

    /***************************************************************************************/
    // Operational Methods
    override fun onFieldChange(status: Int, visibility: Any?, flag: Int) = false

    override fun executeBindings() {
        /**
         * Fields
         */
        var flags = 0L
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0
        }
        val itemModel = this.inductionItem
        var imageResId = 0
        val secondImageResId: Int
        val statusDescription: String?

        if ((flags and 0x3L) != 0L) {
            var descriptionResId = 0
            if (itemModel != null) {
                imageResId = itemModel.image
                secondImageResId = itemModel.background
                descriptionResId = itemModel.text
            } else {
                secondImageResId = 0
            }
            statusDescription = root.context.getString(descriptionResId)
        } else {
            secondImageResId = 0
            statusDescription = null
        }

        if ((flags and 0x3L) != 0L) {
            // The cast fails with ClassCastException if the binding component is of any other
            // type.
            val picasso = (mBindingComponent as BindingComponentImpl).appComponent.prefsProvider.get() as Picasso
            // Both image ids must be non-zero; a zero id throws IllegalArgumentException before
            // any request is made.
            if (imageResId == 0) {
                throw IllegalArgumentException("Resource ID must not be zero.")
            }
            val request = picasso.load(imageResId)
            // fit() resizes the image to the target view's measured size and waits for layout if
            // needed.
            request.fit()
            val requestData = request
            requestData.centerCrop(
                17)
            request.into(primaryImage)

            val secondPicasso = (mBindingComponent as BindingComponentImpl).appComponent.prefsProvider.get() as Picasso
            if (secondImageResId == 0) {
                throw IllegalArgumentException("Resource ID must not be zero.")
            }
            val secondRequest = secondPicasso.load(secondImageResId)
            secondRequest.fit()
            val secondRequestData = secondRequest
            secondRequestData.centerCrop(
                17)
            secondRequest.into(secondaryImage)

            TextViewBindingAdapter.setText(titleText, statusDescription)
        }
    }
}
