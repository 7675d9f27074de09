/*
 * Gathers the identifiers that UI tests use to find the Go Paperless screen's labels, switches,
 * consent checkboxes, buttons, link, loading indicator, error text and scroll container. Text
 * entries refer to string resource ids, so they follow the displayed wording, while Tag entries
 * hold fixed tag strings.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R

object OnboardingGoPaperlessTestIds {
    val c1095Label = NativeTestId.Text(id = R.string.onboarding_go_paperless_1095c_label)
    val c1095Switch = NativeTestId.Tag(tag = "onboarding.go_paperless.c1095")
    val completeTaskButton = NativeTestId.Text(id = R.string.onboarding_task_detail_bottom_bar_complete_task_button)
    val consentsError = NativeTestId.Text(id = R.string.onboarding_go_paperless_consent_error)
    val directDepositLabel = NativeTestId.Text(id = R.string.onboarding_go_paperless_direct_deposit_label)
    val directDepositSwitch = NativeTestId.Tag(tag = "onboarding.go_paperless.direct_deposit")
    val directDepositUnsupported = NativeTestId.Text(id = R.string.onboarding_go_paperless_direct_deposit_unsupported)

    val optInHeader = NativeTestId.Text(id = R.string.onboarding_go_paperless_opt_in_header)

    val paperlessConsentCheckbox = NativeTestId.Tag(tag = "onboarding.go_paperless.paperless_consent_checkbox")
    val scrollableContainer = NativeTestId.Tag(tag = "onboarding.go_paperless.scrollable_container")
    val signatureConsentCheckbox = NativeTestId.Tag(tag = "onboarding.go_paperless.signature_consent_checkbox")
    /**
     * The view-details control has two ids: the button's text resource and the link's tag, with a
     * separate tag for the link's loading indicator.
     */
    val viewDetailsButton = NativeTestId.Text(id = R.string.onboarding_go_paperless_view_details)
    val viewDetailsLink = NativeTestId.Tag(tag = "onboarding.go_paperless.view_details_link")
    val viewDetailsLinkLoadingIndicator = NativeTestId.Tag(tag = "onboarding.go_paperless.view_details_link_loading_indicator")
    val w2Label = NativeTestId.Text(id = R.string.onboarding_go_paperless_w2_label)
    /**
     * Unlike the other switch tags, this one ends in _switch, so lookups must use the string
     * exactly as written.
     */
    val w2Switch = NativeTestId.Tag(tag = "onboarding.go_paperless.w2_switch")
}
