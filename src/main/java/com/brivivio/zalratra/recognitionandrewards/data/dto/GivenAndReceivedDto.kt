/*
 * Moshi-parsed pair of given and received counts, both required Long values from the JSON body.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GivenAndReceivedDto(
    @Json(name = "givenCount") val givenCount: Long,
    @Json(name = "receivedCount") val receivedCount: Long,
)
