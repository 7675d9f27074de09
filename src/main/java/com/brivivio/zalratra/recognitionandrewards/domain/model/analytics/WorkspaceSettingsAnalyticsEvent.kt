/*
 * Builds the analytics events for the rewards workspace settings screen. Three fixed events are
 * created once, and factory functions create a fresh event on each call. Each factory takes the
 * changed setting's value and attaches it under the single key "Value".
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Every event except settingsButtonTapped shares one path: screen SCREEN_NAME in module
 * "R&R Workspace".
 */
internal object WorkspaceSettingsAnalyticsEvent {
    private const val SCREEN_NAME = "Settings"

    /**
     * Its path has a null screen, so this event is tied only to the module and not to the settings
     * screen.
     */
    val settingsButtonTapped = createUserEvent(
        AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        "Settings Button tapped"
    )

    val backButtonTapped = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN_NAME,
            module = "R&R Workspace"
        ),
        "Back button tapped"
    )

    val screenPresentation = createScreenPresentationEvent(
        AnalyticsEventPath(
            screen = SCREEN_NAME,
            module = "R&R Workspace"
        )
    )

    /**
     * The event name says value changed whichever state is passed, and the Boolean is stored as
     * the string "true" or "false".
     */
    fun createCelebrateMyBirthdayTapped(isSelected: Boolean) = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN_NAME,
            module = "R&R Workspace"
        ),
        "Celebrate my birthday value changed",
        mapOf("Value" to isSelected.toString())
    )

    /**
     * The visibility string is stored unchanged, so its allowed values come from the caller and
     * not from this object.
     */
    fun createCelebrateMyBirthdayVisibilityTapped(visibility: String) = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN_NAME,
            module = "R&R Workspace"
        ),
        "Celebrate my birthday visibility value changed",
        mapOf("Value" to visibility)
    )

    fun createCelebrateMyAnniversaryTapped(isSelected: Boolean) = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN_NAME,
            module = "R&R Workspace"
        ),
        "Celebrate my anniversary value changed",
        mapOf("Value" to isSelected.toString())
    )

    fun createCelebrateMyAnniversaryVisibilityTapped(visibility: String) =
        createUserEvent(
            AnalyticsEventPath(
                screen = SCREEN_NAME,
                module = "R&R Workspace"
            ),
            "Celebrate my anniversary visibility value changed",
            mapOf("Value" to visibility)
        )

    /**
     * Follows the same pattern as the birthday toggle: a new event on each call, with the Boolean
     * stored as text under "Value".
     */
    fun createNotifyMeWhenDirectReportRecognized(isSelected: Boolean) =
        createUserEvent(
            AnalyticsEventPath(
                screen = SCREEN_NAME,
                module = "R&R Workspace"
            ),
            "Notify me when a direct report is recognized value changed",
            mapOf("Value" to isSelected.toString())
        )
}
