/*
 * Collects the NativeTestId values that find home screen elements, either by a string tag under
 * the "home." prefix or by shown text from a string resource or literal. Fixed elements are plain
 * vals. Repeated elements such as quick chips, celebration items, recognition rows and
 * announcement rows get tags from helpers that append a title or index, so callers must pass the
 * title or position the screen uses. Nested objects group the celebration and recognition card
 * identifiers.
 */
package com.brivivio.zalratra.homeapi.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.home.R

object HomeTestIds {
    val rootView = NativeTestId.Tag("home.root")
    val profileButton = NativeTestId.Tag("home.profile")
    val editQuickChips = NativeTestId.Tag("home.edit_quick_chips")
    val welcomeTitle = NativeTestId.Tag("home.welcome_title")

    /**
     * Appends the title verbatim, spaces included: forQuickChip("Corporate Cards") gives
     * "home.quick_chip.Corporate Cards", so the title must match the rendered chip's tag exactly.
     */
    fun forQuickChip(title: String) = NativeTestId.Tag("home.quick_chip.$title")

    val communityQuickChip = forQuickChip("Community")
    val corporateCardsQuickChip = forQuickChip("Corporate Cards")
    val expensesQuickChip = forQuickChip("Expenses")
    val purchasesQuickChip = forQuickChip("Purchases")
    val receiptInboxQuickChip = forQuickChip("Receipt Inbox")
    val timesheetQuickChip = forQuickChip("Timesheet")

    /**
     * Built like forQuickChip but under a separate prefix; only four settings titles have
     * constants here, with none for Community or Timesheet.
     */
    fun forQuickChipSettings(title: String) = NativeTestId.Tag("home.quick_chip_settings.$title")

    val corporateCardsQuickChipSettings = forQuickChipSettings("Corporate Cards")
    val expensesQuickChipSettings = forQuickChipSettings("Expenses")
    val purchasesQuickChipSettings = forQuickChipSettings("Purchases")
    val receiptInboxQuickChipSettings = forQuickChipSettings("Receipt Inbox")

    val recentCelebrationsCard = NativeTestId.Tag("home.recent_celebrations_card")

    object RecentCelebrationCard {
        // The index goes into the tag unchecked, so 2 gives "home.recent_celebrations_card.item.2"
        // and a negative index still yields a tag.
        fun forRecentCelebrationItem(index: Int) = NativeTestId.Tag("home.recent_celebrations_card.item.$index")
        // Matches by the show-more string resource rather than by a tag.
        val showMore = NativeTestId.Text(R.string.home_celebration_card_show_more)
    }

    val recentRecognitionsCard = NativeTestId.Tag("home.recent_recognitions_card")
    val recentRecognitionDescription =
        NativeTestId.Tag("home.recent_recognitions_card.recognition_description")
    val recentRecognitionsShowMore = NativeTestId.Text(R.string.home_recognition_and_rewards_card_show_more)
    val recentRecognitionsGiveRecognition =
        NativeTestId.Text(R.string.card_recent_recognition_button_give_recognition)

    /**
     * Rows use the "home.recognition_card.row." prefix, not the recent recognitions card tag, so
     * index 0 gives "home.recognition_card.row.0".
     */
    fun forRecognitionItem(index: Int) = NativeTestId.Tag("home.recognition_card.row.$index")
    val successContentScrollingContainer = NativeTestId.Tag("home.success_content_scrolling_container")
    val successContentView = NativeTestId.Tag("home.success_content")
    val announcementsLink = NativeTestId.Text(R.string.announcements_button_all_announcements)
    val celebrationsLink = NativeTestId.Text(R.string.celebration_button_all_announcements)
    /**
     * Matched by a literal string instead of a string resource; what the true flag changes is
     * decided inside NativeTestId.Text.
     */
    val groupActivityLink =
        NativeTestId.Text(
            "group activity",
            true,
        )
    val tasksCard = NativeTestId.Tag("home.tasks_card")
    val tasksLink = NativeTestId.Text(R.string.tasks_button_all_tasks)
    val disconnectedBanner = NativeTestId.Tag("home.disconnected_banner")
    val socialCarousel = NativeTestId.Tag("home.social_carousel")
    val quickChipsContainer = NativeTestId.Tag("home.quick_chips_container")
    val quickChipSettingsContainer = NativeTestId.Tag("home.quick_chip_settings_container")

    object RecentRecognitionsCard {
        val title: NativeTestId = NativeTestId.Text(R.string.home_recognition_and_rewards_card_title)
        val emptyState: NativeTestId = NativeTestId.Text(R.string.home_recognition_and_rewards_card_empty_message)
        // Uses the same string resource as recentRecognitionsShowMore, so both identify the same
        // text.
        val showMoreButton: NativeTestId = NativeTestId.Text(R.string.home_recognition_and_rewards_card_show_more)
    }

    val viewAllTasksButton = NativeTestId.Text(R.string.home_task_card_view_all_tasks)
    val punchCardMissingPunchesLink = NativeTestId.Tag("home.punch_card.missing_punches")
    val timeOffCardRequestButton = NativeTestId.Tag("home.time_off.request_btn")
    val timeOffCardMoreLink = NativeTestId.Tag("home.time_off.view_more_btn")
    val announcementCard = NativeTestId.Tag("home.announcement_card")

    fun forAnnouncementItem(index: Int) = NativeTestId.Tag("home.announcement_card.row.$index")
    /**
     * Holds the same tag string as recentRecognitionsCard, so both find the same element.
     */
    val recognitionCard = NativeTestId.Tag("home.recent_recognitions_card")
    val groupCard = NativeTestId.Tag("home.group_post_card")

    val singleEmployeeRecordCard = NativeTestId.Tag("home.single_employee_record_card")
}
