/*
 * Wraps optional geography data for coordinates shown in the UI.
 */
package com.brivivio.zalratra.punch.domain.model

class CoordinatesUi(
    val geography: GeographyUi? = null
)
