/*
 * Enumerates avatar counts from one to five, plus a two-hundred option.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

internal enum class Items {
    One,
    Two,
    Three,
    Four,
    Five,
    TwoHundred
}
