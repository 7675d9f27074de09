/*
 * Gets a recipient view URL for online signing. It fills a RecipientViewRequest from the recipient
 * and the user, then posts it through EnvelopesApi inside wrapSingle, under a newly generated
 * trace token. The auth header and token checks are delegated to AuthUtils.
 */
package com.dalvoza.androidsdk.domain.rest.service

import com.dalvoza.androidsdk.core.network.DSMSwaggerClientService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.esign.api.EnvelopesApi
import com.dalvoza.esign.client.ApiClient
import com.dalvoza.esign.model.RecipientViewRequest
import com.dalvoza.esign.model.ViewUrl
import io.reactivex.Single
import java.util.UUID

/**
 * Service to retrieve online signing URLs
 */
class SigningService : DSMSwaggerClientService() {

    /**
     * Creates a new ApiClient bound to the given trace token on every call, so each request
     * carries its own token.
     */
    internal fun getEnvelopesApi(traceToken: String): EnvelopesApi {
        val swaggerClient: ApiClient = createSwaggerApiClient(traceToken)
        return swaggerClient.createService(EnvelopesApi::class.java)
    }

    /**
     * Non-captive signing uses password authentication and sets userId, falling back to the user's
     * id when the recipient's is null or empty; for example, a recipient userId of "" sends
     * user.userId. Captive signing uses email authentication and leaves userId unset.
     */
    fun getOnlineSigningUrl(
        user: DSUser,
        envelopeId: String,
        recipient: DSEnvelopeRecipient,
        isCaptiveSigning: Boolean = false): Single<ViewUrl> {

        val recipientViewRequest = RecipientViewRequest()
        recipientViewRequest.run {
            this.recipientId = recipient.recipientId.toString()
            if (!isCaptiveSigning) {
                this.authenticationMethod = AUTHENTICATION_METHOD_PASSWORD
                // Use the recipient's userId, falling back to the user's userId
                this.userId = if (recipient.userId.isNullOrEmpty()) user.userId else recipient.userId
            } else {
                this.authenticationMethod = AUTHENTICATION_METHOD_EMAIL
            }
            this.userName = recipient.signerName
            this.email = recipient.email
            this.clientUserId = recipient.clientUserId
            this.returnUrl = SIGNING_RETURN_URL
        }

        // The same token is passed to the client and to wrapSingle, so the request and its
        // handling share one trace id.
        val traceToken = UUID.randomUUID().toString()
        return wrapSingle(TAG, traceToken) {
            getEnvelopesApi(traceToken).viewsPostEnvelopeRecipientView(
                user.accountId,
                envelopeId,
                recipientViewRequest)
        }
    }

    override fun getSwaggerClientAuthenticationHeader(): Pair<String, String> {
        return AuthUtils.getAuthenticationHeader()
    }

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return AuthUtils.isAccessTokenOrPasswordValid()
    }

    companion object {
        private val TAG: String = SigningService::class.java.simpleName

        /**
         * Sent as the request's authenticationMethod: the email value for captive signing, the
         * password value otherwise.
         */
        const val AUTHENTICATION_METHOD_EMAIL: String = "Email"
        const val AUTHENTICATION_METHOD_PASSWORD: String = "Password"
        const val SIGNING_RETURN_URL = "https://return.example/"
    }
}
