/*
 * Supplies the video hub screen as a navigation Direction, so code that knows only
 * VideoHubDirectionProvider can navigate there.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.videohub.presentation.VideoHubDirectionProvider
import com.brivivio.zalratra.videohubimpl.presentation.screens.destinations.VideoHubScreenDestination
import com.ramcosta.composedestinations.spec.Direction

@IgnoreByKover
class VideoHubDirectionProviderImpl : VideoHubDirectionProvider {
    /**
     * navArgs goes unchanged into the destination call.
     */
    override fun getNavDirection(navArgs: VideoHubArgs): Direction {
        return VideoHubScreenDestination(navArgs)
    }
}
