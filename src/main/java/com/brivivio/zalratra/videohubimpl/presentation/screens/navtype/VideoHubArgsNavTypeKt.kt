package com.brivivio.zalratra.videohubimpl.presentation.screens.navtype

import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubArgsSerializer

/**
 * The cached custom type.
 */
private val videoHubArgsNavType: VideoHubArgsNavType =
    VideoHubArgsNavType(VideoHubArgsSerializer())

/**
 * Get cached custom type for given [VideoHubArgs] type.
 */
public fun getVideoHubArgsNavType(): VideoHubArgsNavType = videoHubArgsNavType
