/*
 * Defines analytics for the onboarding self-service profile form. Apart from the home card tap,
 * every action is filed under the SelfServiceProfile screen, and each property builds its own
 * AnalyticsEventPath with the same arguments. The private tap events are exposed only through the
 * FormFieldAnalyticsActions bundle. That bundle fills more slots than the personal information
 * form, including photo, resume, school, interests and checkbox tracking.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel

object SelfServiceProfileAnalytics {
    /**
     * It carries no properties, unlike the onboarding profile screens, which tag a User Type.
     */
    val screenPresentation: AnalyticsAction =
        createScreenPresentationEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
        )
    /**
     * It is logged on the Home screen path and kept public outside the form bundle, like the
     * personal information card tap.
     */
    val analyticsSelfServiceProfileHomeTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = "Home",
                "Onboarding",
            ),
            eventName = "Self Service Profile card tapped",
        )
    /**
     * Its event name matches the personal information close event, so only the screen in the path
     * separates the two.
     */
    private val closeFormTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Close button tapped",
        )
    /**
     * It is paired with trackCheckboxEnabledStateParameters = true in the bundle below.
     */
    private val analyticsCheckboxTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Check box tapped",
        )
    /**
     * It shares the "Complete task button tapped" name with the personal information submit and is
     * told apart by the screen path.
     */
    private val analyticsSubmitTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Complete task button tapped",
        )
    private val analyticsAddPhotoTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Add photo button tapped",
        )
    private val analyticsResumeUploadTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Upload resume button tapped",
        )
    private val analyticsAddSchoolTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Add school button tapped",
        )
    private val analyticsInterestsTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            eventName = "Add interests button tapped",
        )

    /**
     * The close, submit, add photo, resume upload, add school, add interests and checkbox slots
     * are filled. The validation error, user upload, signature, hyperlink, and document view and
     * delete slots are null, so this bundle supplies no validation-error action.
     */
    val formFieldAnalyticsActions = FormFieldViewModel.FormFieldAnalyticsActions(
        trackCloseButtonTapAnalyticsEvent = closeFormTapped,
        trackSubmitButtonTapAnalyticsAction = analyticsSubmitTapped,
        trackValidationErrorsDisplayedAnalyticsAction = null,
        trackOnUserUploadTapAnalyticsAction = null,
        trackOnAddPhotoButtonTapAnalyticsAction = analyticsAddPhotoTapped,
        trackDrawSignatureAnalyticsAction = null,
        trackExternalHyperlinkOpenAnalyticsEvent = null,
        trackUploadResumeTapAnalyticsEvent = analyticsResumeUploadTapped,
        trackAddSchoolTapAnalyticsEvent = analyticsAddSchoolTapped,
        trackAddInterestsTapAnalyticsEvent = analyticsInterestsTapped,
        trackCheckboxEnabledStateParameters = true,
        trackCheckboxCheckedAnalyticsAction = analyticsCheckboxTapped,
        trackViewUploadedDocumentTapAnalyticsAction = null,
        trackDeleteUploadedDocumentTapAnalyticsAction = null,
    )
}
