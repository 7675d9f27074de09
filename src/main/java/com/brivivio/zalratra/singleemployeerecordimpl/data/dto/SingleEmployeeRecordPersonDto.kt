/*
 * Serializable shape of one person, with an optional image file key, optional pronouns and their
 * assignment records.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SingleEmployeeRecordPersonDto(
    val personId: String,
    val imageFileKey: String?,
    val firstName: String,
    val lastName: String,
    val pronouns: String?,
    val assignments: List<SingleEmployeeRecordPersonAssignmentDto>,
)
