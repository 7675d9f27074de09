/*
 * Holds an access token, company ids, and module lists of ids. Moshi reads them from the
 * capitalized JSON field names.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObdaviaDataEntity(
    @Json(name = "AccessToken")
    val accessToken: String,
    @Json(name = "Companies")
    val companies: List<Int>,
    @Json(name = "Modules")
    val modules: Map<String, List<Int>>
)
