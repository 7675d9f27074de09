// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.api

import com.dalvoza.esign.model.EnvelopeTemplate
import com.dalvoza.esign.model.EnvelopeTemplateResults
import com.dalvoza.esign.model.Tabs
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.UUID

/**
 * Template endpoints of the REST API, relative to the account's REST base URL. A null query
 * value is left out of the request.
 */
interface TemplatesApi {

    @GET("v2.1/accounts/{accountId}/templates")
    @Suppress("LongParameterList")
    fun templatesGetTemplates(
        @Path("accountId") accountId: String?,
        @Query("count") count: Int?,
        @Query("created_from_date") createdFromDate: String?,
        @Query("created_to_date") createdToDate: String?,
        @Query("folder_ids") folderIds: String?,
        @Query("folder_types") folderTypes: String?,
        @Query("from_date") fromDate: String?,
        @Query("include") include: String?,
        @Query("is_deleted_template_only") isDeletedTemplateOnly: String?,
        @Query("is_download") isDownload: String?,
        @Query("modified_from_date") modifiedFromDate: String?,
        @Query("modified_to_date") modifiedToDate: String?,
        @Query("order") order: String?,
        @Query("order_by") orderBy: String?,
        @Query("search_fields") searchFields: String?,
        @Query("search_text") searchText: String?,
        @Query("shared_by_me") sharedByMe: String?,
        @Query("start_position") startPosition: Int?,
        @Query("template_ids") templateIds: String?,
        @Query("to_date") toDate: String?,
        @Query("used_from_date") usedFromDate: String?,
        @Query("used_to_date") usedToDate: String?,
        @Query("user_filter") userFilter: String?,
        @Query("user_id") userId: UUID?,
    ): Call<EnvelopeTemplateResults>

    @GET("v2.1/accounts/{accountId}/templates/{templateId}")
    fun templatesGetTemplate(
        @Path("accountId") accountId: String?,
        @Path("templateId") templateId: String?,
        @Query("include") include: String?,
    ): Call<EnvelopeTemplate>

    @GET("v2.1/accounts/{accountId}/templates/{templateId}/recipients/{recipientId}/tabs")
    fun recipientsGetTemplateRecipientTabs(
        @Path("accountId") accountId: String?,
        @Path("recipientId") recipientId: String?,
        @Path("templateId") templateId: String?,
        @Query("include_anchor_tab_locations") includeAnchorTabLocations: Boolean?,
        @Query("include_metadata") includeMetadata: Boolean?,
    ): Call<Tabs>
}
