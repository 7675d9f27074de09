/*
 * Copies the three ids field by field into the domain user info, with no checks or defaults.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantUserInfo

internal fun AiAssistantUserInfoDto.mapToDomain(): AiAssistantUserInfo {
    return AiAssistantUserInfo(
        assignmentId = assignmentId,
        companyId = companyId,
        personId = personId
    )
}
