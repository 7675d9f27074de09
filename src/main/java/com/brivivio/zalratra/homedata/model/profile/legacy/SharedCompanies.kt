/*
 * Company record whose four nullable fields have no default and must always be passed.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class SharedCompanies(
    val belongsToCompanySet: Boolean = false,
    val clientId: String?,
    val companyId: String?,
    val dba: String?,
    val name: String?
)
