/*
 * Answers to a review prompt, stored as the upper-case strings in each @Json tag rather than the
 * constant names.
 */
package com.brivivio.zalratra.inappreviewimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InAppReviewUserResponse {
    @Json(name = "LOVED_IT")
    LovedIt,
    @Json(name = "NOT_REALLY")
    NotReally,
    @Json(name = "DISMISSED")
    Dismissed,
}
