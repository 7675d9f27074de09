/*
 * Three IDs that together identify one employee record: person, employee and company.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

data class SingleEmployeeRecordIdentity(
    val personId: String,
    val employeeId: String,
    val companyId: String
)
