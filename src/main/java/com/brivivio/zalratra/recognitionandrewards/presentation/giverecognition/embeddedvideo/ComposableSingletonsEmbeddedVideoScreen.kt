/*
 * Holds ready-made composable lambdas that draw the embedded-video screen in fixed states, with
 * every callback set to a no-op so input changes nothing. Each lambda builds its own UiState and
 * hands it straight to LinkContent or Content, so they share no state and can run in any order.
 * The last lambda supplies the top bar's title label instead of screen content.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.recognitionandrewards.R

object ComposableSingletonsEmbeddedVideoScreen {

    /**
     * Link is built with its default arguments, so the field shows whatever those defaults give;
     * the no-op is wrapped in remember so the same instance survives recomposition.
     */
    internal val lambda_1147459200: @Composable () -> Unit = @Composable {
        val link = EmbeddedVideoViewModel.UiState.Link()
        LinkContent(
            link = link,
            onUrlChange = remember { { _ -> } },
        )
    }

    /**
     * A full watch-page URL is paired with the UnavailableVideo footer.
     */
    internal val lambda_2026987714: @Composable () -> Unit = @Composable {
        val link = EmbeddedVideoViewModel.UiState.Link(
            url = "https://www.youtube.com/watch?v=Z9di5ymxrVE",
            footer = EmbeddedVideoViewModel.UiState.Link.FooterUiState.UnavailableVideo,
        )
        LinkContent(
            link = link,
            onUrlChange = remember { { _ -> } },
        )
    }

    /**
     * "Test" is not a URL, so it is paired with the IncorrectFormat footer.
     */
    internal val lambda1429072059: @Composable () -> Unit = @Composable {
        val link = EmbeddedVideoViewModel.UiState.Link(
            url = "Test",
            footer = EmbeddedVideoViewModel.UiState.Link.FooterUiState.IncorrectFormat,
        )
        LinkContent(
            link = link,
            onUrlChange = remember { { _ -> } },
        )
    }

    /**
     * The whole screen in the Link state, with all five callbacks as remembered no-ops.
     */
    internal val lambda1924079467: @Composable () -> Unit = @Composable {
        val state = EmbeddedVideoViewModel.UiState.Link()
        Content(
            state = state,
            onBack = remember { { } },
            onUrlChange = remember { { _ -> } },
            onPreview = remember { { } },
            onPrevious = remember { { } },
            onDone = remember { { } },
        )
    }

    /**
     * The whole screen in the Video state, with an embed URL and its matching iframe HTML.
     */
    internal val lambda_888807280: @Composable () -> Unit = @Composable {
        val state = EmbeddedVideoViewModel.UiState.Video(
            url = "https://www.youtube.com/embed/Z9di5ymxrVE",
            html = """<iframe width="200" height="113" src="https://www.youtube.com/embed/Z9di5ymxrVE?feature=oembed" frameborder="0" allow="accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share" referrerpolicy="strict-origin-when-cross-origin" allowfullscreen title="Dishing Out Connected Teams with Examplesoft for Restaurants"></iframe>""",
        )
        Content(
            state = state,
            onBack = remember { { } },
            onUrlChange = remember { { _ -> } },
            onPreview = remember { { } },
            onPrevious = remember { { } },
            onDone = remember { { } },
        )
    }

    /**
     * With PctyTopBarLabelContent as receiver, this must run inside that scope, where
     * PctyTopBarTextLabel places the title text from a string resource.
     */
    internal val lambda1555295994: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.rnr_embedded_video_embedding_a_video),
        )
    }

}
