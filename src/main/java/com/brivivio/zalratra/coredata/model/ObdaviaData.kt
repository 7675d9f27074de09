/*
 * Moshi model of an access token, company ids and string-keyed integer lists; all three fields
 * must be present.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObdaviaData(
    @Json(name = "AccessToken") val accessToken: String,
    @Json(name = "Companies") val companies: List<Int>,
    @Json(name = "Modules") val modules: Map<String, List<Int>>
)
