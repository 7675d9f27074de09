/*
 * Holds two reusable composable lambdas for the welcome topic detail screen. One draws the top bar
 * title from a string resource, and the other draws a VideoItem from a fixed embedded state with
 * callbacks that do nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * Shared composable lambdas of the welcome topic detail screen: the top bar label and the video item preview.
 */
object `ComposableSingletons$WelcomeTopicDetailScreenKt` {

    /**
     * PctyTopBarLabelContent is the receiver, which lets PctyTopBarTextLabel be called here;
     * stringResource resolves the title during composition, so it follows the current
     * configuration.
     */
    internal val `lambda$480064703`: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                stringResource(
                    R.string.onboarding_welcome_topics_title
                )
            )
        }

    /**
     * Passes Loaded.Embedded with a fixed iframe string and four empty lambdas, so the item shows
     * its loaded state and every interaction does nothing.
     */
    internal val `lambda$-1000909993`: @Composable () -> Unit =
        {
            VideoItem(
                VideoUiState.Loaded.Embedded("<iframe width=\"200\" height=\"113\" src=\"https://www.youtube.com/embed/Z9di5ymxrVE?feature=oembed\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" referrerpolicy=\"strict-origin-when-cross-origin\" allowfullscreen title=\"Dishing Out Connected Teams with Northwind for Restaurants\"></iframe>"),
                { },
                { },
                { },
                { }
            )
        }
}
