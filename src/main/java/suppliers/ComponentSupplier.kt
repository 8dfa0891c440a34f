package suppliers

import android.content.Context
import app.di.AppComponent
import appcontext.AppContextHolder
import contexts.ContextHolder
import holders.ProviderHolder
import http.HttpClientFactory
import holders.ProviderHolder as HintsCompat
import scopes.ScopeHolder

/**
 * Builds the application's AppComponent for its component manager, the first time the component
 * is asked for. Only the application context module takes an argument (the application); every
 * other module holder is a fresh instance, passed in the order of AppComponent's constructor.
 */
class ComponentSupplier(private val application: Any) :
    dagger.hilt.android.internal.managers.ComponentSupplier {

    override fun get(): Any {
        return AppComponent(
            HintsCompat(),
            AppContextHolder(application as Context),
            ProviderHolder(),
            ContextHolder(),
            ProviderHolder(),
            ScopeHolder(),
            ScopeHolder(),
            ContextHolder(),
            ContextHolder(),
            HintsCompat(),
            ProviderHolder(),
            ScopeHolder(),
            ContextHolder(),
            ProviderHolder(),
            HintsCompat(),
            HttpClientFactory(),
            ScopeHolder(),
            ProviderHolder()
        )
    }
}
