/*
 * Defines the analytics events for the onboarding Start From Scratch task screen. Only the
 * home-card tap, the screen presentation and the formFieldAnalyticsActions bundle are public.
 * Every other event is private and reaches callers only through that bundle, which is built as a
 * FormFieldViewModel.FormFieldAnalyticsActions. All events except the home-card tap use screen
 * "StartFromScratch" in module "Onboarding", and each one builds its own equal AnalyticsEventPath
 * instead of sharing a single value.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel

/**
 * Screen segment used by every path in this object except the one for the home-card tap.
 */
private const val ANALYTICS_SCREEN_START_FROM_SCRATCH = "StartFromScratch"

object StartFromScratchAnalytics {
    /**
     * Uses screen "Home" rather than this screen's name, so the tap is filed under the Home screen
     * of module "Onboarding".
     */
    val analyticsStartFromScratchHomeTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = "Home",
                    module = "Onboarding"
                ),
            eventName = "Start from scratch task tapped"
        )

    /**
     * Given only the path, with no event name or properties.
     */
    val screenPresentation =
        createScreenPresentationEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
        )

    /**
     * From here on the events are private and are used only as slots in formFieldAnalyticsActions,
     * so renaming or removing one also means editing that bundle. This one fills
     * trackOnUserUploadTapAnalyticsAction.
     */
    private val uploadDocumentTitleButtonTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "Upload document title button tapped"
        )

    private val uploadDocumentViewButtonTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "View uploaded document tapped"
        )

    /**
     * Fills trackDeleteUploadedDocumentTapAnalyticsAction in the bundle.
     */
    private val uploadDocumentDeleteButtonTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "Upload document delete button tapped"
        )

    /**
     * Fills trackExternalHyperlinkOpenAnalyticsEvent, so opening any external link from the form
     * is reported under this single event name.
     */
    private val externalHyperlinksButtonTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "External hyper links button tapped"
        )

    private val agreeCheckboxTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "Agree check box tapped"
        )

    /**
     * Fills trackDrawSignatureAnalyticsAction in the bundle.
     */
    private val drawSignatureTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "Draw your signature tapped"
        )

    /**
     * A business error event rather than a user event; it is passed as
     * trackValidationErrorsDisplayedAnalyticsAction, the slot for completing a form that still has
     * errors.
     */
    private val correctTheErrorsAndTryAgain =
        createBusinessErrorEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "Correct the errors and try again"
        )

    /**
     * Fills trackSubmitButtonTapAnalyticsAction, so a submit tap on the form is reported as
     * "Complete task button tapped".
     */
    private val completeTaskButtonTapped =
        createUserEvent(
            eventPath =
                AnalyticsEventPath(
                    screen = ANALYTICS_SCREEN_START_FROM_SCRATCH,
                    module = "Onboarding"
                ),
            eventName = "Complete task button tapped"
        )

    /**
     * Event bundle handed to FormFieldViewModel. A null slot has no event for this screen. The
     * view-document event goes into trackViewUploadedDocumentTapAnalyticsAction, while the
     * add-photo slot stays null. The agree checkbox event goes into
     * trackCheckboxCheckedAnalyticsAction, while trackCheckboxEnabledStateParameters is given
     * false rather than an event.
     */
    val formFieldAnalyticsActions =
        FormFieldViewModel.FormFieldAnalyticsActions(
            trackCloseButtonTapAnalyticsEvent = null,
            trackSubmitButtonTapAnalyticsAction = completeTaskButtonTapped,
            trackValidationErrorsDisplayedAnalyticsAction = correctTheErrorsAndTryAgain,
            trackOnUserUploadTapAnalyticsAction = uploadDocumentTitleButtonTapped,
            trackOnAddPhotoButtonTapAnalyticsAction = null,
            trackDrawSignatureAnalyticsAction = drawSignatureTapped,
            trackExternalHyperlinkOpenAnalyticsEvent = externalHyperlinksButtonTapped,
            trackUploadResumeTapAnalyticsEvent = null,
            trackAddSchoolTapAnalyticsEvent = null,
            trackAddInterestsTapAnalyticsEvent = null,
            trackCheckboxEnabledStateParameters = false,
            trackCheckboxCheckedAnalyticsAction = agreeCheckboxTapped,
            trackViewUploadedDocumentTapAnalyticsAction = uploadDocumentViewButtonTapped,
            trackDeleteUploadedDocumentTapAnalyticsAction = uploadDocumentDeleteButtonTapped
        )
}
