/*
 * One search hit: ids, first and last name, job title, optional image URL.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

data class EmployeeSearch(
    val id: String,
    val companyId: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String,
    val imageUrl: String?,
)
