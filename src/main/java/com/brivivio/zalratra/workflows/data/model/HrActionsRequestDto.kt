/*
 * Models the JSON body, serialized by Moshi, of a paged HR-actions query: paging settings, a
 * mobile flag, and filters that each match a list of values against listed properties.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HrActionsRequestDto(
    @Json(name = "queryParams") val queryParams: QueryParamsDto,
    @Json(name = "isMobile") val isMobile: Boolean,
    @Json(name = "filters") val filters: List<FilterDto>,
) {
    @JsonClass(generateAdapter = true)
    data class QueryParamsDto(
        @Json(name = "limit") val limit: Int,
        @Json(name = "offset") val offset: Int,
        @Json(name = "includeTotalCount") val includeTotalCount: Boolean,
    )

    @JsonClass(generateAdapter = true)
    data class FilterDto(
        @Json(name = "values") val values: List<String>,
        @Json(name = "properties") val properties: List<FilterPropertyDto>,
    ) {
        /**
         * Moshi's built-in enum adapter writes each constant's name, so renaming one changes the
         * JSON.
         */
        @JsonClass(generateAdapter = false)
        enum class FilterPropertyDto {
            EmployeeNameWithId,
            EffectiveDate,
            BeginCheckDate,
            NextApproverWithId,
            DesignType,
        }
    }
}
