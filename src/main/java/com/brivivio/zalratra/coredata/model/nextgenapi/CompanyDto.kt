/*
 * Serializable company record whose code, names and set may each be null.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class CompanyDto(
    val companyCode: String?,
    val companyName: String?,
    val doingBusinessAs: String?,
    val companySet: String?)
