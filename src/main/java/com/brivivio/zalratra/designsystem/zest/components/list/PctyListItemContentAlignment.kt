/*
 * Ways to align list item content; PctyListItemContent defaults to Top.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

enum class PctyListItemContentAlignment {
    Top,
    Center
}
