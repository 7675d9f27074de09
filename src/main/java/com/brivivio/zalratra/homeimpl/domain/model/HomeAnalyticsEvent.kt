/*
 * Defines the home module's analytics events as one singleton built on AnalyticsEvent with the
 * module name "Home". Fixed interactions are vals created once, when the object is first used.
 * Events that carry data are functions that build a new event on each call from their arguments.
 * Events are grouped by screen path: bare "Home", "Home.GlobalNav", "PunchCard" and its location
 * forecasting subpath, plus "TimeOffCard" and the tax forms banner, which live in nested objects.
 * No mutable state is kept; everything is derived from the constants and arguments shown here.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

/**
 * Passed both to the AnalyticsEvent supertype and as the module of every event path below, so
 * changing it moves all home events together.
 */
private const val HOME_ANALYTICS_MODULE = "Home"

/**
 * Silences the static analysis warning about the number of functions declared in this object.
 */
@Suppress("TooManyFunctions")
object HomeAnalyticsEvent : AnalyticsEvent(HOME_ANALYTICS_MODULE) {
    val profileButtonTapped = createUserAction("Profile button tapped")
    val chatButtonTapped = createUserAction("Chat button tapped")
    /**
     * Unlike the createUserAction entries around it, this and several other events go through the
     * imported createUserEvent, with the bare module name as their path.
     */
    val companySwitcherCardTapped = createUserEvent(
        eventPath = HOME_ANALYTICS_MODULE,
        eventName = "Company Switcher tapped"
    )
    val viewAllTasksButtonTapped = createUserAction("View all tasks button tapped")
    val otherPunchButtonTapped = createUserAction("Other punch button tapped")

    val announcementItemTapped = createUserAction("Announcement item tapped")
    val celebrationItemTapped = createUserEvent(
        eventPath = HOME_ANALYTICS_MODULE,
        eventName = "Celebration item selected"
    )
    val viewAllCelebrationsButtonTapped = createUserEvent(
        eventPath = HOME_ANALYTICS_MODULE,
        eventName = "View all celebrations button tapped"
    )
    val viewAllAnnouncementsButtonTapped = createUserAction("View all announcements button tapped")
    val viewAllGroupPostsButtonTapped = createUserAction("View all group posts button tapped")

    val retryConnectionButtonTapped = createUserAction("Retry connection button tapped")

    val recognizeCoworkerTapped = createUserAction("Recognize a coworker button tapped")
    val recognitionItemTapped = createUserAction("Recognition item tapped")
    val viewAllRecognitionsTapped = createUserEvent(
        eventPath = HOME_ANALYTICS_MODULE,
        eventName = "View all recent recognitions button tapped"
    )
    val retryButtonTapped = createUserAction("Retry button tapped")

    val pulledToRefresh = createUserAction("Pulled to refresh")

    val individualRecognitionItemTapped = createUserEvent(
        eventPath = HOME_ANALYTICS_MODULE,
        eventName = "Recent recognition item selected"
    )

    val giveRecognitionTapped = createUserEvent(
        eventPath = HOME_ANALYTICS_MODULE,
        eventName = "Give recognition button tapped"
    )

    val screenPresentation = createScreenPresentation()

