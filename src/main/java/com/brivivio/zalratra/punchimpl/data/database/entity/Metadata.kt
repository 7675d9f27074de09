/*
 * Bookkeeping stored with each punch request: identity, request type, environment, company and
 * employee, expiry, offline convertibility, and an attempt count defaulting to zero.
 */
package com.brivivio.zalratra.punchimpl.data.database.entity

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import java.util.UUID

data class Metadata(
    val identity: UUID,
    val type: LocalPunchType,
    val environment: ApiEnvironment,
    val companyCode: String,
    val employeeId: String,
    val expiresAt: Long,
    val isOfflineConvertible: Boolean,
    val attemptsPerformed: Int = 0,
)
