package com.brivivio.zalratra.airbaseimpl.domain

import com.brivivio.zalratra.airbaseimpl.domain.model.PhotoConstraints

/**
 * Sealed, so a `when` over a request can cover every subclass without an else branch, and each new
 * subclass must be handled there. LaunchDirectDeposit has no same-named Success type;
 * AddBankAccount is the only Success without a matching request.
 */
sealed class UserActionRequest {
  /** Allows the user to select files from the gallery. */
  data class PickFromGallery(
    val thumbnail: PhotoConstraints?,
    val large: PhotoConstraints,
    val allowMultiSelection: Boolean,
    val maxFiles: Int,
  ) : UserActionRequest()

  /** Allows the user to open the camera and take a picture. */
  data class TakePicture(
    val thumbnail: PhotoConstraints?,
    val large: PhotoConstraints,
  ) : UserActionRequest()

  /** Allows the user to launch the direct deposit flow. */
  data object LaunchDirectDeposit : UserActionRequest()

  /** Allows the user to select files from the Files app. */
  data class PickFile(
    val allowMultiSelection: Boolean,
    val supportedMimeTypes: List<String>,
    val maxFiles: Int,
  ) : UserActionRequest()

  /** Allows the user to open a file. */
  data class OpenFile(val url: String) : UserActionRequest()

  /** Allows the user to perform a back navigation. */
  data object NavigateBack : UserActionRequest()

  /** Allows the user to perform a navigation event to a specific route. */
  data object SendNavigationEvent : UserActionRequest()

  /** Allows the user to enter a Stepped Up Area. */
  data object EnterSteppedUpArea : UserActionRequest()
}
