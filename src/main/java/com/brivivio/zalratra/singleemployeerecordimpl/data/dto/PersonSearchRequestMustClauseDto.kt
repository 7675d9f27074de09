/*
 * Serializable search condition: property, operator and value, each a non-null string.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonSearchRequestMustClauseDto(
    val operator: String,
    val property: String,
    val value: String,
)
