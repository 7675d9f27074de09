package com.brivivio.zalratra.punchv2impl.screens.punchpager

import com.brivivio.zalratra.punchv2.domain.model.PunchResult

/**
 * Handler for punch result events in the punch pager.
 *
 * Forwards punch result events to the view model's
 * `onPunchResultEventReceived` method.
 *
 * @property viewModel The view model of the punch pager
 */
internal class PunchResultEventHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : suspend (PunchResult) -> Unit {
    /**
     * Processes a punch result event received from the punch result flow.
     *
     * @param punchResult The received punch result
     */
    override suspend fun invoke(punchResult: PunchResult) {
        // This call suspends the collector, so a slow view model call delays every later punch
        // result; events are handled one at a time.
        viewModel.onPunchResultEventReceived(punchResult)
    }
}
