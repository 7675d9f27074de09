/*
 * Serializable person search request body made of a filter list and a should-clause list.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonSearchRequestDto(
    val filter: List<PersonSearchRequestFilterDto>,
    val should: List<PersonSearchRequestShouldClauseDto>,
)
