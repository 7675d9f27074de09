/*
 * Moshi-serializable wrapper for a list of toggle entries; the list is empty when the JSON omits
 * it.
 */
package com.brivivio.zalratra.coredata.local

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternalTogglesData(
    @Json(name = "internalToggles") val internalToggles: List<InternalToggleData> = emptyList(),
)
