/*
 * Gathers the Profile screen's analytics events into one object. Most events are built through
 * inherited factory calls that attach the shared properties map. The AI Assistant events instead
 * use top-level factories that take an explicit AnalyticsEventPath. Each val is created once, when
 * the object initializes, so callers always reference fixed instances. Only the load-failure
 * action is built on each call, so it can carry the given Throwable.
 */
package com.brivivio.zalratra.profile.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object ProfileAnalyticsEvent : AnalyticsEvent("Profile") {
  /**
   * Passed to every event except the two Profile.Feedback events and the Need help link event,
   * which are built without it.
   */
  private val properties = mapOf("User Type" to "Standard")
  val screenPresentation = createScreenPresentation(properties)
  val editProfileButtonTapped = createUserAction("Edit Profile button tapped", properties)
  val companySwitcherCardTapped = createUserAction("Company Switcher tapped", properties)

  val followersButtonTapped = createUserAction("Followers button tapped", properties)
  val followingButtonTapped = createUserAction("Following button tapped", properties)

  val employeeRecordButtonTapped =
    createUserAction("Employee Record button tapped", properties)
  val emergencyContactsButtonTapped =
    createUserAction("Emergency Contacts button tapped", properties)
  val contactButtonTapped =
    createUserAction("Contact button tapped", properties)
  val directDepositButtonTapped =
    createUserAction("Direct Deposit button tapped", properties)
  val paperlessButtonTapped = createUserAction("Paperless button tapped", properties)

  val settingsButtonTapped = createUserAction("Settings button tapped", properties)
  val notificationPreferencesButtonTapped =
    createUserAction("Notification Preferences button tapped", properties)
  val aboutButtonTapped = createUserAction("About button tapped", properties)
  val feedbackButtonTapped = createUserAction("Feedback button tapped", properties)
  val termsOfUseButtonTapped = createUserAction("Terms of Use button tapped", properties)
  val esignAgreementButtonTapped =
    createUserAction("E-Sign Agreement button tapped", properties)
  val rateOurAppButtonTapped = createUserAction("Rate our App button tapped", properties)
  val accountDeletionButtonTapped =
    createUserAction("Account Deletion button tapped", properties)
  val changeAssignmentsButtonTapped =
    createUserAction(
      "Change Assignments button tapped", properties)
  val logoutButtonTapped = createUserAction("Logout button tapped", properties)
  val backButtonTapped = createUserAction("Back button tapped", properties)

  /**
   * These events spell out their path directly: a null first part with Profile here, versus
   * Profile.Feedback for the two feedback-link events below.
   */
  val aiAssistantButtonPresentation = createScreenPresentationEvent(
    AnalyticsEventPath(null, "Profile"),
    "AI Assistant button",
    properties
  )

  val aiAssistantButtonTapped = createUserEvent(
    AnalyticsEventPath(null, "Profile"),
    "AI Assistant button tapped",
    properties
  )

  /**
   * Unlike the events above, these last three carry no properties map, so they lack the User Type
   * entry.
   */
  val feedbackAiAssistantLinkPresentation = createScreenPresentationEvent(
    AnalyticsEventPath("Profile.Feedback", "Profile"),
    "AI Assistant link"
  )

  val feedbackAiAssistantLinkTapped = createUserEvent(
    AnalyticsEventPath("Profile.Feedback", "Profile"),
    "AI Assistant link tapped"
  )

  val needHelpAiAssistantLinkTapped = createUserEvent(
    AnalyticsEventPath(null, "Profile"),
    "Need help? Ask AI Assistant link tapped"
  )

  /**
   * Built on each call rather than stored, so every failure reports its own Throwable together
   * with the shared properties.
   */
  fun createInitRequestFailed(failureReason: Throwable): AnalyticsAction =
    createBusinessError("Failed to load Profile", failureReason, properties)
}
