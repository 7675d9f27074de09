/*
 * Pushes a loaded profile into a state flow, which drops a value equal to the current one.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow

internal class ProfileDataEmitter(
  private val receiver: MutableStateFlow<UserProfile?>
) {
  suspend operator fun invoke(profile: UserProfile) {
    receiver.emit(profile)
  }
}
