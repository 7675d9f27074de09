/*
 * Serializable user record whose JSON keys match its property names, and only username may be
 * null.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so decoding fails when any non-null field is missing.
 */
@Serializable
data class UserDto(
    @SerialName("identityKey")
    val identityKey: String,
    @SerialName("companyId")
    val companyId: String,
    @SerialName("companyName")
    val companyName: String,
    @SerialName("username")
    val username: String?,
    @SerialName("isActive")
    val isActive: Boolean,
    @SerialName("isRegistered")
    val isRegistered: Boolean
)
