/*
 * Maps each profile menu entry to the string resource for its label. The @StringRes annotation on
 * resId means it must hold a string resource id.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.annotation.StringRes
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.profile.R

@IgnoreByKover
internal enum class ProfileItem(
  @StringRes
  val resId: Int,
) {
  About(R.string.profile_about),
  AccountDeletion(R.string.profile_account_deletion),
  EsignAgreement(R.string.profile_esign_agreement),
  Feedback(R.string.profile_feedback),
  LoginAndSecurity(R.string.profile_login_and_security_title),
  /**
   * Logout is the only entry that takes its label from the corepresentation resources rather than
   * the profile module's.
   */
  Logout(com.brivivio.zalratra.corepresentation.R.string.logout),
  NotificationPreferences(R.string.profile_settings_notifications),
  RateApp(R.string.profile_rate_our_app),
  Settings(R.string.profile_settings),
  TermsOfUse(R.string.profile_terms_of_use_and_privacy_policy),
}
