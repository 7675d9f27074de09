/*
 * Two-state value recording whether the task error banner is hidden or shown.
 */
package com.brivivio.zalratra.homepresentation.model

sealed interface TaskErrorBannerState {
    data object Hidden : TaskErrorBannerState

    data object Shown : TaskErrorBannerState
}
