/*
 * Extracts the list of cost center levels from a cost center punch DTO, returned as is.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.CostCenterLevelDto
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto

private object PunchToLevels : Function1<CostCenterPunchDto, List<CostCenterLevelDto>> {
  override operator fun invoke(punch: CostCenterPunchDto) = punch.levels
}
