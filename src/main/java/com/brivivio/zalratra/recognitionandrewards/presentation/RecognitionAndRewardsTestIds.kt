/*
 * Defines the identifiers that UI tests use to find elements on the recognition-and-rewards
 * screens, grouped into nested objects for each screen or page. Tag ids are dotted strings built
 * from a PAGE_NAME constant in each object plus an element suffix, and a few functions add an
 * index for list items. Text ids instead point at string resources, sometimes with format
 * arguments. Some Text ids read their resource from domain types such as ConfirmDialogType and
 * CommentMenuItem, so they follow whatever those types hold. If a tag string changes here, it no
 * longer matches an element that still carries the old value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem

/**
 * RNR is the shared prefix for this module, so tags built on it read
 * "recognition_and_rewards.<page>...". RecentCelebrationsPage, RecognitionDetailPage,
 * ReactionDetail and ReportRecognitionPage use PAGE_NAME values without this prefix.
 */
private const val RNR = "recognition_and_rewards"
private const val INSIGHTS_PAGE = "$RNR.page.insights"
private const val REWARDS_PAGE = "$RNR.page.rewards"

/**
 * Test IDs organized per screen.
 */
internal object RecognitionAndRewardsTestIds {

    /**
     * Text ids are built from the string resource of the visible text rather than from a literal
     * tag, as this screen title shows.
     */
    val title = NativeTestId.Text(id = R.string.rnr_view_title)

    /**
     * These top-level tags spell out the full prefix as a literal instead of using RNR, for
     * example "recognition_and_rewards.tab.recognition". The three tabs differ only in their last
     * segment.
     */
    val tabRecognition = NativeTestId.Tag("recognition_and_rewards.tab.recognition")
    val tabRewards = NativeTestId.Tag("recognition_and_rewards.tab.rewards")
    val tabInsights = NativeTestId.Tag("recognition_and_rewards.tab.insights")
    val pagerContent = NativeTestId.Tag("recognition_and_rewards.pager_content")

    val settingsButton = NativeTestId.Tag("recognition_and_rewards.settings_button")
    val backButton = NativeTestId.Tag("recognition_and_rewards.back_button")

    val giveRecognitionTitle = NativeTestId.Text(id = R.string.rnr_give_recognition_title)
    val emptyState = NativeTestId.Tag("recognition_and_rewards.empty_state")

    /**
     * The loaded-state markers for the rewards and insights pages follow the shape
     * "<prefix>.page.<name>.content.loaded", the same shape as RecognitionPage.contentLoaded.
     */
    val pageRewardsContentLoaded = NativeTestId.Tag("recognition_and_rewards.page.rewards.content.loaded")
    val pageInsightsContentLoaded = NativeTestId.Tag("recognition_and_rewards.page.insights.content.loaded")

    object BadgeDescription {
        // PAGE_NAME is private to each nested object, so every object can use the same name for
        // its own prefix. Here, image becomes "recognition_and_rewards.badge_description.image".
        private const val PAGE_NAME = "recognition_and_rewards.badge_description"

        val title: NativeTestId = NativeTestId.Text(R.string.rnr_recognition_detail_badge_description_title)
        val image = NativeTestId.Tag("$PAGE_NAME.image")
        val name = NativeTestId.Tag("$PAGE_NAME.name")
        val description = NativeTestId.Tag("$PAGE_NAME.description")
        val closeButton = NativeTestId.Tag("$PAGE_NAME.close")
    }

    object BadgeFilter {
        private const val PAGE_NAME = "recognition_and_rewards.badge_filter"

        val searchField = NativeTestId.Tag("$PAGE_NAME.search_field")
        val content = NativeTestId.Tag("$PAGE_NAME.content")
    }

    object BadgePicker {
        private const val PAGE_NAME = "recognition_and_rewards.badge_picker"

        val badgeNotFoundContent = NativeTestId.Tag("$PAGE_NAME.badge_not_found_content")
    }

