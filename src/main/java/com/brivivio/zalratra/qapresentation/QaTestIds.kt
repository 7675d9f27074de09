package com.brivivio.zalratra.qapresentation

import com.brivivio.zalratra.corepresentation.utils.TestId

internal object QaTestIds {
    val rootView = TestId.Tag("qa.root")
    /**
     * Keyed to a string resource rather than a tag, unlike the root view.
     */
    val revokeAccessTokenButton = TestId.Text(R.string.revoke_access_token)
}
