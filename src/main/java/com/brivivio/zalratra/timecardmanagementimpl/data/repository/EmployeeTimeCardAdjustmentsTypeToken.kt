/*
 * Subclassing TypeToken keeps the List<AdjustmentDto>? argument readable from the superclass at
 * runtime despite erasure.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto

internal class EmployeeTimeCardAdjustmentsTypeToken : TypeToken<List<AdjustmentDto>?>()
