package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.banner

/**
 * How many buttons the banner preview shows.
 */
internal enum class ButtonCount {
    None, One, Two
}
