/*
 * Carries one emergency contact's names, phone numbers, relation and priority as a record that
 * kotlinx.serialization can read and write.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks any of these keys still decodes instead
 * of failing.
 */
@Serializable
data class EmergencyContactsDto(
    val email: String? = null,
    val firstName: String? = null,
    val hasPendingChanges: Boolean? = null,
    val homePhone: String? = null,
    val lastName: String? = null,
    val mobilePhone: String? = null,
    val primaryPhoneType: String? = null,
    val priority: String? = null,
    val relation: String? = null,
    val workExtension: String? = null,
    val workPhone: String? = null,
    val emergencyContactId: String? = null,
)
