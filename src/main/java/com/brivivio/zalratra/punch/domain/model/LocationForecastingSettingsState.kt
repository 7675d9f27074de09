/*
 * Three states for location forecasting settings: hidden, disabled or enabled.
 */
package com.brivivio.zalratra.punch.domain.model

enum class LocationForecastingSettingsState {
    Hidden,
    Disabled,
    Enabled
}
