/*
 * Holds a first name, company ID and employee ID as non-null strings.
 */
package com.brivivio.zalratra.homedomain.model.userprofile

data class ProfileKeys(
    val firstName: String,
    val companyId: String,
    val employeeId: String
)
