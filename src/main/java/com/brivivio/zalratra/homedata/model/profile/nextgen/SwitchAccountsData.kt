/*
 * Holds one switch-accounts entry; every field is nullable and defaults to null.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

data class SwitchAccountsData(
    val assignmentId: String? = null,
    val companyId: String? = null,
    val doingBusinessAs: String? = null
)
