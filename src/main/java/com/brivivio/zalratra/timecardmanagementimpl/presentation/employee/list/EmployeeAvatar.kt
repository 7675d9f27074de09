package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

/**
 * Avatar of an employee in the EmployeeList: an optional image URL and the employee's initials.
 */
data class EmployeeAvatar(
	val imageUrl: String?,
	val initials: String,
)
