/*
 * Binds a single WebView with no observed fields, so onFieldChange always returns false and only
 * invalidateAll's bit 0x1 leads to work. That pass loads an address taken from a string resource
 * and installs a HomeWebViewClient built with the same string.
 */
package app.databinding

import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.common.HomeWebViewClient
import adapters.BindingAdapters

class WebViewBinding(component: DataBindingComponent, view: View) : ViewDataBinding(component, view, 0) {
    /**
     * Starts all ones; init's invalidateAll sets it to 0x1.
     */
    var dirtyFlags: Long = -1L
    val webView: WebView

    init {
        val binderResult = mapBindings(component, view, 1, null, null)
        ensureBindingComponentIsNotNull(BindingAdapters::class.java)
        webView = binderResult[0] as WebView
        webView.setTag(null)
        this.setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        if ((dirtyFlags and 0x1L) != 0L) {
            val webView = this.webView
            val text = webView.resources.getString(2132018488)
            // Load the home page only once; later rebinds keep the current page.
            if (webView.url == null) {
                webView.webViewClient = HomeWebViewClient(text)
                webView.loadUrl(text)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This is the only bit. init's call makes the first pass load the page, and any later
            // call only reaches the url check.
            dirtyFlags = 0x1L
        }
        requestRebind()
    }

    override fun onFieldChange(fieldId: Int, data: Any?, flags: Int): Boolean = false
}
