/*
 * Carries one assignment record, with person and company details, as plain strings for kotlinx
 * serialization.
 */
package com.brivivio.zalratra.qaimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails if assignmentId is absent, while any other absent field becomes null.
 */
@Serializable
data class AssignmentDto(
    val assignmentId: String,
    val city: String? = null,
    val companyId: String? = null,
    val companyName: String? = null,
    val firstName: String? = null,
    val hireDate: String? = null,
    val lastName: String? = null,
    val personId: String? = null,
    val status: String? = null
)
