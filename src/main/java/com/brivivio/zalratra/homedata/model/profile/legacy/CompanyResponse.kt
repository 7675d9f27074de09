/*
 * Holds a company's identifiers and display names as optional strings, with belongsToCompanySet
 * defaulting to false.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class CompanyResponse(
    val belongsToCompanySet: Boolean = false,
    val clientId: String? = null,
    val companyId: String? = null,
    val dba: String? = null,
    val name: String? = null
)
