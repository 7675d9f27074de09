/*
 * Two-state flag telling the tasks UI whether to show its error banner.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

sealed interface TaskErrorBannerState {
    data object Shown : TaskErrorBannerState
    data object Hidden : TaskErrorBannerState
}
