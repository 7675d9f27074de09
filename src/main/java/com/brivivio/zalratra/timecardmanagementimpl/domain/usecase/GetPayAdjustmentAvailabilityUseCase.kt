/*
 * Exposes the current pay adjustment availability as a StateFlow, so readers always have a value
 * and also receive later changes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability
import kotlinx.coroutines.flow.StateFlow

interface GetPayAdjustmentAvailabilityUseCase {

    val payAdjustmentAvailability: StateFlow<PayAdjustmentAvailability>
}