    object DateFilter {
        /**
         * The date-range and involving pickers have no tags, so each option is found by its label
         * resource.
         */
        val title: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_date_range_picker_header)
        val last30DaysLabel = NativeTestId.Text(id = R.string.rnr_filter_date_range_last_30_days)
        val last90DaysLabel = NativeTestId.Text(id = R.string.rnr_filter_date_range_last_90_days)
        val lastSixMonthsLabel = NativeTestId.Text(id = R.string.rnr_filter_date_range_last_6_months)
        val yearToDateLabel = NativeTestId.Text(id = R.string.rnr_filter_date_range_year_to_date)
        val allTimeLabel = NativeTestId.Text(id = R.string.rnr_filter_date_range_all_time)
        val customLabel = NativeTestId.Text(id = R.string.rnr_filter_date_range_custom)
    }

    object InvolvingFilter {
        val title: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_picker_header)
        val myRecognitionLabel: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_self)
        val myTeamLabel: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_team)
        val myDirectReportsLabel: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_direct_reports)
        val everyoneLabel: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_everyone)
    }

    object ReactionDetail {
        private const val PAGE_NAME = "recognition_reaction_detail"

        val content = NativeTestId.Tag("$PAGE_NAME.content")
    }

    object RecentCelebrationsPage {
        private const val PAGE_NAME = "recent_celebrations"

        val title = NativeTestId.Text(R.string.rnr_celebrations_recent_title)

        val contentLoaded = NativeTestId.Tag("$PAGE_NAME.content.loaded")

        /**
         * The index is added after the loaded-content path: index 2 gives
         * "recent_celebrations.content.loaded.item.2". The index is used as given, with no range
         * check.
         */
        fun forRecentCelebrationItem(index: Int) = NativeTestId.Tag("$PAGE_NAME.content.loaded.item.$index")
    }

    object RecognitionDetailPage {
        /**
         * The tags below resolve under "recognition_detail"; for example,
         * recognitionOriginatorName is "recognition_detail.content.recognition_originator_name".
         */
        private const val PAGE_NAME = "recognition_detail"

        val recentCelebrationsDetailTitle = NativeTestId.Text(R.string.rnr_recognition_detail_title_celebration)
        val recognitionDetailTitle = NativeTestId.Text(R.string.rnr_recognition_detail_title_recognition)

        val contentLoaded = NativeTestId.Tag("$PAGE_NAME.content.loaded")
        val contentScrollableContainer = NativeTestId.Tag("$PAGE_NAME.content.scrollable_container")
        val recognitionOriginatorAvatar = NativeTestId.Tag("$PAGE_NAME.content.recognition_originator_avatar")
        val recognitionOriginatorName = NativeTestId.Tag("$PAGE_NAME.content.recognition_originator_name")
        val recognitionRecipientAvatarOverflow = NativeTestId.Tag("$PAGE_NAME.content.recognition_recipient_avatar_overflow")
        val recognitionDescription = NativeTestId.Tag("$PAGE_NAME.content.recognition_description")
        val recognitionBadge = NativeTestId.Tag("$PAGE_NAME.content.recognition_badge")
        val recognitionBadgeMessage = NativeTestId.Tag("$PAGE_NAME.content.recognition_badge_message")

        val recognitionMenuDots = NativeTestId.Tag("$PAGE_NAME.content.menu_dots")
        val recognitionMenuDelete = NativeTestId.Text(R.string.rnr_recognition_detail_dropdown_delete_recognition)
        val recognitionMenuCopyLink = NativeTestId.Text(R.string.rnr_recognition_detail_dropdown_copy_link)
        val recognitionCopyLinkSuccess = NativeTestId.Text(R.string.rnr_recognition_snackbar_link_copied)
        /**
         * The dialog and menu Text ids reuse the resources carried by ConfirmDialogType and
         * CommentMenuItem, so they follow those types instead of repeating resource ids here.
         */
        val recognitionDeleteDialog = NativeTestId.Text(ConfirmDialogType.Recognition.title.id)

        /**
         * recognitionRecipientAvatar(0) gives
         * "recognition_detail.content.recognition_recipient_avatar.0". The overflow avatar above
         * uses a separate fixed tag.
         */
        fun recognitionRecipientAvatar(index: Int) = NativeTestId.Tag("$PAGE_NAME.content.recognition_recipient_avatar.$index")
        val recognitionReportedFlag = NativeTestId.Tag("$PAGE_NAME.content.reported_flag")
        val confirmationDialog = NativeTestId.Tag("$PAGE_NAME.content.confirmation_dialog")
        val addReactionButton = NativeTestId.Tag("$PAGE_NAME.content.reactions.add")
        /**
         * These three reaction tags have no index, unlike commentItem, so on their own they cannot
         * pick out one reaction among several.
         */
        val reactionButton = NativeTestId.Tag("$PAGE_NAME.content.reactions.item")
        val reactionButtonEmoji = NativeTestId.Tag("$PAGE_NAME.content.reactions.item.emoji")
        val reactionButtonCount = NativeTestId.Tag("$PAGE_NAME.content.reactions.item.count")
        /**
         * commentItem(1) gives "recognition_detail.comment.item.1". The per-comment tags below,
         * for the text, avatar and buttons, are fixed and carry no index.
         */
        fun commentItem(index: Int) = NativeTestId.Tag("$PAGE_NAME.comment.item.$index")
        val commentContainer = NativeTestId.Tag("$PAGE_NAME.comment.container")
        val commentDeletedContainer = NativeTestId.Tag("$PAGE_NAME.comment.deleted.container")
        val commentText = NativeTestId.Tag("$PAGE_NAME.comment.text")
        val commentAvatar = NativeTestId.Tag("$PAGE_NAME.comment.avatar")
        val commentHighlightedFlag = NativeTestId.Tag("$PAGE_NAME.comment.highlighted.flag")
        val commentReplyButton = NativeTestId.Tag("$PAGE_NAME.comment.reply_button")
        val commentReactButton = NativeTestId.Tag("$PAGE_NAME.comment.react_button")

        val commentMenuDots = NativeTestId.Tag("$PAGE_NAME.comment.menu_dots")
        val commentMenuDeleteItem = NativeTestId.Text(CommentMenuItem.Delete.buttonText)
        val commentDialogDelete = NativeTestId.Text(ConfirmDialogType.Comment.title.id)
        val commentDialogDeleteItem = NativeTestId.Text(ConfirmDialogType.Comment.primaryActionText.id)
        val commentDialogKeepItem = NativeTestId.Text(ConfirmDialogType.Comment.secondaryActionText.id)
        val commentDeletedSuccessMessage = NativeTestId.Text(CommentMenuItem.Delete.successMessage)
        val whatDoesItMeanBadge = NativeTestId.Tag("$PAGE_NAME.badge_description.what_does_it_mean")

        object AddComment {

            // This object is nested inside RecognitionDetailPage and reads the outer private
            // PAGE_NAME, so its tags take the form "recognition_detail.add_comment.<element>"; for
            // example, sheetDocked is "recognition_detail.add_comment.sheet.docked".
            private const val SUBPAGE_NAME = "add_comment"

            val sheetDocked = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.sheet.docked")
            val sheetOpened = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.sheet.opened")

            val handle = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.handle")
            val replyTo = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.reply_to")
            val cancelReply = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.cancel_reply")

            val hintCommentText = NativeTestId.Text(R.string.rnr_recognition_add_comment_hint)
            val hintReplyText = NativeTestId.Text(R.string.rnr_recognition_add_reply_hint)

            val input = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.input")
            val cannedAnswers = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.canned_answers")
            // cannedAnswerAt(0) gives "recognition_detail.add_comment.canned_answer.0", with the
            // singular segment, while the container tag uses "canned_answers".
            fun cannedAnswerAt(index: Int) = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.canned_answer.$index")

            // The expected warning text is the resource formatted with the fixed string "1,000"
            // and then the count; for example, approachingThreshold(25) formats with ("1,000",
            // "25"). The spread operator turns the array into the vararg formatArgs.
            fun approachingThreshold(remainingCharacters: Int) =
                NativeTestId.Text(R.string.rnr_give_recognition_comment_warning_threshold, formatArgs = *arrayOf("1,000", remainingCharacters.toString()))
            // This uses the same formatting with the exceeded count, so exceededThreshold(12) uses
            // ("1,000", "12"). The first argument is fixed here and is not taken from any
            // constant.
            fun exceededThreshold(exceededCharacters: Int) =
                NativeTestId.Text(R.string.rnr_give_recognition_comment_warning_limit_reached, formatArgs = *arrayOf("1,000", exceededCharacters.toString()))
            val validation = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.validation")

            val send = NativeTestId.Tag("$PAGE_NAME.$SUBPAGE_NAME.send")
        }
    }

    object RecognitionPage {

        private const val PAGE_NAME = "recognition_and_rewards.page.recognition"

        val contentLoaded = NativeTestId.Tag("$PAGE_NAME.content.loaded")
        val contentLoading = NativeTestId.Tag("$PAGE_NAME.content.loading")
        val contentScrollableContainer = NativeTestId.Tag("$PAGE_NAME.content.scrollable_container")

        /**
         * The recommendation tags carry no index, so each one, such as recommendationName, is the
         * same string for every recommendation card.
         */
        val recommendations = NativeTestId.Tag("$PAGE_NAME.recommendations")
        val recommendationItem = NativeTestId.Tag("$PAGE_NAME.recommendations.item")
        val recommendationsScrollableContainer = NativeTestId.Tag("$PAGE_NAME.recommendations.scrollable_container")
        val recommendationAvatar = NativeTestId.Tag("$PAGE_NAME.recommendations.recommendation_avatar")
        val recommendationName = NativeTestId.Tag("$PAGE_NAME.recommendations.recommendation_name")
        val recommendationTitle = NativeTestId.Tag("$PAGE_NAME.recommendations.recommendation_title")
        val recommendationReason = NativeTestId.Tag("$PAGE_NAME.recommendations.recommendation_reason")
        val recommendationRecognize = NativeTestId.Tag("$PAGE_NAME.recommendations.recommendation_recognize")
        val recommendationDismiss = NativeTestId.Tag("$PAGE_NAME.recommendations.recommendation_dismiss")
        val giveRecognitionButton = NativeTestId.Tag("$PAGE_NAME.give_recognition.button")
        val recognitionSentSuccess = NativeTestId.Text(R.string.rnr_recognition_snackbar_recognition_sent)
        val videoHubOptionButton = NativeTestId.Text(R.string.rnr_attachment_type_add_video_from_videohub)

        /**
         * recognitionAt(3) gives "recognition_and_rewards.page.recognition.item.3". The tags in
         * the Item object sit under the same "item" segment but have no index, for example
         * "recognition_and_rewards.page.recognition.item.badge".
         */
        fun recognitionAt(index: Int) = NativeTestId.Tag("$PAGE_NAME.item.$index")

        val filterChipInvolving = NativeTestId.Tag("$PAGE_NAME.filter_row.involving")
        val filterChipDateRange = NativeTestId.Tag("$PAGE_NAME.filter_row.date_range")
        val filterChipPeople = NativeTestId.Tag("$PAGE_NAME.filter_row.people")
        val filterChipBadge = NativeTestId.Tag("$PAGE_NAME.filter_row.badge")
        /**
         * These chip Text ids use the same four string resources as the InvolvingFilter labels, so
         * each pair resolves to the same text.
         */
        val filterChipMyTeam: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_team)
        val filterChipSelf: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_self)
        val filterChipDirectReports: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_direct_reports)
        val filterChipEveryone: NativeTestId = NativeTestId.Text(id = R.string.rnr_filter_people_group_everyone)

        object Item {
            val badge = NativeTestId.Tag("$PAGE_NAME.item.badge")
            val sentFrom = NativeTestId.Tag("$PAGE_NAME.item.from")
            val description = NativeTestId.Tag("$PAGE_NAME.item.description")
            val stats = NativeTestId.Tag("$PAGE_NAME.item.stats")
        }
    }

    object RefineAiAssist {
        /**
         * The refine buttons sit under "content."; for example, moreFriendlyButton is
         * "recognition_and_rewards.refine_ai_assist.content.button_more_friendly".
         */
        private const val PAGE_NAME = "recognition_and_rewards.refine_ai_assist"

        val content = NativeTestId.Tag("$PAGE_NAME.content")
        val moreEnthusiasticButton = NativeTestId.Tag("$PAGE_NAME.content.button_more_enthusiastic")
        val moreFriendlyButton = NativeTestId.Tag("$PAGE_NAME.content.button_more_friendly")
        val moreProfessionalButton = NativeTestId.Tag("$PAGE_NAME.content.button_more_professional")
        val refineLongerButton = NativeTestId.Tag("$PAGE_NAME.content.button_refine_longer")
        val refineShorterButton = NativeTestId.Tag("$PAGE_NAME.content.button_refine_shorter")

        val generatedMessage = NativeTestId.Tag("$PAGE_NAME.content.generated_message")
        val originalMessage = NativeTestId.Tag("$PAGE_NAME.content.original_message")
        val replaceButton = NativeTestId.Tag("$PAGE_NAME.content.replace_button")
    }

    object ReportRecognitionPage {

        /**
         * This page has no module prefix, so reasonInput, for example, is
         * "report_recognition.content.reason_input".
         */
        private const val PAGE_NAME = "report_recognition"

        val contentLoaded = NativeTestId.Tag("$PAGE_NAME.content.loaded")
        val closeButton = NativeTestId.Tag("$PAGE_NAME.content.close_button")
        val reasonInput = NativeTestId.Tag("$PAGE_NAME.content.reason_input")
    }

    object WorkspaceSettings {

        /**
         * Each toggle has its own fixed tag under this prefix, for example
         * "recognition_and_rewards.workspace_settings.share_birthday_toggle".
         */
        private const val PAGE_NAME = "recognition_and_rewards.workspace_settings"

        val contentLoaded = NativeTestId.Tag("$PAGE_NAME.content.loaded")
        val settingToggle = NativeTestId.Tag("$PAGE_NAME.setting_toggle")
        val directReportToggle = NativeTestId.Tag("$PAGE_NAME.direct_report_toggle")
        val shareBirthdayToggle = NativeTestId.Tag("$PAGE_NAME.share_birthday_toggle")
        val shareAnniversaryToggle = NativeTestId.Tag("$PAGE_NAME.share_anniversary_toggle")
    }
}
