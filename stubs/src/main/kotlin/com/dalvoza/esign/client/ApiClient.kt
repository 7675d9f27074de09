// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.client

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the e-signature REST API. The caller configures the OkHttp
 * client and the base URL; each named authorization is an interceptor added to every service
 * built afterwards, and adding one under an existing name replaces it.
 */
class ApiClient {

    private val apiAuthorizations = LinkedHashMap<String, Interceptor>()
    private var okClient: OkHttpClient = OkHttpClient()
    private val adapterBuilder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(DEFAULT_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(Gson()))

    /**
     * Uses the given client's settings (timeouts, interceptors) for the services built afterwards.
     */
    fun configureFromOkclient(okClient: OkHttpClient) {
        this.okClient = okClient
    }

    fun getAdapterBuilder(): Retrofit.Builder = adapterBuilder

    fun addAuthorization(authName: String, authorization: Interceptor) {
        apiAuthorizations[authName] = authorization
    }

    fun <S> createService(serviceClass: Class<S>): S {
        val clientBuilder = okClient.newBuilder()
        apiAuthorizations.values.forEach { clientBuilder.addInterceptor(it) }
        return adapterBuilder.client(clientBuilder.build()).build().create(serviceClass)
    }

    companion object {
        /** Placeholder until the caller sets the account's REST base URL on [getAdapterBuilder]. */
        private const val DEFAULT_BASE_URL = "http://localhost/restapi/"
    }
}
