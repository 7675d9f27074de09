/*
 * Serializable group of companies; the company list can't be null, unlike the other fields.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class CompanySetDto(val clientId: String?, val name: String?, val companies: List<CompanyDto>, val defaultCompanyCode: String?)
