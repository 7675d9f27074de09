/*
 * Lists the four avatar sizes, from Default to ExtraLarge.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

/**
 * Available avatar sizes.
 */
enum class PctyAvatarSize {
    Default, Small, Large, ExtraLarge
}
