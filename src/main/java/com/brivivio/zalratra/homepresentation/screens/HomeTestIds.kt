/*
 * Holds the selectors UI tests use to find Home screen elements: most match by a tag with a
 * "home." prefix, while the links match by their displayed string resource or, for group activity,
 * by any text containing that phrase.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.corepresentation.utils.TestId
import com.brivivio.zalratra.homepresentation.R

/**
 * [TestId] selectors for the Home screen.
 */
object HomeTestIds {
    val rootView = TestId.Tag("home.root")

    val profileButton = TestId.Tag("home.profile")
    val chatButton = TestId.Tag("home.chat")
    val welcomeTitle = TestId.Tag("home.welcome_title")

    val communityQuickChip = forQuickChip("Community")
    val timesheetQuickChip = forQuickChip("Timesheet")
    val tasksCard = TestId.Tag("home.tasks_card")

    val successContentView = TestId.Tag("home.success_content")

    val announcementsLink = TestId.Text(R.string.announcements_button_all_announcements)
    val celebrationsLink = TestId.Text(R.string.celebration_button_all_announcements)

    val recognitionLink = TestId.Text(R.string.home_recognition_card_view_all_recognition)
    val groupActivityLink = TestId.Text("group activity", TestId.Match.Contains)

    val disconnectedBanner = TestId.Tag("home.disconnected_banner")

    /**
     * Builds the tag from the raw title, so forQuickChip("Timesheet") gives
     * "home.quick_chip.Timesheet"; the title is case-sensitive and inserted as is.
     */
    fun forQuickChip(title: String) = TestId.Tag("home.quick_chip.$title")
}
