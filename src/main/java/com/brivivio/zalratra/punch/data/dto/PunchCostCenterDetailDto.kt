/*
 * Describes a cost center as decoded by Moshi, with flags for time card display and employee
 * transfer and an optional default detail.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PunchCostCenterDetailDto(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String?,
    @Json(name = "displayOnTimeCard") val displayOnTimeCard: Boolean?,
    @Json(name = "allowEmployeeTransfer") val allowEmployeeTransfer: Boolean?,
    @Json(name = "defaultDetail") val defaultDetail: Detail?
) {
    /**
     * Detail gets its own generated adapter; its id is a non-null Int, while code and description
     * may be absent or null.
     */
    @JsonClass(generateAdapter = true)
    data class Detail(
        @Json(name = "id") val id: Int,
        @Json(name = "code") val code: String?,
        @Json(name = "description") val description: String?
    )
}
