/*
 * Lists the five states the map background can take.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

enum class MapBackgroundState {
    Enabled,
    MissingPermissions,
    DisabledSettings,
    Hidden,
    Unknown,
}
