/*
 * Declares the callback a detail contract uses when a social profile is tapped.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile

interface ContractBase {
    fun onProfileClick(socialProfile: SocialProfile)
}
