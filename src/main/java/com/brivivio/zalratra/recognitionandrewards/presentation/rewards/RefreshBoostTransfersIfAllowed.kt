/*
 * Fetches recent boost transfers only when canGiveRecognitionUseCase returns true; otherwise does
 * nothing.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

private suspend fun RewardsViewModel.refreshBoostTransfersIfAllowed() {
    if (canGiveRecognitionUseCase()) fetchRecentBoostTransfers()
}
