package http

/**
 * The network module instance of the application component. The HTTP client, Moshi and Retrofit
 * are built by the component's providers, so the instance itself carries no state.
 */
class HttpClientFactory
