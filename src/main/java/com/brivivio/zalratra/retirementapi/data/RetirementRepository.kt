/*
 * Declares the retirement data source, whose suspend fetches report failure through Result instead
 * of throwing.
 */
package com.brivivio.zalratra.retirementapi.data

import com.brivivio.zalratra.retirementapi.domain.RetirementContributions
import com.brivivio.zalratra.retirementapi.domain.RetirementProfile

interface RetirementRepository {
    /**
     * The limit and offset parameters page through one year's contributions.
     */
    suspend fun getRecentContributions(
        limit: Int,
        offset: Int,
        year: Int,
    ): Result<RetirementContributions>

    suspend fun getRetirementProfile(year: Int): Result<RetirementProfile>

    fun isLoadAllHomeRequired(): Boolean
}
