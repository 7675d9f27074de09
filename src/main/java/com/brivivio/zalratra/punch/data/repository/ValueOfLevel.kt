/*
 * Returns the value held by a cost center level, or null when the level has none.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.CostCenterLevelDto
import com.brivivio.zalratra.punch.data.dto.CostCenterValueDto

private object ValueOfLevel : Function1<CostCenterLevelDto, CostCenterValueDto?> {
  override operator fun invoke(level: CostCenterLevelDto) = level.value
}
