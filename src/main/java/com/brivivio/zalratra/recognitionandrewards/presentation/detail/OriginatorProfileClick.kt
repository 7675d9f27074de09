/*
 * Exposes the contract's originator-profile handler as a function of SocialProfile, passing the
 * given profile through unchanged on each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile

private class OriginatorProfileClick(
    private val recognitionDetailContract: RecognitionDetailContract,
) : (SocialProfile) -> Unit {
    override fun invoke(originator: SocialProfile) {
        recognitionDetailContract.onOriginatorProfileClick(originator)
    }
}
