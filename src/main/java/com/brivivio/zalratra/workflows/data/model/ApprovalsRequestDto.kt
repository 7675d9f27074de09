/*
 * Describes a JSON request body for Moshi: a company id, nested query settings, and a search query
 * that may be null.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApprovalsRequestDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "queryParams") val queryParams: QueryParamsDto,
    @Json(name = "searchQuery") val searchQuery: String?
) {
    /**
     * Serialized as the nested queryParams object, holding two integers and a sort string.
     */
    @JsonClass(generateAdapter = true)
    data class QueryParamsDto(
        @Json(name = "limit") val limit: Int,
        @Json(name = "offset") val offset: Int,
        @Json(name = "sort") val sort: String
    )
}
