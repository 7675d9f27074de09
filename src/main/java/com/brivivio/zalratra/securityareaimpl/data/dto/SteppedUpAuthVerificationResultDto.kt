/*
 * Moshi-parsed result of a passcode verification, holding validity and whether the attempt limit
 * is reached; the JSON key isTooManyInvalid fills tooManyAttemptsReached.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteppedUpAuthVerificationResultDto(
    @param:Json(name = "isValid")
    @property:Json(name = "isValid")
    val isValid: Boolean,

    @param:Json(name = "isTooManyInvalid")
    @property:Json(name = "isTooManyInvalid")
    val tooManyAttemptsReached: Boolean,
)
