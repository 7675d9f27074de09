/*
 * Lists the linear bar styles; each maps to its own height and inset flag.
 */
package com.brivivio.zalratra.designsystem.zest.components.progressbar

enum class PctyIndeterminateProgressBarStyle {
  Default,
  Large,
  DefaultInline,
}
