/*
 * Test identifiers for the welcome topics list and detail screens, found either by tag or by
 * displayed text; externalLinkItem is the tag applied to each external link row.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R

object WelcomeTopicsTestIds {
    val externalLinkItem = NativeTestId.Tag("welcome_topic_detail.external_link_item")
    val imageItem = NativeTestId.Tag("welcome_topic_detail.image")
    val detailScrollableContainer = NativeTestId.Tag("welcome_topic_detail.scrollable_container")
    val scrollableContainer = NativeTestId.Tag("welcome_topics.scrollable_container")
    val welcomeTopicCard = NativeTestId.Tag("welcome_topic_card")
    val welcomeTopicUnreadBadge = NativeTestId.Tag("welcome_topic_unread_badge")
    /**
     * Found through a string resource, so it follows the localized title rather than a fixed
     * literal.
     */
    val welcomeTopicsDetailTitle = NativeTestId.Text(R.string.onboarding_welcome_topics_title)
    /**
     * Exact text match, so it finds the badge only while the badge shows the string "5".
     */
    val welcomeTopicsUnreadCountBadge = NativeTestId.Text("5")
    /**
     * The title is placed verbatim into the tag, so any change in casing or spacing gives a
     * different tag.
     */
    fun getWelcomeTopicsCard(title: String) = NativeTestId.Tag("welcome_topic.card_${title}")

    /**
     * These labels match topic titles by exact text and depend on that content being present.
     */
    val welcomeTopicLabel1 = NativeTestId.Text("A Message from the CEO")
    val welcomeTopicLabel2 = NativeTestId.Text("A note from Jordan Ellison")
    val welcomeTopicLabel3 = NativeTestId.Text("Mobile - Custom video test")
    val welcomeTopicLabel4 = NativeTestId.Text("Mobile - video link test")
    val welcomeTopicLabel5 = NativeTestId.Text("Mobile - Vimeo test")
    val welcomeTopicLabel6 = NativeTestId.Text("Mobile - YouTube test 2")
}
