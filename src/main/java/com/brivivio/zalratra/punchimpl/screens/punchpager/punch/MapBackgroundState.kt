/*
 * Lists five states for a map background; nothing here chooses between them.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

enum class MapBackgroundState {
    Enabled,
    MissingPermissions,
    DisabledSettings,
    Hidden,
    Unknown,
}
