/*
 * Holds integer interest ids under the JSON key "interestIds", in list order.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InterestsTaskField(
    @Json(name = "interestIds") val interestIds: List<Int>
)
