/*
 * Defines the Home screen's analytics events in one singleton. Most are vals built once when the
 * object initializes, so every caller gets the same instance. The create functions instead build
 * an event on each call, because it carries a value such as a punch type, chip type or enabled
 * flag. A nested object holds the tax-forms import banner events. The punch-card events use an
 * explicit path under the PunchCard category rather than the screen's own name.
 */
package com.brivivio.zalratra.homedomain.model

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.AnalyticsEventPath
import com.zalratra.analyticsdomain.createScreenPresentationEvent
import com.zalratra.analyticsdomain.createUserEvent
import com.zalratra.analyticsdomain.utils.asEventPropertyValue

/**
 * Screen name "Home" given to the base; the actions below differ from same-named ones in other
 * objects, such as "Profile button tapped" in MyBrivivioAnalyticsEvent, only by it.
 */
object HomeAnalyticsEvent : AnalyticsEvent(name = "Home") {

    // region Screen Presentation

    val screenPresentation = createScreenPresentation()
    /**
     * Kotlin initializes this nested object separately, on first access. Its events come from the
     * library's top-level factories, not from the Home base, and each gets an explicit path with
     * the banner category and name "Home".
     */
    object TaxFormsBannerEvent {

        private const val IMPORT_BANNER = "W-2Import.Banner"

        val screenPresentation = createScreenPresentationEvent(
            path = AnalyticsEventPath(
                category = IMPORT_BANNER,
                name = "Home"
            )
        )

        val takeMeThereButtonTapped = createUserEvent(
            path = AnalyticsEventPath(
                category = IMPORT_BANNER,
                name = "Home"
            ),
            name = "Take me there button tapped"
        )

        // The recorded action text is "X button tapped", not the property name, so report queries
        // must match that text.
        val closeButtonTapped = createUserEvent(
            path = AnalyticsEventPath(
                category = IMPORT_BANNER,
                name = "Home"
            ),
            name = "X button tapped"
        )
    }


    // endregion

    // region User Actions

    val tasksCardTapped = createUserAction(actionName = "Tasks card tapped")
    val announcementsCardTapped = createUserAction(actionName = "Announcements card tapped")
    val viewAllAnnouncementsButtonTapped =
        createUserAction(actionName = "View all announcements button tapped")
    val viewAllGroupPostsButtonTapped =
        createUserAction(actionName = "View all group posts button tapped")
    val announcementItemTapped = createUserAction(actionName = "Announcement item tapped")
    val celebrationCardTapped = createUserAction(actionName = "Celebration card tapped")
    val celebrationItemTapped = createUserAction(actionName = "Celebration item tapped")
    val viewAllCelebrationsButtonTapped =
        createUserAction(actionName = "View all celebrations button tapped")
    /**
     * This uses createUserEvent with an explicit PunchCard path instead of createUserAction, and
     * its text omits the word punch. The category constant is declared at the bottom, but as a
     * const it is inlined at compile time, so declaration order does not matter.
     */
    val viewPunchErrorsButtonTapped = createUserEvent(
        path = AnalyticsEventPath(category = PUNCH_COMPONENT_CATEGORY, name = "Home"),
        name = "Errors button tapped"
    )
    val recognizeCoworkerTapped = createUserAction(
        actionName = "Recognize a coworker button tapped",
    )
    val recognitionItemTapped = createUserAction(actionName = "Recognition item tapped")

    val viewAllTasksButtonTapped = createUserAction(actionName = "View all tasks button tapped")

    val otherPunchButtonTapped = createUserAction(actionName = "Other punch button tapped")

    /**
     * This is a function, not a val, so each call passes through createUserAction again with one
     * "PunchType" property taken from the code's asEventPropertyValue. otherPunchButtonTapped
     * carries no properties.
     */
    fun createDefaultPunchButtonTapped(punchType: PunchState.PunchTypeCode) =
        createUserAction(
            actionName = "Default punch button tapped",
            actionProperties = mapOf(
                "PunchType" to punchType.asEventPropertyValue,
            ),
        )

    val viewAllRecognitionsTapped =
        createUserAction(actionName = "View all recognitions button tapped")

    val retryButtonTapped = createUserAction(actionName = "Retry button tapped")

    val retryConnectionButtonTapped = createUserAction(actionName = "Retry connection button tapped")

    val profileButtonTapped = createUserAction(actionName = "Profile button tapped")

    val chatButtonTapped = createUserAction(actionName = "Chat button tapped")

    val viewPunchActivityButtonTapped = createUserEvent(
        path = AnalyticsEventPath(category = PUNCH_COMPONENT_CATEGORY, name = "Home"),
        name = "View punch activity button tapped"
    )

    val pulledToRefresh = createUserAction(actionName = "Pulled to refresh")

    /**
     * This is separate from recognitionItemTapped, since its text is "Individual recognition
     * tapped".
     */
    val individualRecognitionItemTapped =
        createUserAction(actionName = "Individual recognition tapped")

    val giveRecognitionTapped =
        createUserAction(actionName = "Zero State - Give recognition tapped")

    /**
     * The type string goes into ChipType unchanged, so callers decide which values appear.
     */
    fun createChipTapped(type: String) = createUserAction(
        actionName = "Chip tapped",
        actionProperties = mapOf("ChipType" to type)
    )
    // endregion

    // region Analytic Components

    fun createPunchCardPresentation(enabled: Boolean) = createScreenPresentationEvent(
        path = AnalyticsEventPath(category = PUNCH_COMPONENT_CATEGORY, name = "Home"),
        displayName = if (enabled) "enabled" else "disabled"
    )

    // endregion

    // region Component event categories

    private const val PUNCH_COMPONENT_CATEGORY = "PunchCard"

    // endregion
}
