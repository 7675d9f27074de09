/*
 * Declares how the retirement domain fetches a yearly profile and paged contributions.
 */
package com.brivivio.zalratra.retirementimpl.domain

import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributions
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile

interface RetirementRepository {
    suspend fun getRetirementProfile(year: Int): Result<RetirementProfile>
    /**
     * Paged by limit and offset within one year; failures come back inside Result.
     */
    suspend fun getRecentContributions(
        limit: Int,
        offset: Int,
        year: Int
    ): Result<RetirementContributions>

    fun isLoadAllHomeRequired(): Boolean
}
