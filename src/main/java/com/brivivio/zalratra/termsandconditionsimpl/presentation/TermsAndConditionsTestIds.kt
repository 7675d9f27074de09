/*
 * Groups NativeTestId tags for the terms-of-service view, nested by screen section.
 */
package com.brivivio.zalratra.termsandconditionsimpl.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object TermsAndConditionsTestIds {
    object TermsOfService {
        val rootView = NativeTestId.Tag("login.termsOfService.root")
    }
}
