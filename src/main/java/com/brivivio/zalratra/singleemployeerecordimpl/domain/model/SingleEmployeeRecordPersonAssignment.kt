/*
 * Immutable record of one person's assignment at a company, with an optional job title and status
 * date.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

data class SingleEmployeeRecordPersonAssignment(
    val companyId: String,
    val companyName: String,
    val assignmentId: String,
    val jobTitle: String?,
    val employmentStatusDate: String?,
    val employmentStatus: Status,
) {
    enum class Status {
        Active, Leave, Terminated, Unknown
    }
}
