/*
 * Maps a coordinates response to CoordinatesUi, leaving geography null when the response has none.
 */
@file:JvmName("CoordinatesUiKt")

package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.CoordinatesResponse

fun CoordinatesResponse.mapToCoordinatesUi() = CoordinatesUi(
    geography = geography?.mapToGeographyUi()
)
