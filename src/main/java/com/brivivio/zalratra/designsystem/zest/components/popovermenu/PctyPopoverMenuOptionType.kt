/*
 * Enumerates the three kinds of option a popover menu entry can take.
 */
package com.brivivio.zalratra.designsystem.zest.components.popovermenu

enum class PctyPopoverMenuOptionType {
  Default,
  Destructive,
  Toggled,
}
