/*
 * Builds the analytics events for the onboarding Home screen and its NearlyDone sub-screen. The
 * home presentation event is produced on each call from the current task lists, due-date state and
 * unread flag, and every value is flattened into a string property. A private extension joins each
 * task list into one comma-separated string of analyticsName values. The other events are fixed
 * properties of the singleton, built either on the Home path or on a nested path whose screen is
 * "Home.NearlyDone".
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi

/**
 * Public because GoPaperlessAnalyticsEvent uses it for the home card tap, so renaming it also
 * changes the screen of that event.
 */
const val ANALYTICS_SCREEN_HOME = "Home"
private const val ANALYTICS_SCREEN_HOME_NEARLY_DONE = "NearlyDone"
private const val PARAM_WELCOME_MESSAGE_TITLE = "WelcomeTitle"
private const val PARAM_TASKS_DAYS_DUE = "TasksDaysDue"
/**
 * The key states the negative, so it carries "true" when there are no unread messages.
 */
private const val PARAM_NO_UNREAD_MESSAGES = "NoUnreadMessages"
private const val PARAM_TO_COMPLETE_TASKS = "ToCompleteTasks"
private const val PARAM_TO_COMPLETE_TASKS_COUNT = "ToCompleteTasksCount"
private const val PARAM_COMPLETED_TASKS = "CompletedTasks"
private const val PARAM_PENDING_APPROVAL_TASKS = "PendingApprovalTasks"
private const val PARAM_NO_ACTION_REQUIRED_TASKS = "NoActionRequiredTasks"

object HomeAnalytics {
    private val homeAnalyticsPath =
        AnalyticsEventPath(screen = ANALYTICS_SCREEN_HOME, module = "Onboarding")
    /**
     * Joins the two names with a dot to give "Home.NearlyDone", which nests NearlyDone events
     * under Home while keeping the same module.
     */
    private val nearlyDoneEventPath = AnalyticsEventPath(
        screen = "$ANALYTICS_SCREEN_HOME.$ANALYTICS_SCREEN_HOME_NEARLY_DONE",
        module = "Onboarding"
    )

    /**
     * Builds a new event on each call because the properties depend on the arguments. TasksDaysDue
     * is signed: Today gives "0", Default with daysLeft 5 gives "5", and Overdue with daysOverdue
     * 3 gives "-3". The when is an expression, so it must stay exhaustive over TaskDueDays.
     * WelcomeTitle is always "true". With two to-complete tasks named a and b, ToCompleteTasks is
     * "a,b" and ToCompleteTasksCount is "2".
     */
    fun homeScreenPresentation(
        tasksDueDate: TaskDueDays,
        hasUnreadMessages: Boolean,
        toCompleteTasks: List<OnboardingTaskUi>,
        completedTasks: List<OnboardingTaskUi>,
        pendingTasks: List<OnboardingTaskUi>,
        viewOnlyTasks: List<OnboardingTaskUi>
    ) = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = ANALYTICS_SCREEN_HOME,
            module = "Onboarding"
        ),
        properties = mapOf(
            PARAM_WELCOME_MESSAGE_TITLE to "true",
            PARAM_TASKS_DAYS_DUE to when (tasksDueDate) {
                is TaskDueDays.Today -> "0"
                is TaskDueDays.Default -> tasksDueDate.daysLeft.toString()
                is TaskDueDays.Overdue -> (-tasksDueDate.daysOverdue).toString()
            },
            PARAM_NO_UNREAD_MESSAGES to (!hasUnreadMessages).toString(),
            PARAM_TO_COMPLETE_TASKS to toCompleteTasks.mapToTaskContentIds(),
            PARAM_TO_COMPLETE_TASKS_COUNT to toCompleteTasks.size.toString(),
            PARAM_COMPLETED_TASKS to completedTasks.mapToTaskContentIds(),
            PARAM_PENDING_APPROVAL_TASKS to pendingTasks.mapToTaskContentIds(),
            PARAM_NO_ACTION_REQUIRED_TASKS to viewOnlyTasks.mapToTaskContentIds()
        )
    )

    /**
     * Carries no eventName, unlike the Completed and Next steps events built below.
     */
    val nearlyDoneScreenPresentation =
        createScreenPresentationEvent(eventPath = nearlyDoneEventPath)

    val allTasksCompleteScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = ANALYTICS_SCREEN_HOME, module = "Onboarding"),
        eventName = "Completed",
    )

    val nextStepsScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = ANALYTICS_SCREEN_HOME, module = "Onboarding"),
        eventName = "Next steps",
    )

    val nearlyDoneReviewTasksButtonTapped = createUserEvent(
        eventPath = nearlyDoneEventPath,
        eventName = "Review tasks button tapped",
    )

    /**
     * Has the same event name as homeSubmitEventButtonTapped, so only the path (Home.NearlyDone
     * versus Home) tells the two apart.
     */
    val nearlyDoneSubmitEventButtonTapped = createUserEvent(
        eventPath = nearlyDoneEventPath,
        eventName = "Submit to your employer button tapped",
    )

    /**
     * Shares its name with the Go Paperless close event and differs from it only by path.
     */
    val nearlyDoneCloseButtonTapped = createUserEvent(
        eventPath = nearlyDoneEventPath,
        eventName = "Close button tapped",
    )

    val homeSubmitEventButtonTapped = createUserEvent(
        eventPath = homeAnalyticsPath,
        eventName = "Submit to your employer button tapped",
    )

    val onProfileButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_HOME,
                module = "Onboarding",
            ),
            eventName = "Profile button tapped",
        )

    val onNotificationsTabTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_HOME,
                module = "Onboarding",
            ),
            eventName = "Notifications tapped",
        )

    /**
     * Joins names in list order with bare commas, so a name that itself contains a comma reads as
     * two names.
     */
    private fun List<OnboardingTaskUi>.mapToTaskContentIds(): String =
        joinToString(separator = ",") { it.analyticsName }
}
