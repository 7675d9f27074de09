@file:JvmName("InformationalNotificationDetailViewModelKt")

package com.brivivio.zalratra.notificationsimpl.presentation.detail

import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText

// Only a missing connection gets its own message; every other failure shows the general error.
internal fun mapToUiError(throwable: Throwable): UiText =
  when (throwable as? DomainError) {
    // The safe cast turns any non-DomainError into null, which falls through to the general error.
    NoInternetConnectionError -> UiText.StringResource(R.string.no_internet_connection)
    else -> UiText.StringResource(R.string.general_error)
  }
