/*
 * Declares three size options: Default, Large and ExtraLarge.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

enum class PctyAvatarWithActionSize {
    Default,
    Large,
    ExtraLarge,
}
