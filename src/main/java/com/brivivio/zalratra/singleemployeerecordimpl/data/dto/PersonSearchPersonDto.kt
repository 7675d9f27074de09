/*
 * Describes one person returned by a person search, deserialized with kotlinx.serialization.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Display name, image key and assignments are nullable; the ID and both names are not.
 */
@Serializable
data class PersonSearchPersonDto(
    val personId: String,
    val firstName: String,
    val lastName: String,
    val displayName: String?,
    val imageFileKey: String?,
    val assignments: List<PersonSearchAssignmentDto>?,
)
