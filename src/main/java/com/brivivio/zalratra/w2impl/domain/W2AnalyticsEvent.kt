/*
 * Builds the analytics events for the native W-2 import prompt, all on the same event path with no
 * sub-path. The screen-presentation event and the close, not-now and learn-more button events are
 * fixed values. The provider-selection event is built on each call because its name carries the
 * chosen provider's name.
 */
package com.brivivio.zalratra.w2impl.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.w2api.domain.TaxProvider

private const val W2_PROMPT = "W-2Import.NativePrompt"

object W2AnalyticsEvent {
    /**
     * Fixed events are created once, when the object is first accessed, and then reused.
     */
    val screenPresentation =
        createScreenPresentationEvent(eventPath = AnalyticsEventPath(W2_PROMPT, null))

    val closeButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(W2_PROMPT, null),
            eventName = "X button tapped",
        )

    val notNowButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(W2_PROMPT, null),
            eventName = "Not Now button tapped",
        )

    val learnMoreButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(W2_PROMPT, null),
            eventName = "Learn More button tapped",
        )

    /**
     * For a provider named "Tax Provider Name 1", the event name is "Tax Provider Name 1 provider
     * selected".
     */
    fun createTaxProviderTappedEvent(taxProvider: TaxProvider) =
        createUserEvent(
            eventPath = AnalyticsEventPath(W2_PROMPT, null),
            eventName = "${taxProvider.name} provider selected",
        )
}
