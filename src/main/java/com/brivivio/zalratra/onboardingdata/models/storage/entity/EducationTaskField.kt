/*
 * Maps a JSON object whose "schools" array holds school entries, and Moshi generates adapters for
 * both classes.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class EducationTaskField(
    @Json(name = "schools") val schools: List<School>
) {
    /**
     * Moshi rejects an entry without an id or name, but description and year may be null.
     */
    @JsonClass(generateAdapter = true)
    data class School(
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "description") val description: String?,
        @Json(name = "year") val year: Int?
    )
}
