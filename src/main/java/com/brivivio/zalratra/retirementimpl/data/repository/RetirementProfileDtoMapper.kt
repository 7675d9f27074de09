/*
 * Combines a retirement profile response and a provider response into one RetirementProfile domain
 * object. The provider converts with the supplied TimeProvider, while the plans and the
 * year-to-date amounts all take the profile's currency.
 */
package com.brivivio.zalratra.retirementimpl.data.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementPlanDto
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementProfileDto
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementProviderDto
import com.brivivio.zalratra.retirementimpl.data.dto.toDomain
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementPlan
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProvider

internal object RetirementProfileDtoMapper {
    fun mapToRetirementProfile(
        retirementProfileDto: RetirementProfileDto,
        retirementProviderDto: RetirementProviderDto,
        timeProvider: TimeProvider,
    ): RetirementProfile {
        // Maps plan DTOs using the profile's currency
        fun List<RetirementPlanDto>.toDomain(): List<RetirementPlan> =
            map { it.toDomain(retirementProfileDto.currency) }

        val provider: RetirementProvider = retirementProviderDto.toDomain(timeProvider)
        // Pre-tax plans are added before Roth plans, so the list keeps that order; an empty source
        // list simply adds nothing.
        val plans: List<RetirementPlan> = buildList {
            addAll(retirementProfileDto.preTax.toDomain())
            addAll(retirementProfileDto.roth.toDomain())
        }

        // This uses the year-to-date extension from the file-level mapper, with the same currency
        // as the plans.
        val yearToDate = retirementProfileDto.yearToDateContributions.toDomain(retirementProfileDto.currency)

        return RetirementProfile(provider, plans, yearToDate)
    }
}
