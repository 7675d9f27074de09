/*
 * Downloads envelope documents as raw response bodies, either one document by id or all of an
 * envelope's documents combined. Both methods build headers the same way: common API headers with
 * a fresh trace token, an octet-stream Content-Type, then the authentication header. They then
 * pass the EnvelopeDocumentsApi call to wrapSingle with TAG and that token. The API proxy is
 * created lazily from restRetrofit and reached through getEnvelopeDocumentsApi.
 */
package com.dalvoza.androidsdk.domain.rest.service

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.rest.api.EnvelopeDocumentsApi
import com.dalvoza.androidsdk.domain.util.AuthUtils

import io.reactivex.Single

import java.util.UUID

import okhttp3.ResponseBody

internal class EnvelopeDocumentsService : DSMRetrofitService() {
    private val TAG = EnvelopeDocumentsService::class.java.simpleName

    private val envelopeDocumentsApi by lazy {
        initializeEnvelopeDocumentsApi()
    }

    /**
     * Visible within the module; the first call to it builds the proxy, and later calls return the
     * same instance.
     */
    internal fun getEnvelopeDocumentsApi(): EnvelopeDocumentsApi = envelopeDocumentsApi

    private fun initializeEnvelopeDocumentsApi(): EnvelopeDocumentsApi {
        return restRetrofit.create(EnvelopeDocumentsApi::class.java)
    }

    @Throws(DSMCoreException::class)
    fun getEnvelopeCombinedDocument(accountId: String, envelopeId: String): Single<ResponseBody> {
        val context = DSMCore.getInstance().context
        val traceToken = UUID.randomUUID().toString()
        val headerMap =
            DSMUtils.getCommonApiHeaders(context, traceToken)
        val authHeader = AuthUtils.getAuthenticationHeader()

        headerMap["Content-Type"] = "application/octet-stream"

        // Written last, so the authentication entry replaces any header of the same name that came
        // from the common map.
        headerMap[authHeader.first] = authHeader.second

        // The ResponseBody holds the raw document bytes; whoever consumes it has to read it and
        // close it.
        return wrapSingle(TAG, traceToken) {
            getEnvelopeDocumentsApi().getEnvelopeCombinedDocument(
                headerMap,
                accountId,
                envelopeId
            )
        }
    }

    @Throws(DSMCoreException::class)
    fun getEnvelopeDocument(
        accountId: String,
        envelopeId: String,
        documentId: String
    ): Single<ResponseBody> {
        val context = DSMCore.getInstance().context
        val traceToken = UUID.randomUUID().toString()
        val headerMap =
            DSMUtils.getCommonApiHeaders(context, traceToken)
        val authHeader = AuthUtils.getAuthenticationHeader()
        headerMap["Content-Type"] = "application/octet-stream"
        headerMap[authHeader.first] = authHeader.second

        return wrapSingle(TAG, traceToken) {
            getEnvelopeDocumentsApi().getEnvelopeDocument(
                headerMap,
                accountId,
                envelopeId,
                documentId
            )
        }
    }

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return AuthUtils.isAccessTokenOrPasswordValid()
    }
}
