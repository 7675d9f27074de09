/*
 * Describes a source as parsed from JSON: the display name and initials are required strings,
 * while the image file and the originating person may be null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.brivivio.zalratra.coredata.model.ImageFileDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.PersonDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceDto(
    @Json(name = "imageFile")
    val imageFile: ImageFileDto?,
    @Json(name = "initials")
    val initials: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "originator")
    val originator: PersonDto?,
)
