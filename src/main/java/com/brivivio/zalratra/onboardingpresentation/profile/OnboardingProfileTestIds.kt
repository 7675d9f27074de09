package com.brivivio.zalratra.onboardingpresentation.profile

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

/**
 * UI tests match these fixed tag strings, so renaming one breaks them. getTaskTestId("payroll")
 * gives "onboarding.profile.task_payroll".
 */
object OnboardingProfileTestIds {
    // Only should contain TestId objects
    // Screen Layout
    val scrollableContainer = NativeTestId.Tag("onboarding.profile.scrollableContainer")

    // Profile View
    val logoutButton = NativeTestId.Tag("onboarding.profile.logoutButton")

    // Log out confirmation
    val confirmLogoutButton = NativeTestId.Tag("onboarding.profile.logout_dialog.confirmLogoutButton")

    // Tasks helper function
    fun getTaskTestId(taskType: String) = NativeTestId.Tag("onboarding.profile.task_$taskType")
}
