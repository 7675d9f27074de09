/*
 * Holds reusable composable lambdas for the welcome topics screen: a top bar title read from a
 * string resource and fixed sample renderings of the topic list and its cards. Each sample builds
 * its state inline and passes empty callbacks, so nothing it shows can change state or navigate.
 * The list sample hands WelcomeTopicsScreenRoot a Loaded UiState directly, with no view model
 * involved. The card samples call WelcomeCard and WelcomeCardContent with literal ids and titles.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.VideoType
import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic

/**
 * Shared composable lambdas of the welcome topics screen: the top bar label and previews of the list and its cards.
 */
object `ComposableSingletons$WelcomeTopicsScreenKt` {

    /**
     * Uses the same string resource as the detail screen's label, so both top bars show the same
     * title.
     */
    internal val `lambda$331705450`: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                stringResource(
                    R.string.onboarding_welcome_topics_title
                )
            )
        }

    /**
     * The two topics cover both card states: the first is expanded and has a message with br tags,
     * and the second is collapsed. Both use VideoType.None, no tasks, and null for the remaining
     * positional fields.
     */
    internal val `lambda$2058867713`: @Composable () -> Unit =
        {
            WelcomeTopicsScreenRoot(
                WelcomeTopicsViewModel.UiState.Loaded(
                    topics = listOf(
                        WelcomeTopic(
                            "24",
                            "mockTitle1",
                            "Congratulations on your new position!<br /><br />This task list has been designed to help you complete your new hire paperwork.<br /><br />" +
                                    "Let's get started!",
                            null,
                            null,
                            null,
                            "External Video Name",
                            VideoType.None,
                            null,
                            null,
                            tasks = listOf(),
                            isExpanded = true
                        ),
                        WelcomeTopic(
                            "26",
                            "mockTitle2",
                            "mockMessage2",
                            null,
                            null,
                            null,
                            "Video Name",
                            VideoType.None,
                            null,
                            null,
                            tasks = listOf(),
                            isExpanded = false
                        )
                    )
                ),
                {},
                {}
            )
        }

    /**
     * Closed state of the card; the next lambda repeats the same id and title with isOpened true,
     * so the two differ only in that flag.
     */
    internal val `lambda$-1555527106`: @Composable () -> Unit =
        {
            WelcomeCard(
                id = "65",
                title = "A message from our CEO",
                isOpened = false,
                onWelcomeCardClick = { }
            )
        }

    internal val `lambda$-2091372011`: @Composable () -> Unit =
        {
            WelcomeCard(
                id = "65",
                title = "A message from our CEO",
                isOpened = true,
                onWelcomeCardClick = { }
            )
        }

    /**
     * Renders only the inner content in its opened state, without an id or a click handler.
     */
    internal val `lambda$1977549374`: @Composable () -> Unit =
        {
            WelcomeCardContent(
                title = "A message from our CEO",
                isOpened = true,
            )
        }
}
