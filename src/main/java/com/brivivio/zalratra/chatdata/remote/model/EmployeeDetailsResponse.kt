/*
 * Optional employee record; every field is nullable, so any of them may be missing.
 */
package com.brivivio.zalratra.chatdata.remote.model

data class EmployeeDetailsResponse(
    val coreHrId: String?,
    val status: Int?,
    val jobTitle: String?,
    val hireDate: String?,
    val costCenter1: String?,
    val costCenter2: String?,
    val costCenter3: String?
)
