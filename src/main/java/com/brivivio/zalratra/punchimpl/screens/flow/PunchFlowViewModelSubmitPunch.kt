package com.brivivio.zalratra.punchimpl.screens.flow

import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import kotlinx.coroutines.delay

// Waits a moment after a successful punch before asking for an in-app review
internal suspend fun PunchFlowViewModel.submitPunchReviewRequest() {
  delay(PunchFlowViewModel.IN_APP_REVIEW_AFTER_PUNCH_SUCCESS_DELAY)
  // Runs only after the delay; cancelling the calling coroutine during the wait skips the review
  // request.
  requestInAppReviewUseCase(InAppReviewOrigin.PunchSubmit)
}
