/*
 * Asks this requester to scroll its attached amount section into view.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal suspend fun BringIntoViewRequester.bringAmountSectionIntoView() {
    bringIntoView()
}
