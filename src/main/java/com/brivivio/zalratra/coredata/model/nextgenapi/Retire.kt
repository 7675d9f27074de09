/*
 * Moshi model for a retirement notice: due date, minimum OS and qualifying version as raw strings,
 * plus nested Toast settings.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Retire(
    @Json(name = "dueDate") val dueDate: String,
    @Json(name = "minOsVersion") val minOsVersion: String,
    @Json(name = "qualifyingVersion") val qualifyingVersion: String,
    @Json(name = "toast") val toast: Toast
)
