/*
 * Groups the identifiers that tests use to find the stepped-up authentication screens: contact
 * methods, OTP entry and contact updates. Tags locate root views and the OTP input field, while
 * buttons and the error text are matched by content description or by their displayed string
 * resources.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.securityarea.R as SecurityAreaR

internal interface SuaTestIds {

    object ContactMethods {
        val rootView = NativeTestId.Tag("sua.contactMethods.root")
        val closeButton = NativeTestId.ContentDescription(R.string.image_description_close)
        /**
         * Matched by its visible text, so editing this string resource changes what the identifier
         * finds.
         */
        val sendCodeButton = NativeTestId.Text(SecurityAreaR.string.sua_verification_methods_cta_button_text)
    }

    object Otp {
        val rootView = NativeTestId.Tag("sua.otp.root")
        val submitButton = NativeTestId.Text(R.string.submit)
        val resendCodeButton = NativeTestId.Text(SecurityAreaR.string.sua_verification_otp_resend_code_button_text)
        val inputOtpField = NativeTestId.Tag("sua.otp.input.field")
        val invalidCodeErrorText = NativeTestId.Text(SecurityAreaR.string.sua_verification_otp_invalid_code_error_text)
    }

    object UpdateContacts {
        val rootView = NativeTestId.Tag("sua.updateContacts.root")
    }
}
