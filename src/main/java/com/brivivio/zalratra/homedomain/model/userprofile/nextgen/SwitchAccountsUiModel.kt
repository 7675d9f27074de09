/*
 * Holds the identifiers and trade name for an account switch, all optional.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class SwitchAccountsUiModel(
    val assignmentId: String? = null,
    val companyId: String? = null,
    val doingBusinessAs: String? = null
)
