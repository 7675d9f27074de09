/*
 * Holds the fixed analytics events for the onboarding Skills screen as properties of an internal
 * object, so only this module can use them and each is built once, when the object is first
 * accessed. All events except the home-card tap share skillsEventPath, with screen "Skills" in
 * module "Onboarding", and differ only by event name.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

private const val SKILLS_ANALYTICS_SCREEN = "Skills"

internal object SkillsAnalyticsEvent {
    /**
     * Shared by every event below except skillsHomeTapped, so changing the screen or module here
     * moves all of those events at once.
     */
    private val skillsEventPath =
        AnalyticsEventPath(screen = SKILLS_ANALYTICS_SCREEN, module = "Onboarding")

    /**
     * Builds its own path with screen "Home" instead of using skillsEventPath, so this tap is
     * filed under the Home screen while staying in module "Onboarding".
     */
    val skillsHomeTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = "Home",
                    module = "Onboarding"
                ),
            eventName = "Skills card tapped"
        )

    /**
     * Given only the shared path, with no event name or properties, unlike the user events that
     * follow.
     */
    val skillsScreenPresentation =
        createScreenPresentationEvent(eventPath = skillsEventPath)

    val addSkillButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Add Skill button tapped"
        )

    val completeTaskButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Complete task button tapped"
        )

    val editTaskButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Edit Task button tapped"
        )

    val openSkillMenuButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Skill menu button tapped"
        )

    val editMenuButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Edit menu button tapped"
        )

    val deleteButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Delete button tapped"
        )

    val closeButtonTapped =
        createUserEvent(
            eventPath = skillsEventPath,
            eventName = "Close button tapped"
        )
}
