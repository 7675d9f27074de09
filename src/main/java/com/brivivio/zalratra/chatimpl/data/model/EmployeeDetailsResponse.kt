/*
 * Employee record whose fields are all nullable, so any of them may be absent; it has no Moshi
 * codegen annotation.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class EmployeeDetailsResponse(
    val coreHrId: String?,
    val status: Int?,
    val jobTitle: String?,
    val hireDate: String?,
    val costCenter1: String?,
    val costCenter2: String?,
    val costCenter3: String?,
)
