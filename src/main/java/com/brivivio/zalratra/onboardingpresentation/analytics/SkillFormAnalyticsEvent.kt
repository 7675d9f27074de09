/*
 * Defines analytics for the onboarding add, select and edit skill screens, each with its own event
 * path under the Onboarding module. Most actions are fixed values built once. Only the add-skill
 * Done tap is a function, because it records whether notes were entered. A Done tap that fails
 * validation uses a separate fixed action with the same name and an Error property instead.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object SkillFormAnalyticsEvent {
    /**
     * The three screen names share a Skills. prefix and differ only after the dot.
     */
    private val addSkillEventPath = AnalyticsEventPath(screen = "Skills.AddSkill", "Onboarding")
    private val skillSelectEventPath = AnalyticsEventPath(screen = "Skills.SelectSkill", "Onboarding")
    private val editSkillEventPath = AnalyticsEventPath(screen = "Skills.EditSkill", "Onboarding")

    val addSkillScreenPresentation: AnalyticsAction = createScreenPresentationEvent(addSkillEventPath)
    val editSkillScreenPresentation: AnalyticsAction = createScreenPresentationEvent(editSkillEventPath)
    val skillSelectScreenPresentation: AnalyticsAction = createScreenPresentationEvent(skillSelectEventPath)

    /**
     * This tap is logged on the add-skill path. Picking a skill from the list, below, is logged on
     * the select path.
     */
    val skillSelectTapped: AnalyticsAction =
        createUserEvent(
            eventPath = addSkillEventPath,
            eventName = "Skill button tapped",
        )
    val skillItemTapped: AnalyticsAction =
        createUserEvent(
            eventPath = skillSelectEventPath,
            eventName = "Skill selection button tapped",
        )
    /**
     * It shares its event name with editSkillDoneButtonTapped, and the select or edit path is what
     * separates them.
     */
    val saveSkillButtonTapped: AnalyticsAction =
        createUserEvent(
            eventPath = skillSelectEventPath,
            eventName = "Save button tapped",
        )

    val addSkillIssuedDateTapped: AnalyticsAction =
        createUserEvent(
            eventPath = addSkillEventPath,
            eventName = "Effective/Issue date selection tapped",
        )

    /**
     * Example: hasNotes true gives Notes=Yes and false gives Notes=No. A new action is built on
     * every call.
     */
    fun createAddSkillDoneButtonTappedEvent(hasNotes: Boolean): AnalyticsAction =
        createUserEvent(
            eventPath = addSkillEventPath,
            eventName = "Done button tapped",
            properties = mapOf(
                "Notes" to if (hasNotes) "Yes" else "No",
            ),
        )

    /**
     * It has the same event name and path as the add-skill Done action above. Only the Error
     * property versus the Notes property tells the two apart.
     */
    val addSkillDoneButtonTappedWithValidationError: AnalyticsAction =
        createUserEvent(
            eventPath = addSkillEventPath,
            eventName = "Done button tapped",
            properties = mapOf("Error" to "Correct the errors and try again"),
        )

    /**
     * On the edit screen the confirm tap is named Save rather than Done, matching the select
     * screen's save event.
     */
    val editSkillDoneButtonTapped: AnalyticsAction =
        createUserEvent(
            eventPath = editSkillEventPath,
            eventName = "Save button tapped",
        )

    val addSkillCloseButtonTapped: AnalyticsAction =
        createUserEvent(
            eventPath = addSkillEventPath,
            eventName = "Close button tapped",
        )

    /**
     * The two answers to the edit screen's discard prompt are separate events, each named by the
     * button chosen.
     */
    val editSkillDiscardChangesButtonTapped: AnalyticsAction =
        createUserEvent(
            eventPath = editSkillEventPath,
            eventName = "Yes Discard changes button tapped",
        )
    val editSkillContinueEditingButtonTapped: AnalyticsAction =
        createUserEvent(
            eventPath = editSkillEventPath,
            eventName = "No Continue Editing button tapped",
        )
}
