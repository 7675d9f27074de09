/*
 * Converts a cost-center value DTO into the PunchCostCenterValueResponse model, passing its code
 * and then its description positionally to the constructor; nothing else is copied.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.PunchCostCenterValueResponseDto
import com.brivivio.zalratra.punch.data.model.PunchCostCenterValueResponse

private object PunchRepositoryImplGetCostCenterLevelsMapper : (PunchCostCenterValueResponseDto) -> PunchCostCenterValueResponse {
    override fun invoke(costCenterValue: PunchCostCenterValueResponseDto): PunchCostCenterValueResponse = PunchCostCenterValueResponse(costCenterValue.code, costCenterValue.description)
}
