/*
 * Carries one linked account's ids, company name, username and persistence flag; no field has a
 * default, so all six must be passed, even if null.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class LinkedAccounts(
    val eLoginId: Double?,
    val companyId: String?,
    val employeeId: String?,
    val companyName: String?,
    val username: String?,
    val persistent: Boolean?
)
