/*
 * Result of a session refresh, telling whether a forced upgrade is required.
 */
package com.brivivio.zalratra.coredata.repository

data class RefreshUserSessionResponse(val isForceUpgradeRequired: Boolean)
