/*
 * Forwards the type of the tapped video to the view model, exposing the handler as a plain
 * (VideoType) -> Unit callback.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import com.brivivio.zalratra.onboardingpresentation.domain.model.VideoType

private class VideoTapHandler(
    private val viewModel: WelcomeTopicDetailViewModel
) : (VideoType) -> Unit {
    override fun invoke(type: VideoType) = viewModel.onVideoTap(type)
}
