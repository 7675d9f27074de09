/*
 * Copies a geography response's coordinate system id and well-known text into a UI model, field
 * for field.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.GeographyResponse

class GeographyUi(
    val coordinateSystemId: Int? = null,
    val wellKnownText: String? = null
)

fun  GeographyResponse.mapToGeographyUi() = GeographyUi(
    coordinateSystemId = coordinateSystemId,
    wellKnownText = wellKnownText
)
