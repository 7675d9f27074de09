package com.brivivio.zalratra.designsystem.zest.components.avatar

/**
 * Configures the border color of the avatar. Can be set to Primary color or Inverse.
 */
enum class PctyAvatarStackBorderColor {
    /**
     * Adding a value breaks every exhaustive when over this enum.
     */
    Primary, Inverse
}
