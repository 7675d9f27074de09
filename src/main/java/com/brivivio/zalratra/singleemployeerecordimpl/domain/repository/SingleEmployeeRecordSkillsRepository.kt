/*
 * Suspending contract for listing skills and loading the detail of one skill by its id, with each
 * outcome wrapped in a Result.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.repository

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkill
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillDetail

interface SingleEmployeeRecordSkillsRepository {

    suspend fun fetchSkills(): Result<List<SingleEmployeeRecordSkill>>

    suspend fun fetchSkillDetail(
        skillId: String,
    ): Result<SingleEmployeeRecordSkillDetail>
}
