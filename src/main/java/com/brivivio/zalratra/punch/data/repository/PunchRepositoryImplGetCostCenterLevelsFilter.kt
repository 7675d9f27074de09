/*
 * Predicate that keeps a cost-center value only when its code is non-empty, so a code holding only
 * spaces still passes.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.PunchCostCenterValueResponseDto

private object PunchRepositoryImplGetCostCenterLevelsFilter : (PunchCostCenterValueResponseDto) -> Boolean {
    override fun invoke(costCenterValue: PunchCostCenterValueResponseDto): Boolean = costCenterValue.code.isNotEmpty()
}
