package com.brivivio.zalratra.corepresentation.aiassistant

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * Configurable AI assistant button analytics actions.
 * @param appearedAnalyticsAction Optional action to track when the button appears
 * @param tappedAnalyticsAction Optional action to track when the button is tapped
 */
data class AiAssistantButtonAnalyticsParameters(
    val appearedAnalyticsAction: AnalyticsAction?,
    val tappedAnalyticsAction: AnalyticsAction?,
)
