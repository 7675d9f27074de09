package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

@Suppress("TopLevelPropertyNaming")
private const val ANALYTICS_SCREEN_WELCOME_MESSAGES = "WelcomeMessages"

/**
 * Combined with the list segment, this gives the detail path, e.g. "Home.WelcomeMessages.Details".
 */
@Suppress("TopLevelPropertyNaming")
private const val ANALYTICS_SCREEN_WELCOME_MESSAGES_DETAIL = "Details"

/**
 * Param keys below are the names reported with each event, so renaming them changes the reported
 * data.
 */
private const val PARAM_TITLE = "Title"

private const val PARAM_ID = "Id"

private const val PARAM_TYPE = "Type"

/**
 * The count is sent as text because the params map values are strings, e.g. 3 becomes "3".
 */
private const val PARAM_UNREAD_WELCOME_TOPICS_COUNT = "UnreadTopicsCount"

/**
 * The value is the element types' values joined with commas, e.g. values "video" and "image" give
 * "video,image". An empty set sends an empty value.
 */
private const val PARAM_INCLUDED_TYPES = "IncludedTypes"

/**
 * Resolves to "Home.WelcomeMessages.Details" and is shared by every detail screen event, so they
 * all report under one segment.
 */
private val eventPathWelcomeMessagesDetail =
    AnalyticsEventPath(
        screen = "Home".append(ANALYTICS_SCREEN_WELCOME_MESSAGES).append(ANALYTICS_SCREEN_WELCOME_MESSAGES_DETAIL),
        module = "Onboarding",
    )

/**
 * User tapped to open the welcome topic list (e.g. clicked the Welcome Card on the HomeScreen).
 */
fun analyticsWelcomeTopicsHomeClick(unreadTopicsCount: Int): AnalyticsAction =
    createUserEvent(
        eventPath =
            AnalyticsEventPath(screen = "Home", module = "Onboarding"),
        eventName = "Welcome messages card tapped",
        properties = mapOf(PARAM_UNREAD_WELCOME_TOPICS_COUNT to unreadTopicsCount.toString())
    )

/**
 * User tapped on the "Close" button on the welcome topic list screen.
 */
fun analyticsWelcomeTopicsListCloseClick(): AnalyticsAction =
    createUserEvent(
        eventPath =
            AnalyticsEventPath(
                screen = "Home".append(ANALYTICS_SCREEN_WELCOME_MESSAGES),
                module = "Onboarding",
            ),
        eventName = "Close button tapped",
    )

/**
 * User tapped on a topic on the welcome topic list screen.
 */
fun analyticsWelcomeTopicsListDetailClick(
    id: String,
    title: String,
): AnalyticsAction =
    createUserEvent(
        eventPath =
            AnalyticsEventPath(
                screen = "Home".append(ANALYTICS_SCREEN_WELCOME_MESSAGES),
                module = "Onboarding",
            ),
        eventName = "Welcome message tapped",
        properties = mapOf(
            PARAM_TITLE to title,
            PARAM_ID to id,
        )
    )

/**
 * Welcome topic detail screen presented.
 */
fun analyticsWelcomeTopicDetailScreenPresentation(
    messageElementTypes: Set<AnalyticsWelcomeMessageElementType>,
) = createScreenPresentationEvent(
    eventPath = eventPathWelcomeMessagesDetail,
    properties = mapOf(PARAM_INCLUDED_TYPES to messageElementTypes.joinToString(",") { it.value })
)

/**
 * User tapped a video in the welcome topic detail screen.
 */
fun analyticsWelcomeTopicDetailVideoClick(
    videoType: AnalyticsVideoType,
) = createUserEvent(
    eventPath = eventPathWelcomeMessagesDetail,
    eventName = "Video tapped",
    properties = mapOf(PARAM_TYPE to videoType.value)
)

/**
 * User tapped a picture in the welcome topic detail screen.
 */
fun analyticsWelcomeTopicDetailPictureClick() =
    createUserEvent(
        eventPath = eventPathWelcomeMessagesDetail,
        eventName = "Image tapped"
    )

/**
 * User tapped an external link on the welcome topic detail screen.
 */
fun analyticsWelcomeTopicDetailExternalLinkClick() =
    createUserEvent(
        eventPath = eventPathWelcomeMessagesDetail,
        eventName = "External link tapped"
    )

/**
 * User tapped back on the welcome topic detail screen.
 */
fun analyticsWelcomeTopicDetailBackClick() =
    createUserEvent(
        eventPath = eventPathWelcomeMessagesDetail,
        eventName = "Back button tapped"
    )

/**
 * User tapped the close button on the welcome topic detail screen.
 */
fun analyticsWelcomeTopicDetailCloseClick() =
    createUserEvent(
        eventPath = eventPathWelcomeMessagesDetail,
        eventName = "Close button tapped"
    )

/**
 * User tapped the full-screen button on the welcome topic detail screen on the video player.
 */
fun analyticsWelcomeTopicDetailVideoFullScreenClick() =
    createUserEvent(
        eventPath = eventPathWelcomeMessagesDetail,
        eventName = "Full screen button tapped"
    )

/**
 * User watched a video in landscape mode.
 */
fun analyticsWelcomeTopicDetailVideoViewedInLandscape() =
    createUserEvent(
        eventPath = eventPathWelcomeMessagesDetail,
        eventName = "Video viewed in landscape"
    )

/**
 * Joins path segments with a dot, e.g. "Home".append("WelcomeMessages") gives
 * "Home.WelcomeMessages". It is private to this file.
 */
private fun String.append(eventPathSegment: String): String =
    plus(".$eventPathSegment")
