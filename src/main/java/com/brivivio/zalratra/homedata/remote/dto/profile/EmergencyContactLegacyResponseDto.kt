/*
 * Describes one emergency contact as a legacy JSON response supplies it, for decoding with Moshi.
 * Each property is bound to a PascalCase JSON key through its annotation, and two fields hold
 * nested objects that are decoded with their own DTO types.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's adapter at build time. Every property is nullable and
 * defaults to null, so a missing key decodes to null instead of failing. Phone numbers, priority
 * and codes all arrive as plain strings.
 */
@JsonClass(generateAdapter = true)
data class EmergencyContactLegacyResponseDto(
    @Json(name = "EmergencyContactId")
    val emergencyContactId: String? = null,

    @Json(name = "EmployeeId")
    val employeeId: String? = null,

    @Json(name = "Priority")
    val priority: String? = null,

    @Json(name = "FirstName")
    val firstName: String? = null,

    @Json(name = "LastName")
    val lastName: String? = null,

    @Json(name = "RelationshipCode")
    val relationshipCode: String? = null,

    @Json(name = "PrimaryPhoneType")
    val primaryPhoneType: String? = null,

    @Json(name = "HomePhone")
    val homePhone: String? = null,

    @Json(name = "WorkPhone")
    val workPhone: String? = null,

    @Json(name = "WorkExtension")
    val workExtension: String? = null,

    @Json(name = "MobilePhone")
    val mobilePhone: String? = null,

    @Json(name = "Email")
    val email: String? = null,

    @Json(name = "PendingState")
    val pendingState: String? = null,

    @Json(name = "PendingChanges")
    val pendingChangesList: List<PendingChangesLegacyResponseDto>? = null,

    @Json(name = "Relationship")
    val relationship: RelationshipLegacyResponseDto? = null,
)
