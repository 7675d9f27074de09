/*
 * Maps a cost center value DTO to its code, which may be null.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.CostCenterValueDto

private object CostCenterValueCode : Function1<CostCenterValueDto, String?> {
  override operator fun invoke(costCenterValue: CostCenterValueDto) = costCenterValue.code
}
