/*
 * Holds one user assignment: company name, company ID and employee ID.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class UserAssignment(val companyName: String, val employeeId: String, val companyId: String)
