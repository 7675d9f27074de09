/*
 * Defines analytics for the onboarding personal contact information task. It covers a home-card
 * tap, the form's close, submit and missing-fields error events, and a presentation event that
 * records which fields arrived prefilled. The form events stay private and are reachable only
 * through the FormFieldAnalyticsActions bundle, which holds null in the slots this form does not
 * track.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel

/**
 * This constant is file-private. It is the screen name in every path on this screen except the
 * home card tap.
 */
private const val ANALYTICS_SCREEN_PERSONAL_INFORMATION = "PersonalContactInformation"

object PersonalInformationAnalyticsEvent {
    private val personalInformationScreenEventPath =
        AnalyticsEventPath(screen = ANALYTICS_SCREEN_PERSONAL_INFORMATION, "Onboarding")

    /**
     * It is logged under the Home screen path rather than this form's path. It stays public
     * because it is not part of the form bundle.
     */
    val personalInfoHomeTapped: AnalyticsAction =
        createUserEvent(AnalyticsEventPath(screen = "Home", "Onboarding"), eventName = "Personal contact information card tapped")

    private val completeTaskButtonTapped: AnalyticsAction =
        createUserEvent(
            eventPath = personalInformationScreenEventPath,
            eventName = "Complete task button tapped",
        )
    /**
     * A business error event rather than a user event. It is wired as
     * trackValidationErrorsDisplayedAnalyticsAction, the submit that fails on missing required
     * fields.
     */
    private val correctTheErrorsAndTryAgain: AnalyticsAction =
        createBusinessErrorEvent(
            personalInformationScreenEventPath,
            eventName = "Missing required fields error",
        )
    /**
     * Its event name matches the self-service profile close event, so only the screen in the path
     * separates the two.
     */
    private val closeTaskButtonTapped: AnalyticsAction =
        createUserEvent(personalInformationScreenEventPath, eventName = "Close button tapped")

    /**
     * Only the close, submit and validation-error slots are filled; every other action slot is
     * null. trackCheckboxEnabledStateParameters is false, whereas the self-service profile bundle
     * sets it to true.
     */
    val formFieldAnalyticsActions = FormFieldViewModel.FormFieldAnalyticsActions(
        trackCloseButtonTapAnalyticsEvent = closeTaskButtonTapped,
        trackSubmitButtonTapAnalyticsAction = completeTaskButtonTapped,
        trackValidationErrorsDisplayedAnalyticsAction = correctTheErrorsAndTryAgain,
        trackOnUserUploadTapAnalyticsAction = null,
        trackOnAddPhotoButtonTapAnalyticsAction = null,
        trackDrawSignatureAnalyticsAction = null,
        trackExternalHyperlinkOpenAnalyticsEvent = null,
        trackUploadResumeTapAnalyticsEvent = null,
        trackAddSchoolTapAnalyticsEvent = null,
        trackAddInterestsTapAnalyticsEvent = null,
        trackCheckboxEnabledStateParameters = false,
        trackCheckboxCheckedAnalyticsAction = null,
        trackViewUploadedDocumentTapAnalyticsAction = null,
        trackDeleteUploadedDocumentTapAnalyticsAction = null,
    )

    /**
     * Field names are joined with commas and no spaces, so ["email","phone"] becomes
     * "email,phone". An empty list gives an empty value.
     */
    fun createScreenPresentation(prefilledRequiredFields: List<String>, prefilledOptionalFields: List<String>) =
        createScreenPresentationEvent(
            eventPath = personalInformationScreenEventPath,
            properties = mapOf(
                "prefilledRequired" to prefilledRequiredFields.joinToString(","),
                "prefilledOptional" to prefilledOptionalFields.joinToString(","),
            ),
        )
}
