/*
 * Serializable group holding a required, possibly empty list of must conditions.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonSearchRequestShouldClauseDto(
    val must: List<PersonSearchRequestMustClauseDto>,
)
