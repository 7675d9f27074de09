package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.banner

/**
 * Private to this file, so no other file can refer to these values.
 */
private enum class ButtonCount {
    None, One, Two
}
