/*
 * Holds one adjustment's amount, date string, id and nested AdjustmentTypeResponse for Moshi
 * parsing; any field missing from the JSON stays null.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustmentsResponse(
    @Json(name = "amount")
    val amount: Int? = null,
    @Json(name = "adjustmentDate")
    val adjustmentDate: String? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "adjustmentType")
    val adjustmentType: AdjustmentTypeResponse? = null
)
