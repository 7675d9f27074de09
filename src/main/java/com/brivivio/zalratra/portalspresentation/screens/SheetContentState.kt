/*
 * Describes what a sheet shows: a photo choice that carries no data, or a video choice that
 * carries the request id, module and screen names, and the allowed video sources.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.portalsdata.AllowedVideoSource

sealed interface SheetContentState {
    object Photo : SheetContentState

    data class Video(
        val requestId: Int,
        val moduleName: String,
        val screenName: String,
        val allowedVideoSources: List<AllowedVideoSource>,
    ) : SheetContentState
}
