package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * Body of v1/punch/initiatePunch. It carries no fields, so it is sent as an empty JSON object.
 */
@JsonClass(generateAdapter = true)
@Serializable
class InitiatePunchRequestDto
