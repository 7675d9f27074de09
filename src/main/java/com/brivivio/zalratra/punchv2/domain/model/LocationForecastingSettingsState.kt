/*
 * Enumerates the three location forecasting setting states: Hidden, Disabled and Enabled.
 */
package com.brivivio.zalratra.punchv2.domain.model

enum class LocationForecastingSettingsState {
    Hidden,
    Disabled,
    Enabled,
}
