package app.images

import android.content.Context
import android.content.res.Resources
import com.squareup.picasso.Picasso

/** Loads images through the process-wide [picasso] with the application's context and resources. */
class ImageLoader(val context: Context, val resources: Resources, val picasso: Picasso)
