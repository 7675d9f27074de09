/*
 * Lists the profile menu entries, each tied to a string resource id taken from the core,
 * onboarding, profile or terms module through aliased R classes.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.profile.R as ProfileR
import com.brivivio.zalratra.termsandconditions.R as TermsAndConditionsR

@IgnoreByKover
enum class ProfileItem(val resId: Int) {
    /**
     * These first four entries all point at the shared core empty_string resource, so their resId
     * cannot tell them apart.
     */
    EmergencyContacts(CorePresentationR.string.empty_string),
    SelfService(CorePresentationR.string.empty_string),
    PersonalInformation(CorePresentationR.string.empty_string),
    Paperless(CorePresentationR.string.empty_string),
    Settings(R.string.onboarding_profile_settings),
    About(R.string.onboarding_profile_about),
    Feedback(R.string.onboarding_profile_feedback),
    /**
     * TermsOfUse and LoginAndSecurity reuse labels owned by other feature modules, so renaming
     * those resources breaks this enum.
     */
    TermsOfUse(TermsAndConditionsR.string.terms_of_use_and_privacy_policy),
    AccountDeletion(R.string.onboarding_profile_account_deletion),
    LoginAndSecurity(ProfileR.string.profile_login_and_security_title),
    Logout(CorePresentationR.string.logout),
    DirectDeposit(R.string.onboarding_go_paperless_direct_deposit_label),
    NotificationPreferences(R.string.onboarding_profile_settings_notifications),
    EsignAgreement(R.string.onboarding_profile_esign_agreement),
}
