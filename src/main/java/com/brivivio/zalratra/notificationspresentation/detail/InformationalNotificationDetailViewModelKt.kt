/*
 * Maps a failure to the user-facing message shown on the notification detail screen.
 */
package com.brivivio.zalratra.notificationspresentation.detail

import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.UiText

/**
 * The safe cast yields null for any throwable that is not a DomainError, so the comparison is
 * false and it falls through to the general error.
 */
internal fun Throwable.mapToUiError(): UiText = when ((this as? DomainError) == NoInternetConnectionError) {
    true -> UiText.StringResource(R.string.no_internet_connection)
    else -> UiText.StringResource(R.string.general_error)
}
