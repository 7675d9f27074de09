/*
 * Lists the two ways header content can be aligned: Start or Center.
 */
package com.brivivio.zalratra.designsystem.zest.components

enum class HeaderSectionContentAlignment {
    Start,
    Center
}
