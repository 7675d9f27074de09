/*
 * Moshi-parsed employee whose fields may all be null; the home mapper derives firstName from
 * fullName.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeResponseV2Dto(
    @Json(name = "id")
    val id: String?,

    @Json(name = "fullName")
    val fullName: String?,

    @Json(name = "image")
    val image: ImageResponseV2Dto?,
)
