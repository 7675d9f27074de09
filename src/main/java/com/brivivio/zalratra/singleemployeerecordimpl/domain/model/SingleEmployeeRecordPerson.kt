/*
 * A person's profile: required names, optional image and pronouns, and a list of assignments.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

data class SingleEmployeeRecordPerson(
    val personId: String,
    val imageUrl: String?,
    val firstName: String,
    val lastName: String,
    val pronouns: String?,
    val assignments: List<SingleEmployeeRecordPersonAssignment>
)
