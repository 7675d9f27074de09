/*
 * Serializable registration result. Only success has a default (false); the three nullable fields
 * have none, so kotlinx.serialization expects their keys when decoding, even with null values.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationUserAccountDto(
    val success: Boolean = false,
    val companyId: String?,
    val username: String?,
    val message: String?
)
