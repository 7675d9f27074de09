package com.brivivio.zalratra.punch.screens.punchpager.punch

/**
 * What the punch page shows behind the punch card: the map, a prompt for the missing location
 * permission or settings, or nothing.
 */
enum class MapBackgroundState {
    Enabled,
    MissingPermissions,
    DisabledSettings,
    Hidden,
    Unknown,
}
