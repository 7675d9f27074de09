/*
 * Bookkeeping stored with each punch request: its identity, its LocalPunchType, target
 * environment, company and employee, expiry time, offline convertibility and how many attempts
 * have been counted.
 */
package com.brivivio.zalratra.punchv2impl.data.database.entity

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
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
