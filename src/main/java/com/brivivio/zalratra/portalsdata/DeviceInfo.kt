/*
 * Moshi-mapped device uuid, OS version and model. When the JSON has no "platform" key, the
 * constructor default "android" is used.
 */
package com.brivivio.zalratra.portalsdata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfo(
    @Json(name = "uuid")      val uuid: String,
    @Json(name = "osVersion") val osVersion: String,
    @Json(name = "model")     val model: String,
    @Json(name = "platform")  val platform: String = "android"
)
