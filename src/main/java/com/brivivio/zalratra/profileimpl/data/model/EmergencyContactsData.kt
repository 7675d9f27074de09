/*
 * Holds one emergency contact in the data layer, read and written by Moshi through a generated
 * adapter whose JSON keys match the property names.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a null default, so Moshi accepts JSON with missing keys and
 * callers can build partial records; being a data class, it also gets value equality and copy().
 */
@JsonClass(generateAdapter = true)
data class EmergencyContactsData(
    @Json(name = "email") val email: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "hasPendingChanges") val hasPendingChanges: Boolean? = null,
    @Json(name = "homePhone") val homePhone: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "mobilePhone") val mobilePhone: String? = null,
    @Json(name = "primaryPhoneType") val primaryPhoneType: String? = null,
    @Json(name = "priority") val priority: String? = null,
    @Json(name = "relation") val relation: String? = null,
    @Json(name = "workExtension") val workExtension: String? = null,
    @Json(name = "workPhone") val workPhone: String? = null,
    @Json(name = "emergencyContactId") val emergencyContactId: String? = null,
)
