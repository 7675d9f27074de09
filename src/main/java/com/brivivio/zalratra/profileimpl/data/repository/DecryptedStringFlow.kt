/*
 * Wraps an encrypted-value flow as a cold flow of strings: each upstream value, null included,
 * goes through securityHelper.decrypt and the result is emitted in order.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecryptedStringFlow(
    private val source: Flow<EncryptedData?>,
    private val securityHelper: SecurityHelper,
) : Flow<String?> {
    /**
     * Every collection starts a new collection of source, so decryption is redone per collector.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect { encrypted ->
            collector.emit(securityHelper.decrypt(encrypted))
        }
    }
}
