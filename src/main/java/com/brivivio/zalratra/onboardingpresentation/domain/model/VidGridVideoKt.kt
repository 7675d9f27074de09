/*
 * Copies a VidGridVideoDto's title and signedUrl unchanged into a VidGridVideo, nulls included.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.dto.VidGridVideoDto

fun VidGridVideoDto.mapToUi() =
    VidGridVideo(
        title = title,
        signedUrl = signedUrl,
    )
