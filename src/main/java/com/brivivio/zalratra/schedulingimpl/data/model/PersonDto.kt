/*
 * Serializable person; identifiers and names are required, while a missing avatar decodes as null.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PersonDto(
    val id: String,
    val employeeId: String,
    val companyId: String,
    val avatar: String? = null,
    val name: String,
    val surname: String,
)
