package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di.BindingComponentImpl
import app.ui.view.ViewExtensions
import nz.torneren.R

class ItemBinding(o: Any?, root: View,
                  firstImage: ImageView, secondImage: ImageView,
                  titleView: TextView) : ImagePairBinding(o, root, firstImage, secondImage, titleView) {

    companion object {

        /**
         * Sparse array of ids and views
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.description_view, 4)
            sViewsWithIds.put(R.id.title_view, 5)
        }
    }

    var mDirtyFlags: Long = 0

    /***************************************************************************************/
    // Binding Methods
    override fun hasPendingBindings() =
            synchronized(this) { mDirtyFlags != (0).toLong() }.let {
                if (it)
                    true
                else
                    false
            }

    /**
     * The value 2 together with bit 0x1 makes up the 0x3 mask that rebinds both images and the
     * title.
     */
    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 2 }.let {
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
            flags = mDirtyFlags
            mDirtyFlags = 0
        }
        val itemModel = this.itemModel
        var imageResId = 0
        val secondImageResId: Int
        val statusDescription: String?

        if ((flags and 0x3L) != 0L) {
            var descriptionResId = 0
            if (itemModel != null) {
                imageResId = itemModel.resId
                secondImageResId = itemModel.secondResId
                descriptionResId = itemModel.textResId
            } else {
                secondImageResId = 0
            }
            // When itemModel is null, descriptionResId stays 0 and getString is still called with
            // it.
            statusDescription = E.context.getString(descriptionResId)
        } else {
            secondImageResId = 0
            statusDescription = null
        }

        if ((flags and 0x3L) != 0L) {
            val picasso = (J as BindingComponentImpl).appComponent.picassoProvider.get()
            // A zero resource id is rejected before the image request is built, so a null item
            // model throws here.
            if (imageResId == 0) {
                throw IllegalArgumentException("Resource ID must not be zero.")
            }
            val request = r9.B_2(picasso, null, imageResId)
            request.c = true
            val requestData = request.b
            requestData.e = true
            // Both image requests get identical settings, so the two images load in the same way.
            requestData.f = 17
            request.a(profilePic)

            val secondPicasso = (J as BindingComponentImpl).appComponent.picassoProvider.get()
            if (secondImageResId == 0) {
                throw IllegalArgumentException("Resource ID must not be zero.")
            }
            val secondRequest = r9.B_2(secondPicasso, null, secondImageResId)
            secondRequest.c = true
            val secondRequestData = secondRequest.b
            secondRequestData.e = true
            secondRequestData.f = 17
            secondRequest.a(secondImage)

            ViewExtensions.setText(titleView, statusDescription)
        }
    }
}
