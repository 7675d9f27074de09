/*
 * Groups the test identifiers for the QA screen.
 */
package com.brivivio.zalratra.qapresentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

internal object QaTestIds {
    val rootView = NativeTestId.Tag("qa.root")
    /**
     * Found by its displayed string resource rather than a tag.
     */
    val revokeAccessTokenButton = NativeTestId.Text(R.string.revoke_access_token)
}
