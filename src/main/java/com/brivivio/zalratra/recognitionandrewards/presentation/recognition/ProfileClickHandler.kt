/*
 * Turns the contract's profile-click action into a (SocialProfile) -> Unit that passes the given
 * profile straight to onProfileClick, with no checks.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile

internal class ProfileClickHandler(
    private val receiver: RecognitionContract
) : (SocialProfile) -> Unit {
    override fun invoke(profile: SocialProfile) {
        receiver.onProfileClick(profile)
    }
}
