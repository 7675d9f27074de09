package com.dalvoza.androidsdk.core.network

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.esign.client.ApiClient
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import java.util.UUID
import java.util.concurrent.TimeUnit

@Generated
abstract class DSMSwaggerClientService : DSMBaseService() {
    companion object {
        const val KEY_AUTHORIZATION_SWAGGER = "SwaggerAuthorizationKey"
    }

    /**
     * Abstract method for getting DocuSign legacy api authentication header key and value pair
     * base necessary info from which authentication header can be created
     * @return key-value pair
     */
    abstract fun getSwaggerClientAuthenticationHeader(): Pair<String, String>

    /**
     * Method to create a swagger client.
     * @param traceToken: specific unique identifier for the Swagger Client instance
     * @return created Swagger Client
     */
    fun createSwaggerApiClient(traceToken: String = UUID.randomUUID().toString()): ApiClient {
        val swaggerClient = ApiClient()
        val okCLientBuilder = OkHttpClient.Builder()

        addInterceptor(okCLientBuilder)

        okCLientBuilder.callTimeout(750L, TimeUnit.SECONDS)

        val okClient = okCLientBuilder.build()

        swaggerClient.configureFromOkclient(okClient)

        val retrofitBuilder = swaggerClient.getAdapterBuilder()
        retrofitBuilder?.baseUrl(DSMCore.instance.networkConfig.restBaseUrl)

        if (useDefaultSwaggerClientHeaders()) {
            val headers = getSwaggerClientAuthenticationHeader()

            val defaultHeaders = DSMUtils.getCommonApiHeaders(DSMCore.instance.context, traceToken)

            defaultHeaders[headers.first] = headers.second

            swaggerClient.addAuthorization(KEY_AUTHORIZATION_SWAGGER) { chain ->
                val request = chain.request()

                val newRequest = request
                    .newBuilder()
                    .headers(defaultHeaders.toHeaders())
                    .build()

                return@addAuthorization chain.proceed(newRequest)
            }
        }
        return swaggerClient
    }

    /**
     * Method to override base Url of given swagger client
     * NOTE: This method is only for use with DS Legacy api.
     */
    protected fun setSwaggerClientBaseUrl(swaggerClient: ApiClient, baseUrl: String) {
        val legacyBaseUrl = DSMUtils.appendRestApiPathToBaseUrl(
            DSMUtils.getBaseUrlFromLegacyBaseUrl(baseUrl)
        )

        DSMCore.instance.networkConfig.restBaseUrl = legacyBaseUrl

        swaggerClient.getAdapterBuilder().baseUrl(legacyBaseUrl)
    }

    /**
     * Method to override the clients interceptor header and inject header provided.
     * Note: This method will overwrite the default headers
     * @param newHeaders new headers to be added to the interceptor headers
     */
    protected fun setSwaggerClientHeaders(swaggerClient: ApiClient, newHeaders: Map<String, String>) {
        swaggerClient.addAuthorization(KEY_AUTHORIZATION_SWAGGER) { chain ->
            val request = chain.request()
            val newRequest = request
                .newBuilder()
                .headers(newHeaders.toHeaders())
                .build()
            chain.proceed(newRequest)
        }
    }

    /**
     * Override this function if you do not want default headers to be passed from default
     * swagger client
     */
    open fun useDefaultSwaggerClientHeaders(): Boolean {
        return true
    }
}
