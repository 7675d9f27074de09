/*
 * Describes a provider by name, effective date as a calendar date without time, header
 * configuration, and a deeplink URL that may be null.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

import kotlinx.datetime.LocalDate

data class RetirementProvider(
    val deeplinkUrl: String?,
    val effectiveDate: LocalDate,
    val headerConfiguration: HeaderConfiguration,
    val name: String,
)
