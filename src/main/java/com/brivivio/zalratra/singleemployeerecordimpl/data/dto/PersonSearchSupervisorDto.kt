/*
 * Serializable supervisor record carrying only a nullable company id.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonSearchSupervisorDto(
    val companyId: String?,
)
