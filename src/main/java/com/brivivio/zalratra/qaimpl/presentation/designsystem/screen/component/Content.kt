/*
 * Enumerates three mutually exclusive content choices, ranging from none to an icon.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component

internal enum class Content {
    Nothing,
    Placeholder,
    Icon
}
