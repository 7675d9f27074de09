/*
 * Each check turns the receiver into a string ("null" for a null Uri) and tests for a fixed
 * fragment, so a match can sit anywhere in the URL.
 */
package com.brivivio.zalratra.loginpresentation.resetlogininfo

import android.net.Uri

val Uri?.containsForgotPasswordSuccessUrl: Boolean
    get() = this.toString().contains("Mobile/ForgotPasswordSuccess")

val Uri?.containsForgotUsernameSuccessUrl: Boolean
    get() = this.toString().contains("Mobile/ForgotUsernameSuccess")

val Uri?.containsLoginErrorUrl: Boolean
    get() = this.toString().contains("Mobile/MobileNativeLoginError")

/**
 * This also matches the fixed portal address when it carries a companyId query.
 */
val Uri?.containsReturnToLoginUrl: Boolean
    get() = this.toString().contains("Mobile/ReturnToMobileNativeLogin") || this.toString()
        .contains("https://portal-qa.example/?companyId=")
