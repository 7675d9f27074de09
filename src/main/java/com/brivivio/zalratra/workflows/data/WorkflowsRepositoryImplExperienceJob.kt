/*
 * Extension on WorkflowsRepositoryImpl that loads the approval detail experience for an id and
 * returns that Result unchanged.
 */
package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.workflows.data.model.ApprovalDetailExperienceDto

internal suspend fun WorkflowsRepositoryImpl.experienceJob(id: Long): Result<ApprovalDetailExperienceDto> = loadApprovalDetailExperience(id)
