/*
 * Converts a cost center value DTO into a screen item, replacing a missing code or title with an
 * empty string.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.CostCenterValueDto
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

private object CostCenterValueToItem : Function1<CostCenterValueDto, CostCenterValueItem> {
  override operator fun invoke(costCenterValue: CostCenterValueDto) =
    CostCenterValueItem(null, costCenterValue.code.orEmpty(), costCenterValue.title.orEmpty())
}
