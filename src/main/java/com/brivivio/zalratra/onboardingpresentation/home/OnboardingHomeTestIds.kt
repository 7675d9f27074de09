/*
 * Holds the identifiers that UI tests use to find elements of the onboarding home screen. Fixed
 * elements get string tags under the "onboarding.home" namespace. Elements found by their visible
 * text are named by a string resource instead, with format arguments where the text carries a
 * count or a title. Task rows get a tag built from task type, section and name, so a row can be
 * addressed within each section.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R

object OnboardingHomeTestIds {

    /**
     * The constant names are written as-is into task detail tags, so renaming one changes the tag
     * that tests look for.
     */
    enum class TaskSection {
        ToComplete,
        Completed,
        PendingApproval,
        ViewOnly,
    }

    // region Top bar
    val profileIcon = NativeTestId.Tag("onboarding.home.profile_icon")
    // endregion

    // region Welcome messages
    val welcomeMessagesCard = NativeTestId.Tag("onboarding.home.welcome_messages_card")
    val unreadWelcomeMessagesCountBadge = NativeTestId.Tag("onboarding.home.unread_welcome_count_badge")
    // endregion

    // region Info prompt deck
    val infoPromptText = NativeTestId.Tag("onboarding.home.info_prompt_text")
    // endregion

    // region Scrollable container
    val scrollableContainer = NativeTestId.Tag("onboarding.home.scrollable_container")
    // endregion

    // region Tasks card
    val tasksToCompleteTitle: NativeTestId.Text = NativeTestId.Text(R.string.onboarding_tasks_to_complete_title)

    val taskCountIndicator = NativeTestId.Tag("onboarding.home.task_count_indicator")

    val tasksToCompleteSectionHeader = NativeTestId.Tag("onboarding.home.tasks_to_complete_section_header")

    /**
     * Matches by formatted text, not by tag: the count is the only format argument, so for 3 tasks
     * it matches the string rendered with 3.
     */
    fun getViewOnlyTasksCountHeader(count: Int): NativeTestId =
        NativeTestId.Text(
            R.string.onboarding_view_only_tasks,
            formatArgs = *arrayOf<Any>(count),
        )

    val viewOnlyTasksSectionHeader = NativeTestId.Tag("onboarding.home.view_only_tasks_section_header")

    val pendingTasksSectionHeader = NativeTestId.Tag("onboarding.home.pending_tasks_section_header")

    val completedTasksSectionHeader = NativeTestId.Tag("onboarding.home.completed_tasks_section_header")

    /**
     * Joins the prefix, the type name, the section name and the name with dots, e.g. section
     * Completed and name "Passport" give
     * "onboarding.home.task_detail_item.<type>.Completed.Passport".
     */
    fun getTaskDetailItem(
        type: TaskType,
        section: TaskSection,
        name: String,
    ) = NativeTestId.Tag("$TASK_DETAIL_ITEM_TAG_PREFIX.${type.name}.${section.name}.$name")

    /**
     * Formats the blocking task's title into the subtitle resource, while getBlockedByStatus puts
     * the same title into the status resource.
     */
    fun getBlockedBySubtitle(blockedByTitle: String): NativeTestId =
        NativeTestId.Text(
            R.string.onboarding_blocked_subtitle_dependent,
            formatArgs = *arrayOf<Any>(blockedByTitle),
        )

    fun getBlockedByStatus(blockedByTitle: String): NativeTestId =
        NativeTestId.Text(
            R.string.onboarding_state_blocked_dependent,
            formatArgs = *arrayOf<Any>(blockedByTitle),
        )

    val lockedTaskIcon = NativeTestId.Tag("onboarding.home.locked_task_icon")

    val optedOutTaskTag = NativeTestId.Tag("onboarding.home.locked_task_tag")

    /**
     * Found by the waived-state text rather than by a tag.
     */
    val optedOutTaskLabel: NativeTestId =
        NativeTestId.Text(R.string.onboarding_state_waived)

    val warningInfoPromptText: NativeTestId =
        NativeTestId.Text(R.string.onboarding_task_not_mapped_warning)

    /**
     * Forms the start of every tag built by getTaskDetailItem, so changing it changes every task
     * row tag.
     */
    const val TASK_DETAIL_ITEM_TAG_PREFIX = "onboarding.home.task_detail_item"
    // endregion

    // region Next steps card
    val nextStepsContainer = NativeTestId.Tag("onboarding.home.next_steps_container")
    val submitToEmployerButton = NativeTestId.Tag("onboarding.home.submit_to_employer_button")
    // endregion

    // region Nearly done card
    val nearlyDoneContainer = NativeTestId.Tag("onboarding.home.nearly_done_container")
    val nearlyDoneCloseButton = NativeTestId.Tag("onboarding.home.nearly_done_close_button")
    val nearlyDoneReviewButton = NativeTestId.Tag("onboarding.home.nearly_done_review_button")
    val nearlyDoneSubmitButton = NativeTestId.Tag("onboarding.home.nearly_done_submit_button")
    // endregion
}
