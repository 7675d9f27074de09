/*
 * Lists the three states the location forecasting setting can take.
 */
package com.brivivio.zalratra.profile.domain.presentation.model

enum class LocationForecastingSettingsState {
    Hidden, Disabled, Enabled
}
