// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.api

import com.dalvoza.esign.model.ConsumerDisclosure
import com.dalvoza.esign.model.Envelope
import com.dalvoza.esign.model.RecipientViewRequest
import com.dalvoza.esign.model.Tabs
import com.dalvoza.esign.model.UserSignature
import com.dalvoza.esign.model.ViewUrl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Envelope endpoints of the REST API, relative to the account's REST base URL.
 */
interface EnvelopesApi {

    @GET("v2.1/accounts/{accountId}/envelopes/{envelopeId}")
    fun envelopesGetEnvelope(
        @Path("accountId") accountId: String?,
        @Path("envelopeId") envelopeId: String?,
        @Query("advanced_update") advancedUpdate: Boolean?,
        @Query("include") include: String?,
    ): Call<Envelope>

    @GET("v2.1/accounts/{accountId}/envelopes/{envelopeId}/recipients/{recipientId}/tabs")
    fun recipientsGetRecipientTabs(
        @Path("accountId") accountId: String?,
        @Path("envelopeId") envelopeId: String?,
        @Path("recipientId") recipientId: String?,
        @Query("include_anchor_tab_locations") includeAnchorTabLocations: Boolean?,
        @Query("include_metadata") includeMetadata: Boolean?,
    ): Call<Tabs>

    @GET("v2.1/accounts/{accountId}/envelopes/{envelopeId}/recipients/{recipientId}/signature")
    fun recipientsGetRecipientSignature(
        @Path("accountId") accountId: String?,
        @Path("envelopeId") envelopeId: String?,
        @Path("recipientId") recipientId: String?,
    ): Call<UserSignature>

    @GET("v2.1/accounts/{accountId}/envelopes/{envelopeId}/recipients/{recipientId}/consumer_disclosure/{langCode}")
    fun consumerDisclosureGetConsumerDisclosureEnvelopeIdRecipientId(
        @Path("accountId") accountId: String?,
        @Path("envelopeId") envelopeId: String?,
        @Path("recipientId") recipientId: String?,
        @Path("langCode") langCode: String?,
    ): Call<ConsumerDisclosure>

    @POST("v2.1/accounts/{accountId}/envelopes/{envelopeId}/views/recipient")
    fun viewsPostEnvelopeRecipientView(
        @Path("accountId") accountId: String?,
        @Path("envelopeId") envelopeId: String?,
        @Body recipientViewRequest: RecipientViewRequest?,
    ): Call<ViewUrl>
}
