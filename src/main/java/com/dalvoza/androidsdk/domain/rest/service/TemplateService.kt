package com.dalvoza.androidsdk.domain.rest.service

import android.text.TextUtils

import com.dalvoza.androidsdk.core.network.DSMSwaggerClientService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSTemplateFilter
import com.dalvoza.androidsdk.dsmodels.DSTemplatesFilter
import com.dalvoza.esign.api.TemplatesApi
import com.dalvoza.esign.model.EnvelopeTemplate
import com.dalvoza.esign.model.EnvelopeTemplateResults
import com.dalvoza.esign.model.Tabs

import io.reactivex.Single

import java.util.UUID

/**
 * Service object calling the backend which will be implemented by the callers.
 */
internal class TemplateService : DSMSwaggerClientService() {

    companion object {
        private const val TAG = "TemplateService"
        const val ORDER_ASC = "asc"
        const val ORDER_BY_NAME = "name"
    }

    /**
     * Initializes the API client with its configurations.
     *
     * @param traceToken The String [traceToken} containing the auth logging related identifier
     */
    private fun getTemplatesApi(traceToken: String): TemplatesApi =
        createSwaggerApiClient(traceToken).createService(TemplatesApi::class.java)

    /**
     * Fetches templates.
     * @param accountId Account associated with the user.
     * @param userId User ID associated with the account.
     * @param filter Filter to be applied on the templates.
     * @return [Single] containing [EnvelopeTemplateResults] response.
     */
    fun getTemplates(
        accountId: String,
        userId: String,
        filter: DSTemplatesFilter,
    ): Single<EnvelopeTemplateResults> {
        // Joins the folder ids with commas, e.g. [a, b, c] gives "a,b,c". A null list and an empty
        // list both give null, because the loop never sets result, so no folder filter is sent.
        val folderIds = filter.folder_ids?.let {
            var result: String? = null
            it.forEachIndexed { i, s ->
                val prefix = s.toString()
                val postfix = if (i == it.size - 1) {
                    ""
                } else {
                    ","
                }
                result = (result ?: "") + "$prefix$postfix"
            }
            return@let result
        }
        val correlationDataId = UUID.randomUUID().toString()
        // An empty userId sends no user filter. A non-empty one must parse as a UUID, otherwise
        // UUID.fromString throws here, before any Single is returned.
        val userUUID = if (!TextUtils.isEmpty(userId)) {
            UUID.fromString(userId)
        } else null

        // The arguments are positional and mostly null; results always come sorted by name in
        // ascending order. filter.start_position and filter.count are passed straight through.
        return wrapSingle(TAG, correlationDataId) {
            return@wrapSingle getTemplatesApi(correlationDataId).templatesGetTemplates(
                accountId, filter.count, null,
                null,
                folderIds,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                ORDER_ASC,
                ORDER_BY_NAME,
                null,
                null,
                null,
                filter.start_position,
                null,
                null,
                null,
                null,
                null,
                userUUID
            )
        }
    }

    /**
     * Gets a template.
     * @param accountId The [DSAccount]'s ID.
     * @param templateId The [DSTemplate]'s ID.
     * @return A [Single] with [EnvelopeTemplate] containing the response with data.
     */
    fun getTemplate(
        accountId: String,
        templateId: String,
        filter: DSTemplateFilter? = null
    ): Single<EnvelopeTemplate> {
        // Starts as an empty string, not null, so a null filter or one with no flags set passes ""
        // rather than null.
        var include: String? = ""
        if (filter != null) {
            val listOfInclude = mutableListOf<String>()
            if (filter.includeDocuments) {
                listOfInclude.add("documents")
            }
            if (filter.includeTabs) {
                listOfInclude.add("tabs")
            }
            if (filter.includePowerForms) {
                listOfInclude.add("powerforms")
            }
            if (filter.includeTemplateFavoriteStatus) {
                listOfInclude.add("favorite_template_status")
            }
            // Joins the names in the fixed order of the checks above, e.g. documents and tabs
            // gives "documents,tabs".
            listOfInclude.forEachIndexed { i, s ->
                val prefix = s.toString()
                val postfix = if (i == (listOfInclude.size - 1)) {
                    ""
                } else {
                    ","
                }
                include += "$prefix$postfix"
            }
        }
        val correlationDataId = UUID.randomUUID().toString()

        return wrapSingle(TAG, correlationDataId)
        {
            return@wrapSingle getTemplatesApi(correlationDataId).templatesGetTemplate(
                accountId,
                templateId,
                include
            )
        }
    }

    /**
     * Gets the tabs related to a specific recipient filled in a template.
     *
     * @param accountId the [DSAccount] ID.
     * @param templateId the [DSTemplate] ID.
     * @param recipientId the [DSTemplateRecipient] ID.
     * @return A [Single] with [Tabs] of the recipient.
     */
    fun getTemplateRecipientTabs(
        accountId: String,
        templateId: String,
        recipientId: String
    ): Single<Tabs> {
        val correlationDataId = UUID.randomUUID().toString()

        return wrapSingle(TAG, correlationDataId)
        {
            // The API takes recipientId before templateId, which is the reverse of this method's
            // parameters. Because both are Strings, swapping them still compiles.
            return@wrapSingle getTemplatesApi(correlationDataId).recipientsGetTemplateRecipientTabs(
                accountId, recipientId, templateId,
                true, false
            )
        }
    }

    /**
     * Determine the user authentication method is supported and
     * BearerToken/ApiPassword for Swagger client header.
     * @return The Pair<String, String> with token type and accessToken/Password.
     */
    override fun getSwaggerClientAuthenticationHeader() =
        AuthUtils.getAuthenticationHeader()

    /**
     * Determine the user authentication method is supported and
     * validity of the BearerToken/ApiPassword used.
     * @return A [Single] with boolean value.
     */
    override fun isAccessTokenOrApiPasswordValid() =
        AuthUtils.isAccessTokenOrPasswordValid()
}
