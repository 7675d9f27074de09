package com.brivivio.zalratra.videohub.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the result returned when VideoHub navigation completes.
 * Contains the video ID, slug, playback URL, and title.
 * Implements Parcelable.
 */
@Parcelize
data class VideoHubNavigationResult(
    val id: String,
    val slug: String,
    val playbackUrl: String?,
    val videoTitle: String?
) : Parcelable
