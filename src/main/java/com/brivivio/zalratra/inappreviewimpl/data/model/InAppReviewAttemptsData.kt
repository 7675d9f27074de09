/*
 * Review history record saved as JSON; every field has a default, so missing keys read as null or
 * zero attempts.
 */
package com.brivivio.zalratra.inappreviewimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppReviewAttemptsData(
    @Json(name = "firstLaunchTimeStamp")
    val firstLaunchTimeStamp: Long? = null,

    @Json(name = "lastReviewTimeStamp")
    val lastReviewTimeStamp: Long? = null,

    @Json(name = "lastReviewAppVersion")
    val lastReviewAppVersion: String? = null,

    @Json(name = "reviewAttemptsCount")
    val reviewAttemptsCount: Int = 0,

    @Json(name = "userResponse")
    val userResponse: InAppReviewUserResponse? = null
)
