/*
 * Represents an error banner as hidden, a fixed note-required error, or a general error carrying
 * its own text.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction

import com.brivivio.zalratra.designsystem.utils.UiText

internal sealed interface ErrorBannerState {
    data object Hidden : ErrorBannerState
    data object NoteRequiredError : ErrorBannerState
    data class General(val text: UiText) : ErrorBannerState
}
