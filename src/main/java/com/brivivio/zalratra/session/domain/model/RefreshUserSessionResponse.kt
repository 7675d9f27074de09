/*
 * Reports from a session refresh whether a forced upgrade is required.
 */
package com.brivivio.zalratra.session.domain.model

data class RefreshUserSessionResponse(
    val isForceUpgradeRequired: Boolean,
)
