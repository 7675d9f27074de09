package com.brivivio.zalratra.airbaseimpl.domain

import android.net.Uri
import com.brivivio.zalratra.airbaseimpl.domain.model.ErrorType

/**
 * Every result is a Success, an Error or Cancelled, so a `when` over these three is exhaustive.
 */
sealed interface UserActionResult {
  /**
   * Not sealed, so code anywhere may add Success types, and a `when` over Success subtypes needs
   * an else branch.
   */
  interface Success : UserActionResult {
    /** Success values for [UserActionRequest.PickFromGallery] */
    data class PickFromGallery(val uris: List<Uri>) : Success

    /** Success values for [UserActionRequest.TakePicture] */
    data class TakePicture(val filePath: String) : Success

    /** Success values for [UserActionRequest.PickFile] */
    data class PickFile(val uris: List<Uri>) : Success

    /** Success values for adding a bank account. */
    data object AddBankAccount : Success

    /** Success values for [UserActionRequest.OpenFile] */
    data object OpenFile : Success

    /** Success values for [UserActionRequest.NavigateBack] */
    data object NavigateBack : Success

    /** Success values for [UserActionRequest.SendNavigationEvent] */
    data object SendNavigationEvent : Success

    /** Success values for [UserActionRequest.EnterSteppedUpArea] */
    data class EnterSteppedUpArea(val authorised: Boolean) : Success
  }

  data class Error(val errorType: ErrorType, val message: String) : UserActionResult

  /**
   * Kept apart from Error, so a dismissed action is not reported as a failure.
   */
  data object Cancelled : UserActionResult
}
