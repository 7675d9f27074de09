/*
 * Test identifiers: the QA root is found by tag, and the revoke-token button by its
 * string-resource text.
 */
package com.brivivio.zalratra.qaimpl.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.qa.R

internal object QaTestIds {
    val rootView = NativeTestId.Tag("qa.root")

    val revokeAccessTokenButton = NativeTestId.Text(R.string.revoke_access_token)
}
