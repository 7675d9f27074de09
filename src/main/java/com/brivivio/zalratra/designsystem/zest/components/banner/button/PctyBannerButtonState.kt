/*
 * Active drops the ripple, and Disabled disables the banner button.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner.button

enum class PctyBannerButtonState { Default, Disabled, Active }
