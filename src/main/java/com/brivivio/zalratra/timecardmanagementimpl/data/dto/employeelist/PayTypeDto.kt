/*
 * Serializable pay type entry in employee list data.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayLevelTypeDto
import kotlinx.serialization.Serializable

/**
 * Only pay level and overtime flag have defaults, so only they may be absent from decoded input.
 */
@Serializable
internal data class PayTypeDto(
  val payTypeId: String,
  val description: String?,
  val payLevel: PayLevelTypeDto? = null,
  val appliesTowardsOvertime: Boolean? = null
)
