/*
 * Lists four measurement points, and declaration order fixes each constant's ordinal.
 */
package com.brivivio.zalratra.airbaseimpl.domain.model

enum class MeasurementPoint {
    AppIsReady,
    NavigateToReceived,
    ReactTreeMounted,
    ContentLoaded,
}
