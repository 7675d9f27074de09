package com.brivivio.zalratra.videohub.presentation

import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.ramcosta.composedestinations.spec.Direction

/**
 * Provides navigation direction for VideoHub feature.
 */
interface VideoHubDirectionProvider {
    /**
     * Returns the navigation direction for VideoHub screen.
     *
     * @param navArgs Arguments to pass to the VideoHub screen.
     * @return Direction for navigation, or null.
     */
    fun getNavDirection(navArgs: VideoHubArgs): Direction?
}
