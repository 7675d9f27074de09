/*
 * Holds a badge's image id, which may be null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeDto(@Json(name = "imageGuid") val imageGuid: String?)
