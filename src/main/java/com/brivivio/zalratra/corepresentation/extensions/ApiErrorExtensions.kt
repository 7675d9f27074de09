/*
 * Maps error code strings to string resources wrapped in UiText, using two separate tables: a
 * general one and a login one. Neither function throws. Any unrecognized code falls back to a
 * generic message, so a new code needs its own branch to get specific text.
 */
package com.brivivio.zalratra.corepresentation.extensions

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * The branches are checked from top to bottom and the first match wins. Apart from the first
 * branch, comparisons go through equalsIgnoreCase. Besides snake_case codes, whole message
 * sentences are matched, and several differently worded locked-account codes share
 * authentication_error_account_locked.
 */
fun String?.translateToUiText(): UiText {
    val titleResId = when {
        // These comparisons are exact, so "ERROR" skips this branch. It matches nothing below
        // either, so it still reaches unknown_error through else.
        isNullOrEmpty() || this == "error" || this == "general_error" -> R.string.unknown_error
        this.equalsIgnoreCase("invalid_credentials") -> R.string.login_authentication_error_invalid_credentials
        this.equalsIgnoreCase("invalid_credentials_locked") || this.equalsIgnoreCase("account_already_locked") -> R.string.authentication_error_account_locked
        this.equalsIgnoreCase("invalid_pay_assignment") -> R.string.authentication_error_invalid_pay_assignment
        this.equalsIgnoreCase("unregistered_account") -> R.string.authentication_error_unregistered_account
        this.equalsIgnoreCase("company_force_sso") -> R.string.authentication_error_company_force_sso
        this.equalsIgnoreCase("Invalid username or password.") -> R.string.authentication_error_invalid_credentials
        this.equalsIgnoreCase("Account is locked: locked_out") -> R.string.authentication_error_account_locked
        this.equalsIgnoreCase("invalid username or password: locked_out") -> R.string.authentication_error_account_locked
        else -> R.string.unknown_error
    }
    return UiText.StringResource(titleResId)
}

fun String?.toLoginErrorUiText(): UiText {
    // Lowercasing first makes every branch case-insensitive, so "PASSWORD_EXPIRED" matches
    // "password_expired". A null receiver stays null and falls to else. Unlike translateToUiText,
    // the fallback here is authentication_error_error, and both "mobileappdisabled" and
    // "mobile_app_disabled" lead to the same resource.
    val titleResId = when (this?.lowercase()) {
        "invalid_credentials_locked" -> R.string.authentication_error_account_locked
        "invalid_credentials" -> R.string.login_authentication_error_invalid_credentials
        "password_expired" -> R.string.authentication_error_password_expired
        "unregistered_account" -> R.string.authentication_error_unregistered_account
        "account_inactive" -> R.string.authentication_error_account_inactive
        "mobile_onboarding_not_allowed" -> R.string.authentication_error_onboarding_not_allowed
        "company_force_sso" -> R.string.authentication_error_company_force_sso
        "invalid_pay_assignment" -> R.string.authentication_error_invalid_pay_assignment
        "mobile_app_disabled" -> R.string.authentication_error_mobile_app_disabled
        "check_view_employee" -> R.string.authentication_error_check_view_employee
        "account_locked", "account_already_locked" -> R.string.authentication_error_account_locked
        "mobileappdisabled" -> R.string.authentication_error_mobile_app_disabled
        "mobile_app_persistent" -> R.string.authentication_error_non_employee_credentials
        "login_authenticator_refresh_error" -> R.string.authentication_error_login_authenticator_refresh_error
        "company_set_employee" -> R.string.authentication_error_company_set_employee
        "partner_set_employee" -> R.string.authentication_error_partner_set_employee
        "service_bureau_employee" -> R.string.authentication_error_service_bureau_employee
        else -> R.string.authentication_error_error
    }
    return UiText.StringResource(titleResId)
}
