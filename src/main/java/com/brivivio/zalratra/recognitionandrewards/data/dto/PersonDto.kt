/*
 * Moshi-parsed person with identifier, assignment, name, image, and optional initials and job
 * title.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.coredata.model.ImageFileDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonDto(
    @Json(name = "personId") val personId: String,
    @Json(name = "assignment") val assignment: AssignmentDto,
    @Json(name = "type") val type: PersonTypeDto,
    @Json(name = "name") val name: String,
    @Json(name = "initials") val initials: String?,
    @Json(name = "imageFile") val imageFile: ImageFileDto,
    @Json(name = "jobTitle") val jobTitle: String?,
)
