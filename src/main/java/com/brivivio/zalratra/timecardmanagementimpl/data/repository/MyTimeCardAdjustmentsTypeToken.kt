/*
 * Holds List<AdjustmentDto>? in its superclass so the generic type survives erasure for the Moshi
 * lookup.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto

internal class MyTimeCardAdjustmentsTypeToken : TypeToken<List<AdjustmentDto>?>()
