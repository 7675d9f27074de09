/*
 * Holds a list of string ids under the JSON key "ids", keeping their order and duplicates.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MultiselectTaskField(
    @Json(name = "ids") val ids: List<String>
)
