/*
 * Selects the color and heading style that PctyListSectionDivider applies.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
enum class PctyListSectionDividerSize {
    Small,
    Large
}
