/*
 * Enumerates three text options: title alone, hint alone, or both combined.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component

internal enum class Type {
    Title,
    Hint,
    TitleAndHint
}
