/*
 * Bundles three non-null strings: a first name with company and employee ids.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class ProfileKeys(
    val firstName: String,
    val companyId: String,
    val employeeId: String,
)
