/*
 * Defines, in one singleton, the analytics events that the recognition and rewards screens send:
 * the workspace home, the involving, date and badge filters, recognition details with its
 * comments, and recommendations. Constant events are vals, built once when the object is first
 * used, and shared by every caller. Events that carry a runtime value are functions that build a
 * new event on each call. Each event pairs an AnalyticsEventPath (screen plus module) with a name
 * and optional string properties. Comment-related events run their flags through the two private
 * helpers at the end, so the property keys and values stay the same across them.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult

/**
 * Callers reference members directly, such as RecognitionAndRewardsHomeSpaceEvent.pulledToRefresh,
 * and hand the result to whatever tracks the event.
 */
object RecognitionAndRewardsHomeSpaceEvent {

    /**
     * Module label for the filter, detail and recommendation screens; workspace-level events use
     * the separate literal "R&R Workspace" with a null screen instead.
     */
    private const val RECOGNITIONS_MODULE: String = "R&R Recognitions"

    /**
     * Shared by the four people-group choices and the involving filter's exit event, so they all
     * report under one screen.
     */
    private const val INVOLVING_FILTER_SCREEN: String = "InvolvingFilter"
    /**
     * The four people-group events differ only in their names; the "Apply" wording suggests each
     * is sent when a choice is applied, not when it is first tapped.
     */
    val peopleGroupSelfTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = INVOLVING_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Show recognition involving filter: My Recognition tapped and Apply"
    )

    val peopleGroupDirectReportsTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = INVOLVING_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Show recognition involving filter: My Direct Reports and Apply"
    )

    val peopleGroupEveryoneTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = INVOLVING_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Show recognition involving filter: Everyone Apply"
    )
    /**
     * Same path as the other people-group events; only the name identifies the team choice.
     */
    val peopleGroupTeamTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = INVOLVING_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "Show recognition involving filter: My Team and Apply"
    )

    /**
     * Builds a new presentation event per call; the recognition type goes in unchanged under the
     * key "Recognition Type", so an empty string is sent as is.
     */
    fun recognitionDetailScreenPresentation(recognitionType: String) = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        properties = mapOf(
            "Recognition Type" to recognitionType
        )
    )

    /**
     * Workspace events leave the screen null and set only the module, so they are told apart by
     * their names alone.
     */
    val workspaceRecognitionButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Recognition button tapped"
    )

    val workspaceRewardsButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Rewards button tapped"
    )

    val workspaceInsightsButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Insights button tapped"
    )

    /**
     * Like the other workspace events, this one has no screen, so the name is the only thing
     * separating it from the other workspace buttons.
     */
    val backButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Back button tapped"
    )
    val pulledToRefresh = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Pulled to refresh"
    )
    val floatingButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Floating action button tapped"
    )
    val showRecognitionInvolvingFilterTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Show recognition involving filter button tapped"
    )
    /**
     * Three exit events share the name "x Tapped to exit"; only the screen on the path
     * (InvolvingFilter, DateFilter, FilterByBadges) shows which sheet was closed.
     */
    val involvingFilterTappedToExit = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = INVOLVING_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "x Tapped to exit"
    )

    val filterByDateRangeTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Filter by date range filter button tapped"
    )

    /**
     * As a const in an object, it is inlined at compile time, so declaring it partway through the
     * object has no effect on the events above.
     */
    private const val DATE_FILTER_SCREEN: String = "DateFilter"
    /**
     * The chosen range ends up in the event name, not in a property, so each option that
     * toAnalytics returns becomes its own distinct event name.
     */
    fun dateRangeFilterApplied(dateRange: DateRangePickerResult) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = DATE_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select ${dateRange.toAnalytics()} option and Applied"
    )

    /**
     * Must keep the DateFilter screen; its name is the same as the other exit events.
     */
    val dateFilterTappedToExit = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = DATE_FILTER_SCREEN,
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "x Tapped to exit"
    )

    val filterByPeopleClicked = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Filter by People button tapped"
    )

    val filterByBadgesButtonClicked = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Filter by Badges button tapped"
    )

    /**
     * The badge filter screen name is repeated as a literal in three events; renaming it means
     * changing all three.
     */
    val filterByBadgesSearchForBadge = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "FilterByBadges",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Search for a badge"
    )

    val filterByBadgesSelectBadgeAndApply = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "FilterByBadges",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select any of the badges and Apply"
    )

    val filterByBadgesTappedToExit = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "FilterByBadges",
            module = RECOGNITIONS_MODULE,
        ),
        eventName = "x Tapped to exit"
    )

    /**
     * Sent from the workspace level when a recognition is opened; the matching exit event below is
     * recorded on the Detail screen instead.
     */
    val recognitionDetailTappedToOpen = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Select Recognition Details"
    )

    /**
     * The Detail screen events repeat the literal "Detail", which matches the screen on
     * recognitionDetailScreenPresentation, so they group with it.
     */
    val recognitionDetailExitScreen = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select x to exit Recognition Details"
    )

    val recognitionDetailOpenMenu = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Recognition Details > Select '…' menu"
    )

    val recognitionDetailMenuCopyLink = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select '…' menu > Copy Link"
    )

    val recognitionDetailMenuReport = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select '…' menu > Report"
    )

    val recognitionDetailMenuUnreport = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select '…' menu > Unreport"
    )

    val recognitionDetailBadgeDescription = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select What does this badge mean?"
    )

    val recognitionDetailBadgeDescriptionClosed = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Badge Description > x"
    )

    val recognitionDetailReactButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select React button"
    )

    val recognitionDetailCommentReactTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Comments > React button tapped"
    )

    val recognitionDetailReplyTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select Reply"
    )

    val recognitionDetailRecipientProfileTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select Receiver’s CTA"
    )

    val recognitionDetailCommentProfileTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select Commenter’s CTA"
    )

    /**
     * Dismissing a suggestion is recorded at the workspace level, but launching Give Recognition
     * from one is recorded on the Recommendation screen.
     */
    val recommendedSuggestionClosed = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = "R&R Workspace"
        ),
        eventName = "Recommended people to recognize: x button tapped next to suggestions"
    )

    /**
     * Only this event uses the Recommendation screen under the recognitions module.
     */
    val giveRecognitionFromRecommendedTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Recommendation",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Recommended people to recognize: 'Recognize' button tapped to launch Give Recognition"
    )

    /**
     * From here on, comment events take isNested and turn it into a commentType property, so a
     * reply and a top-level comment send the same name with different property values.
     */
    fun recognitionDetailOpenCommentMenu(isNested: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select comment '…' menu",
        properties = getParamsForCommentType(isNested)
    )

    fun recognitionDetailCommentMenuDelete(isNested: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Select comment '…' menu > Delete Comment",
        properties = getParamsForCommentType(isNested)
    )

    fun recognitionDetailAddCommentSendTapped(isNested: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Send button tapped",
        properties = getParamsForCommentType(isNested)
    )

    /**
     * The two maps are merged with plus; the keys differ, so both stay. For example,
     * isNested=false and option "Thanks" give commentType=main and responseType=Thanks.
     */
    fun recognitionDetailAddCommentPrefilledOptionTapped(
        isNested: Boolean,
        option: String
    ) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Pre-filled comment tapped",
        properties = getParamsForCommentType(isNested) +
            ("responseType" to option)
    )

    /**
     * Unlike the send event, cancel carries no commentType, so cancels can't be split by nested
     * versus main.
     */
    val recognitionDetailAddCommentCancelTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Cancel button tapped"
    )

    /**
     * A business event rather than a user event, since the send failure is not a direct user
     * action; it still carries the comment type.
     */
    fun recognitionDetailAddCommentFailedToSend(isNested: Boolean) = createBusinessEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Comment failed to send",
        properties = getParamsForCommentType(isNested)
    )

    /**
     * Records the new sheet state after a change; the mapping to a mode string is in
     * getParamsForSheetMode.
     */
    fun recognitionDetailAddCommentModeChanged(
        sheetState: RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState
    ) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Comment sheet mode changed",
        properties = getParamsForSheetMode(sheetState)
    )

    /**
     * Another business event; the retry tap that may follow it is sent separately as a user event
     * with the same commentType.
     */
    fun recognitionDetailFailedToLoadMore(isNested: Boolean) = createBusinessEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Failed to load more comments",
        properties = getParamsForCommentType(isNested)
    )

    fun recognitionDetailLoadMoreRetryTapped(isNested: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Detail",
            module = RECOGNITIONS_MODULE
        ),
        eventName = "Load more comments Retry button tapped",
        properties = getParamsForCommentType(isNested)
    )

    /**
     * Built with createEventPath and a literal module string equal to RECOGNITIONS_MODULE, so
     * changing that constant does not change this event's module.
     */
    val errorLoading = createUserEvent(
        eventPath = createEventPath(
            module = "R&R Recognitions"
        ),
        eventName = "Error loading"
    )

    /**
     * Single source of the commentType property used by every comment event that takes isNested.
     */
    private fun getParamsForCommentType(isNested: Boolean): Map<String, String> {
        // The only two values: true gives nested and false gives main, so isNested=true yields
        // {"commentType": "nested"}.
        val commentType = if (isNested) "nested" else "main"
        return mapOf("commentType" to commentType)
    }

    /**
     * Maps each sheet state to the string sent under "mode"; for example, Half gives {"mode":
     * "expanded"}.
     */
    private fun getParamsForSheetMode(
        state: RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState
    ): Map<String, String> = mapOf(
        "mode" to when (state) {
            // The when is used as a value without an else branch, so it must cover every
            // SheetState. A new state will not compile until it gets its own mode string here.
            SheetState.Docked -> "docked"
            SheetState.Half -> "expanded"
            SheetState.Full -> "fullscreen"
        }
    )
}
