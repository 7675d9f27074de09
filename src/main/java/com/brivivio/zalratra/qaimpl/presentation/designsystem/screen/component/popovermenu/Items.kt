/*
 * Enumerates popover menu content options: one item, five items, or with a divider.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu

enum class Items {
    OneItem,
    FiveItems,
    WithDivider,
}
