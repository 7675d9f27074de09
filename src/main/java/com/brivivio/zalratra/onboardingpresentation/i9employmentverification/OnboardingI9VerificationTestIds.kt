/*
 * Holds the identifiers UI tests use to find I-9 elements. Elements inside the web page are found
 * by CSS attribute selectors. Native elements are found either by test tag or by displayed string
 * resource.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.WebTestId
import com.brivivio.zalratra.onboardingpresentation.R

object OnboardingI9VerificationTestIds {
    // Web pages
    val webContainer: WebTestId = WebTestId.CssSelector(attribute = "data-automation-id", value = "I9")
    /**
     * Matches the close control by its aria-label value "x", not by an automation id.
     */
    val webCloseButton: WebTestId  = WebTestId.CssSelector(attribute = "aria-label", value = "x")

    // Native pages
    val subheader = NativeTestId.Tag("onboarding.i9_verification.subheader")
    val statusTile = NativeTestId.Tag("onboarding.i9_verification.status_tile")
    val openFormButton = NativeTestId.Tag("onboarding.i9_verification.open_form_button")
    /**
     * Text ids resolve through string resources, so they follow the displayed wording and locale
     * instead of a fixed tag.
     */
    val pendingBanner: NativeTestId = NativeTestId.Text(R.string.onboarding_i9_employment_verification_review_pending_banner)
    val rejectedBanner = NativeTestId.Tag("onboarding.i9_verification.rejected_banner")
    val reviewTag: NativeTestId = NativeTestId.Text(R.string.onboarding_i9_employment_verification_in_review_tag)
    val rejectedTag: NativeTestId = NativeTestId.Text(R.string.onboarding_i9_employment_verification_rejected_tag)
}
