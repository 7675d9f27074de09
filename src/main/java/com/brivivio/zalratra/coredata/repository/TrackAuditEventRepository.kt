/*
 * Records an audit event for a user name, together with its IP address.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.AuditEvent

interface TrackAuditEventRepository {
    suspend fun trackEvent(userName: String, eventType: AuditEvent, ipAddress: String)
}
