/*
 * Moshi model holding two integer toast settings, frequency and threshold, which Retire and
 * Upgrade both embed.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Toast(
    @Json(name = "frequency") val frequency: Int,
    @Json(name = "threshold") val threshold: Int
)
