/*
 * Immutable value holder with a flag defaulting to false and four nullable strings defaulting to
 * null.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.legacy

data class UserProfileCompanyData(
    val belongsToCompanySet: Boolean = false,
    val clientId: String? = null,
    val companyId: String? = null,
    val dba: String? = null,
    val name: String? = null,
)
