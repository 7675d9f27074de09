package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2impl.data.dto.toPunchResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Loads the punch detail for [id] and maps it to a [PunchResult].
 * Emits [PunchResult.Processing] when there is no id or the detail can't be loaded.
 * A rejected result is only stored in the punch state; other results update the stored
 * punch and are emitted to the punch result events. After a [PunchResult.Success],
 * an in-app review is requested after a delay.
 */
internal suspend fun PunchRepositoryImpl.checkPunchStatusInScope(id: String?) {
    if (id == null) {
        _punchResultEvents.emit(PunchResult.Processing)
        return
    }
    // A failed fetch is handled like a missing id: callers get Processing rather than an error.
    val detail = fetchPunchDetail(id).getOrNull()
    if (detail == null) {
        _punchResultEvents.emit(PunchResult.Processing)
        return
    }
    // Null when no punch state is held, so the mapping then runs without a server time zone.
    val timeZone = punchState.value?.serverTimeZone
    val result = detail.toPunchResult(timeZone)
    when (result) {
        is PunchResult.Rejected -> {
            // Rejected is never emitted as an event, so it reaches only punch state observers. A
            // null state stays null.
            _punchState.update { it?.copy(latestInvalidPunch = result) }
        }
        is PunchResult.Success, is PunchResult.Processing, is PunchResult.Scheduled -> {
            _punchState.update { it?.copy(latestValidPunch = detail) }
            _punchResultEvents.emit(result)
        }
    }
    // Runs after the emit, so the review delay never holds back the result event.
    if (result is PunchResult.Success) {
        delay(IN_APP_REVIEW_AFTER_PUNCH_SUCCESS_DELAY)
        requestInAppReviewUseCase(InAppReviewOrigin.PunchSubmit)
    }
}
