/*
 * Keeps List<CostCenterPunchDto> readable at runtime so parseRecentCostCenterLevels can build its
 * adapter.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto

internal class RecentCostCenterLevelsTypeToken : TypeToken<List<CostCenterPunchDto>>()
