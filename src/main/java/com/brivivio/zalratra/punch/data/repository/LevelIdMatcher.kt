/*
 * Predicate that is true when a cost center level's id equals the id given at construction.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.CostCenterLevelDto

private class LevelIdMatcher(private val levelId: String) : Function1<CostCenterLevelDto, Boolean> {
  override operator fun invoke(level: CostCenterLevelDto) = level.id == levelId
}
