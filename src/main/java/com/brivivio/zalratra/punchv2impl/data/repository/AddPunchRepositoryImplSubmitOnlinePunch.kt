/*
 * Logs how many attempts a stored punch request has had, then submits it through
 * AddPunchRepositoryImpl.submitPunch and returns that result.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult

private suspend fun AddPunchRepositoryImpl.submitOnlinePunchAttempt(punchRequestEntity: PunchRequestEntity): AddPunchResult {
    Logger.info(message = "PunchRepositoryImpl#submitOnlinePunch(): attemptsPerformed: ${punchRequestEntity.metadata.attemptsPerformed}", category = LogCategory.PunchV2)

    return submitPunch(punchRequestEntity)
}
