package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel

/**
 * Every event except the home-card tap shares the category ANALYTICS_SCREEN_SELF_SERVICE_PROFILE
 * with "Onboarding". Each one builds its own equal AnalyticsEventPath.
 */
object SelfServiceProfileAnalytics {
    val screenPresentation: AnalyticsAction =
        createScreenPresentationEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
        )
    /**
     * Uses the "Home" category, because the card sits on the home screen, not on this form.
     */
    val analyticsSelfServiceProfileHomeTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = "Home",
                "Onboarding",
            ),
            name = "Self Service Profile card tapped",
        )
    private val closeFormTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Close button tapped",
        )
    private val analyticsCheckboxTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Check box tapped",
        )
    private val analyticsSubmitTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Complete task button tapped",
        )
    private val analyticsAddPhotoTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Add photo button tapped",
        )
    private val analyticsResumeUploadTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Upload resume button tapped",
        )
    private val analyticsAddSchoolTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Add school button tapped",
        )
    private val analyticsInterestsTapped: AnalyticsAction =
        createUserEvent(
            AnalyticsEventPath(
                eventCategory = ANALYTICS_SCREEN_SELF_SERVICE_PROFILE,
                "Onboarding",
            ),
            name = "Add interests button tapped",
        )

    /**
     * Must stay below the private events it bundles, because object properties initialize in
     * order. Besides close and submit, this form passes photo, resume, school, interest and
     * checkbox events. Parameters not passed here take FormFieldAnalyticsActions defaults. No
     * submit-error event is given.
     */
    val formFieldAnalyticsActions = FormFieldViewModel.FormFieldAnalyticsActions(
        closeButtonTappedEvent = closeFormTapped,
        submitButtonTappedEvent = analyticsSubmitTapped,
        photoTappedEvent = analyticsAddPhotoTapped,
        resumeUploadTappedEvent = analyticsResumeUploadTapped,
        addSchoolEvent = analyticsAddSchoolTapped,
        addInterestEvent = analyticsInterestsTapped,
        showCheckbox = true,
        interestsCheckboxEvent = analyticsCheckboxTapped,
    )
}
