package http

import nz.torneren.data.remote.InstantTypeAdapter

/**
 * The network module instance of the application component. The HTTP client, Moshi and Retrofit
 * are built by the component's providers, so the instance itself carries no state. Its one
 * instance method gives the Moshi adapter set its Instant adapter.
 */
class HttpClientFactory {
    fun provideInstantTypeAdapter(): InstantTypeAdapter = InstantTypeAdapter()
}
