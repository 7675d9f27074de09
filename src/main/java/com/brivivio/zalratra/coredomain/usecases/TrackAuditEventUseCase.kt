/*
 * Sends an audit event to the repository under the current session's user name, along with the
 * local IP address.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.AuditEvent
import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepository
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class TrackAuditEventUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val trackAuditEventRepository: TrackAuditEventRepository,
    private val localIpAddressProvider: LocalIpAddressProvider
) {
    suspend operator fun invoke(event: AuditEvent) {
        val userSession = getUserSessionUseCase()
        // No session or no user name means nothing is tracked; a missing IP address falls back to
        // an empty string.
        userSession?.userName?.let { username ->
            trackAuditEventRepository.trackEvent(
                username,
                event,
                localIpAddressProvider.localIpAddress ?: ""
            )
        }
    }
}
