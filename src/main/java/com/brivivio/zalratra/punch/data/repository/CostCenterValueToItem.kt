package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.CostCenterValueDto
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

private object CostCenterValueToItem : Function1<CostCenterValueDto, CostCenterValueItem> {
  /**
   * A null code or title becomes an empty string; the first argument is always null.
   */
  override operator fun invoke(it: CostCenterValueDto) =
    CostCenterValueItem(null, it.code.orEmpty(), it.title.orEmpty())
}
