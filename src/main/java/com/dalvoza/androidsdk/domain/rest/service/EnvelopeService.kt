/*
 * Reads envelope data through the generated EnvelopesApi client: the envelope itself, plus a
 * recipient's tabs, signature and consumer disclosure. Every method makes a fresh random trace
 * token, builds a new EnvelopesApi from createSwaggerApiClient with that token, and runs the call
 * inside wrapSingle with TAG and the same token. The two overrides at the end delegate to
 * AuthUtils, one for checking whether the token is valid and one for the authentication header.
 */
package com.dalvoza.androidsdk.domain.rest.service

import com.dalvoza.androidsdk.core.network.DSMSwaggerClientService
import com.dalvoza.androidsdk.domain.models.EnvelopeFilter
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.esign.api.EnvelopesApi
import com.dalvoza.esign.model.ConsumerDisclosure
import com.dalvoza.esign.model.Envelope
import com.dalvoza.esign.model.Tabs
import com.dalvoza.esign.model.UserSignature

import io.reactivex.Single

import java.util.UUID

internal class EnvelopeService : DSMSwaggerClientService() {
    private val TAG = EnvelopeService::class.java.simpleName

    /**
     * Fixed language code sent with every consumer disclosure request.
     */
    private val LANGUAGE_CODE_ENGLISH = "en"

    /**
     * A new service is created on every call rather than cached, so each request gets a client
     * built with its own trace token.
     */
    private fun getEnvelopesApi(traceToken: String): EnvelopesApi {
        return createSwaggerApiClient(traceToken).createService(EnvelopesApi::class.java)
    }

    fun getEnvelope(
        accountId: String,
        envelopeId: String,
        filter: EnvelopeFilter?
    ): Single<Envelope> {
        // Comma-separated list of envelope parts to include in the response
        var include: String = ""
        // A null filter leaves include as the empty string, and so does a filter with every flag
        // false.
        filter?.let {
            var values = ArrayList<String>()
            // Values are collected in a fixed order of documents, recipients, tabs and
            // custom_fields, whatever order the flags were set in.
            if (it.includeDocuments) values.add("documents")
            if (it.includeRecipients) values.add("recipients")
            if (it.includeTabs) values.add("tabs")
            if (it.includeCustomFields) values.add("custom_fields")
            // Commas go between values but not after the last one; with only documents and tabs
            // set, include becomes "documents,tabs".
            for ((index, value) in values.withIndex()) {
                val appendValue = if (index == values.size - 1) "$value" else "$value,"
                include += appendValue
            }
        }
        val traceToken = UUID.randomUUID().toString()

        return wrapSingle(TAG, traceToken) {
            getEnvelopesApi(traceToken).envelopesGetEnvelope(
                accountId,
                envelopeId,
                false,
                include
            )
        }
    }

    /**
     * Takes no filter; the two boolean arguments are passed the same way on every call.
     */
    fun getRecipientTabs(accountId: String, envelopeId: String, recipientId: String): Single<Tabs> {
        val traceToken = UUID.randomUUID().toString()
        return wrapSingle(TAG, traceToken) {
            getEnvelopesApi(traceToken).recipientsGetRecipientTabs(
                accountId,
                envelopeId,
                recipientId,
                true,
                false
            )
        }
    }

    fun getRecipientSignature(
        accountId: String,
        envelopeId: String,
        recipientId: String
    ): Single<UserSignature> {
        val traceToken = UUID.randomUUID().toString()
        return wrapSingle(TAG, traceToken) {
            getEnvelopesApi(traceToken)
                .recipientsGetRecipientSignature(accountId, envelopeId, recipientId)
        }
    }

    fun getRecipientConsumerDisclosure(
        accountId: String,
        envelopeId: String,
        recipientId: String
    ): Single<ConsumerDisclosure> {
        val traceToken = UUID.randomUUID().toString()
        return wrapSingle(TAG, traceToken) {
            // The recipient's disclosure is always requested in the English language code,
            // whatever the device locale.
            getEnvelopesApi(traceToken).consumerDisclosureGetConsumerDisclosureEnvelopeIdRecipientId(
                accountId,
                envelopeId,
                recipientId,
                LANGUAGE_CODE_ENGLISH
            )
        }
    }

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return AuthUtils.isAccessTokenOrPasswordValid()
    }

    /**
     * The header is taken from AuthUtils on each call.
     */
    override fun getSwaggerClientAuthenticationHeader(): Pair<String, String> {
        return AuthUtils.getAuthenticationHeader()
    }

}
