/*
 * Wraps the view model's instructions click handler as a one-argument callback, forwarding the
 * clicked ExternalLink unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink

private class OnInstructionsClick(private val viewModel: I9EmploymentVerificationViewModel) :
    (ExternalLink) -> Unit {
    override fun invoke(link: ExternalLink) = viewModel.onInstructionsClick(link)
}
