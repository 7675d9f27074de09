/*
 * Declares the Profile screen's analytics events in one singleton: a presentation, a business
 * error for a failed initial request, and a fixed user action for each button plus back. Every
 * button event is a val built once at initialization. Only the error is a function, because each
 * failure carries its own throwable, passed to createBusinessError.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object ProfileAnalyticsEvent : AnalyticsEvent(name = "Profile") {

    // region Screen Presentation

    val screenPresentation = createScreenPresentation()

    // endregion

    // region User Actions

    fun createInitRequestFailed(failureReason: Throwable) =
        createBusinessError(
            errorName = "Init request failed",
            throwable = failureReason
        )

    val editProfileButtonTapped = createUserAction(actionName = "Edit Profile button tapped")

    val followersButtonTapped = createUserAction(actionName = "Followers button tapped")

    val followingButtonTapped = createUserAction(actionName = "Following button tapped")

    val employeeRecordButtonTapped = createUserAction(actionName = "Employee Record button tapped")

    /**
     * Action texts here are title-cased, for example "Emergency Contacts button tapped", unlike
     * the sentence-case Home texts, so matching must use this exact form.
     */
    val emergencyContactsButtonTapped =
        createUserAction(actionName = "Emergency Contacts button tapped")

    val contactButtonTapped = createUserAction(actionName = "Contact button tapped")

    val directDepositButtonTapped = createUserAction(actionName = "Direct Deposit button tapped")

    val paperlessButtonTapped = createUserAction(actionName = "Paperless button tapped")

    val settingsButtonTapped = createUserAction(actionName = "Settings button tapped")

    /**
     * This records only the tap on Profile; the preferences screen's own events live in
     * NotificationPreferencesAnalyticsEvent.
     */
    val notificationPreferencesButtonTapped =
        createUserAction(actionName = "Notification Preferences button tapped")

    val aboutButtonTapped = createUserAction(actionName = "About button tapped")

    val feedbackButtonTapped = createUserAction(actionName = "Feedback button tapped")

    val termsOfUseButtonTapped = createUserAction(actionName = "Terms of Use button tapped")

    val rateOurAppButtonTapped = createUserAction(actionName = "Rate our App button tapped")

    val accountDeletionButtonTapped =
        createUserAction(actionName = "Account Deletion button tapped")

    val changeAssignmentsButtonTapped =
        createUserAction(actionName = "Change Assignments button tapped")

    val logoutButtonTapped = createUserAction(actionName = "Logout button tapped")

    /**
     * Its text matches backButtonTapped in NotificationPreferencesAnalyticsEvent; the screen name
     * given to each base distinguishes them.
     */
    val backButtonTapped = createUserAction(actionName = "Back button tapped")

    // endregion
}
