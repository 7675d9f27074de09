/*
 * Turns a decoded track-event request into a domain analytics action, picking the factory by the
 * request's action type. The eventPath, description and info map are forwarded, and a missing info
 * map is always passed on as an empty map. An unrecognised type yields null instead of an action.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

internal fun TrackEventRequestDto.toAnalyticsAction(): AnalyticsAction? =
    when (type) {
        // Only this branch forwards actionDescription as it is, so it may be null; every other
        // branch replaces a null description with an empty string.
        ActionType.ScreenPresentation -> {
            createScreenPresentationEvent(
                eventPath = eventPath,
                eventName = actionDescription,
                properties = info.orEmpty()
            )
        }

        // User events take eventPath as a plain string, as screen presentations do, instead of
        // wrapping it in AnalyticsEventPath.
        ActionType.UserAction -> {
            createUserEvent(
                eventPath = eventPath,
                eventName = actionDescription.orEmpty(),
                properties = info.orEmpty(),
            )
        }

        ActionType.BusinessAction -> {
            // eventPath fills only the module, and the screen is always null. The same holds
            // for business errors.
            createBusinessEvent(
                eventPath = AnalyticsEventPath(screen = null, module = eventPath),
                eventName = actionDescription.orEmpty(),
                properties = info.orEmpty()
            )
        }

        ActionType.BusinessError -> {
            createBusinessErrorEvent(
                eventPath = AnalyticsEventPath(screen = null, module = eventPath),
                eventName = actionDescription.orEmpty(),
                properties = info.orEmpty()
            )
        }

        // Callers receive null here and must handle it.
        ActionType.Unknown -> null
    }
