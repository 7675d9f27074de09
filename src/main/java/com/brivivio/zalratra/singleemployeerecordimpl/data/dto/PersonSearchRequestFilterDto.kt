/*
 * Serializable filter entry made of an operator, a property name and a list of values.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonSearchRequestFilterDto(
    val operator: String,
    val property: String,
    val value: List<String>,
)
