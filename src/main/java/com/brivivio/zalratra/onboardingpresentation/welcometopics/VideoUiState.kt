package com.brivivio.zalratra.onboardingpresentation.welcometopics

/**
 * UI state of a welcome topic video.
 */
sealed interface VideoUiState {

    /** Nothing to show. */
    data object Empty : VideoUiState

    /** Video data is being loaded. */
    data object Loading : VideoUiState

    /** Video data received; rendered according to its kind. */
    sealed interface Loaded : VideoUiState {
        /**
         * Video rendered from an HTML snippet.
         *
         * @property html the HTML to render
         */
        data class Embedded(val html: String) : Loaded

        /**
         * Video played natively.
         *
         * @property videoUrl the video URL
         * @property title     the video title
         */
        data class Native(
            val videoUrl: String,
            val title: String,
        ) : Loaded

        /**
         * Video shown as a link.
         *
         * @property videoUrl the URL to open
         * @property title     the video title
         */
        data class Link(
            val videoUrl: String,
            val title: String,
        ) : Loaded
    }

    /** Error state. */
    sealed interface Error : VideoUiState {

        /** Native playback failed for the given video. */
        data class NativeFail(val videoId: String = "") : Error

        /** Generic failure. */
        data object GenericFail : Error
    }
}