    /**
     * Built anew on each call. The flag is sent as a string, so true becomes the property value
     * "true". The screen resolves to "Home.GlobalNav", which the tap event below shares.
     */
    fun aiAssistantButtonPresentation(isEnabled: Boolean) = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = "$HOME_ANALYTICS_MODULE.GlobalNav",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = "AI Assistant button",
        properties = mapOf("isEnabled" to isEnabled.toString()),
    )
    val aiAssistantButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "$HOME_ANALYTICS_MODULE.GlobalNav",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = "AI Assistant button tapped"
    )

    /**
     * The MagicNumber suppression covers the literal version 3 below. Chip taps form a sealed
     * hierarchy that implements ActionEvent directly instead of going through the factories, and
     * each chip tap has an empty property map.
     */
    @Suppress("MagicNumber")
    sealed class QuickChip : ActionEvent {
        override val version = 3
        override val properties: Map<String, Any> = emptyMap()

        data class QuickChipTapped(private val type: String) : QuickChip() {
            // The chip type goes into the name itself, so type "Pay" gives "Home - Landing - Pay
            // quick chip tapped". Because this is a data class, two taps with the same type
            // compare equal.
            override val eventName: String = "Home - Landing - $type quick chip tapped"
        }
    }

    /**
     * Unlike QuickChipTapped, this keeps one fixed action name and carries the chip type in the
     * ChipType property.
     */
    fun createChipTapped(type: String) = createUserAction(
        actionName = "Chip tapped",
        properties = mapOf("ChipType" to type)
    )

    val viewPunchErrorsButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = "Errors button tapped"
    )

    /**
     * The punch type string is passed through unchanged as the PunchType property of a new action
     * on each call.
     */
    fun createDefaultPunchButtonTapped(punchTypePropertyValue: String): AnalyticsAction =
        createUserAction(
            actionName = "Default punch button tapped",
            properties = mapOf("PunchType" to punchTypePropertyValue)
        )

    /**
     * The flag selects the event name itself, so the punch card reports an event named either
     * "enabled" or "disabled" under the PunchCard screen.
     */
    fun createPunchCardPresentation(enabled: Boolean) = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = if (enabled) "enabled" else "disabled"
    )

    val viewPunchActivityButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = "View punch activity button tapped"
    )

    /**
     * Time off card events share the TimeOffCard screen path. As a nested object, its values are
     * created when it is first accessed, not together with the outer object.
     */
    object TimeOffCardEvent {
        private const val TIME_OFF_CARD = "TimeOffCard"

        val viewMoreTapped = createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = TIME_OFF_CARD,
                module = HOME_ANALYTICS_MODULE,
            ),
            eventName = "View more tapped"
        )
        val requestTimeOffTapped = createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = TIME_OFF_CARD,
                module = HOME_ANALYTICS_MODULE,
            ),
            eventName = "Request time off tapped"
        )

        // No event name is given here. The items are joined with joinToString's default comma and
        // space separator, so ["Vacation", "Sick"] becomes "Vacation, Sick".
        fun createPresentation(timeOffItems: List<String>) = createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(
                screen = TIME_OFF_CARD,
                module = HOME_ANALYTICS_MODULE,
            ),
            properties = mapOf("TimeOffTypes" to timeOffItems.joinToString())
        )
    }

    /**
     * Tax forms import banner events, all under the same banner screen path and the home module.
     */
    object TaxFormsBannerEvent {
        private const val IMPORT_BANNER = "W-2Import.Banner"

        val screenPresentation = createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(
                screen = IMPORT_BANNER,
                module = HOME_ANALYTICS_MODULE,
            )
        )
        val takeMeThereButtonTapped = createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = IMPORT_BANNER,
                module = HOME_ANALYTICS_MODULE,
            ),
            eventName = "Take me there button tapped"
        )
        val closeButtonTapped = createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = IMPORT_BANNER,
                module = HOME_ANALYTICS_MODULE,
            ),
            eventName = "X button tapped"
        )
    }

    /**
     * Location forecasting uses a PunchCard subpath for this tap and for the presentation below.
     * The two business events further down use the plain PunchCard path instead.
     */
    val locationForecastingTappedEvent = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard.LocationForecasting",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = "Tapped"
    )

    val locationForecastingScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard.LocationForecasting",
            module = HOME_ANALYTICS_MODULE,
        )
    )

    /**
     * Recorded through createBusinessEvent rather than as a user or presentation event, with no
     * properties passed.
     */
    val locationForecastingNullGpsLocationEvent = createBusinessEvent(
        eventPath = AnalyticsEventPath(
            screen = "PunchCard",
            module = HOME_ANALYTICS_MODULE,
        ),
        eventName = "No GPS location for LocationForecasting"
    )

    /**
     * The range description goes into RangeInfo exactly as given, and a new business event is
     * built on each call.
     */
    fun createLocationForecastingRangeUpdatedEvent(rangeInfoPropertyValue: String) =
        createBusinessEvent(
            eventPath = AnalyticsEventPath(
                screen = "PunchCard",
                module = HOME_ANALYTICS_MODULE,
            ),
            eventName = "LocationForecasting range info updated",
            properties = mapOf("RangeInfo" to rangeInfoPropertyValue)
        )
}
