package com.dalvoza.androidsdk.domain.rest.model

import com.dalvoza.androidsdk.core.util.Generated

/**
 * The server's answer to an envelope synced from the device: the new envelope's id and status.
 */
@Generated
class EnvelopeSyncResponse {
    var envelopeId: String? = null
        private set
    var status: String? = null
        private set
    var uri: String? = null
        private set
}
