/*
 * One liability bucket: its description plus its service amounts, both required to be non-null.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayrollLiabilityDto(
    @Json(name = "description") val description: String,
    @Json(name = "serviceAmounts") val serviceAmounts: List<PayrollServiceAmountDto>,
)
