/*
 * Holds one employee's profile record (identity, name forms, address, phones and email) plus
 * nested assignment and pending-change lists; it carries data only and has no behaviour.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

/**
 * Every parameter has a default, so an instance can be built with no arguments: scalar fields
 * start as null and both lists as empty.
 */
data class EmployeeResponse(
    val assignments: List<AssignmentResponse> = emptyList(),
    val clientId: String? = null,
    val employeeId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val preferredName: String? = null,
    val displayName: String? = null,
    val imageFileKey: String? = null,
    val pendingState: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val country: String? = null,
    val county: String? = null,
    val homePhone: String? = null,
    val mobilePhone: String? = null,
    val emailAddress: String? = null,
    val pendingChanges: List<PendingChangeResponse> = emptyList(),
    val maxAssignmentIdWidth: Double? = null
)
