package com.dalvoza.androidsdk.domain.rest.model

import com.dalvoza.androidsdk.core.util.Generated

/**
 * The server's answer to updated recipients of an envelope: one result per recipient.
 */
@Generated
class EnvelopeRecipientUpdateResponse {
    var recipientUpdateResults: List<RecipientUpdateResults>? = null
        private set
}
