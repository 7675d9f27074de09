/*
 * Enumerates five snackbar action kinds: None, Undo, Retry, Cancel, Custom.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctysnackbar

enum class SnackbarActionType {
    None,
    Undo,
    Retry,
    Cancel,
    Custom,
}
