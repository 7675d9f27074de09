package com.dalvoza.androidsdk.domain.rest.service

import android.content.Context

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.rest.api.TemplateDocumentsApi
import com.dalvoza.androidsdk.domain.util.AuthUtils

import io.reactivex.Single

import java.util.UUID

import okhttp3.ResponseBody

/**
 * Service object calling the backend which will be implemented by the callers.
 */
internal class TemplateDocumentsService : DSMRetrofitService() {

    companion object {
        private const val TAG = "TemplateDocumentsService"
    }

    /**
     * Lazily initializes the specific Api created with the rest retrofit with its configs.
     */
    private val templateDocumentsApi: TemplateDocumentsApi by lazy {
        // Runs once, on first access, and the created API is reused by every later call.
        initialize()
    }

    /**
     * Initializes the API client with its configurations.
     */
    private fun initialize(): TemplateDocumentsApi = restRetrofit.create(TemplateDocumentsApi::class.java)

    /**
     * Returns the lazily created [TemplateDocumentsApi].
     */
    internal fun getTemplateDocumentsApi(): TemplateDocumentsApi = templateDocumentsApi

    /**
     * Gets the combined template.
     * @param accountId The [String] representing the accountId.
     * @param templateId The [String] representing the template id.
     */
    @Throws(DSMCoreException::class)
    fun getTemplateCombinedDocument(accountId: String, templateId: String): Single<ResponseBody> {
        // A fresh id per call; the same value goes into the headers and to wrapSingle, so this
        // request and its log entries share one id.
        val correlationDataId = UUID.randomUUID().toString()

        val context: Context = DSMCore.getInstance().context
        val headers = DSMUtils.getCommonApiHeaders(
            context,
            correlationDataId,
        )
        // Headers are built when this method is called, not on subscription, so a later or
        // repeated subscription reuses the token read here.
        val authenticationHeader = AuthUtils.getAuthenticationHeader()
        // Assigned after the common headers, so this value replaces any Content-Type entry already
        // in that map.
        headers["Content-Type"] = "application/octet-stream"
        // Written last, so the auth entry overrides a common header with the same name.
        headers[authenticationHeader.first] = authenticationHeader.second

        return wrapSingle(
            TAG,
            correlationDataId,
        )
        {
            return@wrapSingle getTemplateDocumentsApi().getTemplateCombinedDocument(
                headers,
                accountId,
                templateId,
            )
        }
    }

    /**
     * Gets the sub-document of a template.
     * @param accountId The [String] representing the accountId.
     * @param templateId The [String] representing the template id.
     * @param documentId The [String] representing the document id.
     * @return A [Single] with the document's [ResponseBody].
     */
    @Throws(DSMCoreException::class)
    fun getTemplateDocument(
        accountId: String,
        templateId: String,
        documentId: String,
    ): Single<ResponseBody> {
        // A fresh id per call, shared by the headers and wrapSingle so this request and its logs
        // match.
        val correlationDataId = UUID.randomUUID().toString()

        val context: Context = DSMCore.getInstance().context
        val headers = DSMUtils.getCommonApiHeaders(
            context,
            correlationDataId,
        )

        // Read here at call time; subscribing to the returned Single later still sends this token.
        val authenticationHeader = AuthUtils.getAuthenticationHeader()
        headers["Content-Type"] = "application/octet-stream"
        // Set after the common headers, so these values replace any entries with the same names.
        headers[authenticationHeader.first] = authenticationHeader.second

        return wrapSingle(
            TAG,
            correlationDataId,
        )
        {
            return@wrapSingle getTemplateDocumentsApi().getTemplateDocument(
                headers,
                accountId,
                templateId,
                documentId,
            )
        }
    }

    /**
     * Determine the user authentication method is supported and
     * validity of the BearerToken/ApiPassword used.
     * @return A [Single] with boolean value.
     */
    override fun isAccessTokenOrApiPasswordValid() =
        AuthUtils.isAccessTokenOrPasswordValid()
}
