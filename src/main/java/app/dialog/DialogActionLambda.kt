/*
 * Runs one of several actions on the captured context, chosen by arg0, and returns the result.
 * Case 0 hands the context to Zc.k_2.i. Cases 1, 2, 5 and 8 and the else branch open a string
 * resource as a URI with a VIEW intent. Cases 3 and 4 tint a drawable and pass it with two
 * dimension resources to Ed.h_2.K. Cases 6 and 7 open system settings screens. The intent cases
 * return X9.B_2.a, and the drawable cases return what Ed.h_2.K produces.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Every branch uses the context captured at construction. Any arg0 outside 0 to 8 falls to the
 * else branch, which opens a different string resource from the other VIEW cases.
 */
class DialogActionLambda(
  @JvmField val arg1: Context,
  @JvmField val arg0: Int
) : kotlin.jvm.internal.m_2(0), la.a_2 {
  // arg0 selects which action runs with the captured context.
  override fun invoke(): Any? {
    when (this.arg0) {
      0 -> return Zc.k_2.i(this.arg1)
      1 -> {
        val intent = Intent("android.intent.action.VIEW")
        val context: Context = this.arg1
        // The string resource is parsed as a URI and set as the intent data, so the system picks
        // an activity that handles that URI.
        intent.setData(Uri.parse(context.resources.getString(2132018476)))
        context.startActivity(intent)
        return X9.B_2.a
      }
      2 -> {
        val intent = Intent("android.intent.action.VIEW")
        val context: Context = this.arg1
        intent.setData(Uri.parse(context.resources.getString(2132018476)))
        context.startActivity(intent)
        return X9.B_2.a
      }
      3 -> {
        val context: Context = this.arg1
        // The !! makes a null drawable throw NullPointerException before any tinting happens.
        val drawable: Drawable = context.resources.getDrawable(2131231112, null)!!
        // setTint applies the color resource to the whole drawable before it is handed on with its
        // pixel sizes.
        drawable.setTint(context.getColor(2131099777))
        return Ed.h_2.K(drawable, context.resources.getDimensionPixelSize(2131165343),
            context.resources.getDimensionPixelSize(2131165342))
      }
      4 -> {
        val context: Context = this.arg1
        val drawable: Drawable = context.resources.getDrawable(2131231112, null)!!
        drawable.setTint(context.getColor(2131099777))
        return Ed.h_2.K(drawable, context.resources.getDimensionPixelSize(2131165343),
            context.resources.getDimensionPixelSize(2131165342))
      }
      5 -> {
        val intent = Intent("android.intent.action.VIEW")
        val context: Context = this.arg1
        intent.setData(Uri.parse(context.resources.getString(2132018476)))
        context.startActivity(intent)
        return X9.B_2.a
      }
      6 -> {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        val context: Context = this.arg1
        // Uri.fromParts builds a package-scheme URI from the app's own package name, so the
        // details screen opens for this app.
        intent.setData(Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent)
        return X9.B_2.a
      }
      7 -> {
        val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        // No data is set, so the intent opens the location settings screen as it is.
        this.arg1.startActivity(intent)
        return X9.B_2.a
      }
      8 -> {
        val intent = Intent("android.intent.action.VIEW")
        val context: Context = this.arg1
        intent.setData(Uri.parse(context.resources.getString(2132018476)))
        context.startActivity(intent)
        return X9.B_2.a
      }
      else -> {
        val intent = Intent("android.intent.action.VIEW")
        val context: Context = this.arg1
        intent.setData(Uri.parse(context.resources.getString(2132018472)))
        context.startActivity(intent)
        return X9.B_2.a
      }
    }
  }
}
