/*
 * Loads one shift's detail, looked up by both its ShiftType and its id, and returns it in a
 * Result.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail.ShiftDetail

interface FetchShiftDetailUseCase {
    suspend fun fetchShiftDetail(type: ShiftType, shiftId: String): Result<ShiftDetail>
}
