package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.JsonClass

/**
 * Body of v1/punch/initiatePunch. It carries no fields, so it is sent as an empty JSON object.
 */
@JsonClass(generateAdapter = true)
class InitiatePunchRequestDto
