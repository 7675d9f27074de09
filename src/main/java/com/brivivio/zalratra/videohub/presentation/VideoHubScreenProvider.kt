package com.brivivio.zalratra.videohub.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Provides the VideoHub screen composable.
 */
interface VideoHubScreenProvider {
    /**
     * Shows the VideoHub screen.
     *
     * @param navArgs Arguments to pass to the VideoHub screen.
     * @param navigator Navigator provided by host.
     * @param resultNavigator Navigator used to send back a [VideoHubNavigationResult].
     */
    @Composable
    fun VideoHubScreen(
        navArgs: VideoHubArgs,
        navigator: AnyScreenNavigator<AnyDestination>,
        resultNavigator: ResultBackNavigator<VideoHubNavigationResult>
    )
}
