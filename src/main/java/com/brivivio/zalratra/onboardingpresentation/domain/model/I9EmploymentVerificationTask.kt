/*
 * Immutable value tying an I9 task's status, optional instructions and flow id together.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class I9EmploymentVerificationTask(
    val taskStatus: TaskStatus,
    val instructions: String?,
    val flowId: String,
    val i9Status: I9Status
)
