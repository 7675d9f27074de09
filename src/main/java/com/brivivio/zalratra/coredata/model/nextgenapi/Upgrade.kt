/*
 * Moshi model for an upgrade notice: due date and qualifying version as raw strings plus Toast
 * settings, with no OS minimum.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Upgrade(
    @Json(name = "dueDate") val dueDate: String,
    @Json(name = "qualifyingVersion") val qualifyingVersion: String,
    @Json(name = "toast") val toast: Toast
)
