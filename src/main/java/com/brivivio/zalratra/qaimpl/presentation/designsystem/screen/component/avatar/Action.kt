/*
 * Enumerates two avatar action kinds, in declaration order Icon then Badge.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

internal enum class Action {
    Icon,
    Badge
}
