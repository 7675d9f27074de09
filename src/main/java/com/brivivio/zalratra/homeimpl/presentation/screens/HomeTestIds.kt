/*
 * Gathers the identifiers that home screen UI tests use to find views. Tag ids are fixed strings
 * under a home prefix. Text ids point at string resources, except the group activity link. Two
 * functions build tags for repeated elements.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.home.R

object HomeTestIds {

    val rootView = NativeTestId.Tag("home.root")
    val profileButton = NativeTestId.Tag("home.profile")
    val chatButton = NativeTestId.Tag("home.chat")
    val chatBotButton = NativeTestId.Tag("home.chat_bot")
    val welcomeTitle = NativeTestId.Tag("home.welcome_title")
    /**
     * The chip title goes in verbatim, so this yields "home.quick_chip.Community" and the case
     * must match the UI.
     */
    val communityQuickChip = forQuickChip("Community")
    val timesheetQuickChip = forQuickChip("Timesheet")

    /**
     * Calling this from initializers declared above it works, because a member function does not
     * depend on the object's property initialization order.
     */
    fun forQuickChip(title: String) = NativeTestId.Tag("home.quick_chip.$title")

    val recentCelebrationsCard = NativeTestId.Tag("home.recent_celebrations_card")

    /**
     * Items are addressed by position, so index 0 gives "home.recent_celebrations_card.item.0".
     */
    fun forRecentCelebrationItem(index: Int) = NativeTestId.Tag("home.recent_celebrations_card.item.$index")

    val recentCelebrationsShowMore = NativeTestId.Text(R.string.home_celebration_card_show_more)

    val recentRecognitionsCard = NativeTestId.Tag("home.recent_recognitions_card")
    val recentRecognitionsShowMore =
        NativeTestId.Text(R.string.home_recognition_and_rewards_card_show_more)
    val recentRecognitionsGiveRecognition =
        NativeTestId.Text(R.string.card_recent_recognition_button_give_recognition)
    val successContentScrollingContainer =
        NativeTestId.Tag("home.success_content_scrolling_container")

    val successContentView = NativeTestId.Tag("home.success_content")

    val announcementsLink = NativeTestId.Text(R.string.announcements_button_all_announcements)

    val celebrationsLink =
        NativeTestId.Text(R.string.celebration_button_all_announcements)

    /**
     * This uses literal text matched case-insensitively instead of a string resource, so "Group
     * Activity" also matches.
     */
    val groupActivityLink =
        NativeTestId.Text(text = "group activity", ignoreCase = true)

    val tasksLink = NativeTestId.Text(R.string.tasks_button_all_tasks)

    val disconnectedBanner = NativeTestId.Tag("home.disconnected_banner")

    val socialCarousel = NativeTestId.Tag("home.social_carousel")
}
