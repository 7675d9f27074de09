/*
 * Loads an employee's skill list and single-skill details as Result values, for the person in the
 * injected identity. Each call first reads the user session and returns
 * UserSessionNotFoundException as a failure when there is none. The session's relationshipId is
 * sent as clientId alongside identity.personId. For a detail, the detail and renewals requests run
 * concurrently, and a success needs both.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.toDomain
import com.brivivio.zalratra.singleemployeerecordimpl.data.remote.SingleEmployeeRecordApi
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordIdentity
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkill
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillDetail
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordSkillsRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SingleEmployeeRecordSkillsRepositoryImpl(
    private val identity: SingleEmployeeRecordIdentity,
    private val api: SingleEmployeeRecordApi,
    private val getUserSessionUseCase: GetUserSessionUseCase
) : SingleEmployeeRecordSkillsRepository {

    override suspend fun fetchSkills(): Result<List<SingleEmployeeRecordSkill>> {
        val session = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        return apiCall {
            api.fetchSkills(
                clientId = session.relationshipId,
                personId = identity.personId
            ).mapNotNull { dto -> dto.toDomain() }
        }
    }

    override suspend fun fetchSkillDetail(skillId: String): Result<SingleEmployeeRecordSkillDetail> = coroutineScope {
        val session = getUserSessionUseCase()
            ?: return@coroutineScope Result.failure(UserSessionNotFoundException())

        val clientId = session.relationshipId
        val personId = identity.personId
        // Detail and renewals are requested in parallel
        val detailDeferred = async {
            apiCall { api.fetchSkillDetail(clientId = clientId, personId = personId, personSkillKey = skillId) }
        }
        val renewalsDeferred = async {
            apiCall { api.fetchSkillRenewals(clientId = clientId, personId = personId, personSkillKey = skillId) }
        }

        val detailResult = detailDeferred.await()
        // If the detail fails, the pending renewals request is cancelled and the detail's error is
        // returned, whatever renewals would have yielded.
        detailResult.exceptionOrNull()?.let {
            renewalsDeferred.cancel()
            return@coroutineScope Result.failure(it)
        }
        // Cannot throw here, because the failure case has already returned above.
        val dto = detailResult.getOrThrow()

        val renewalsResult = renewalsDeferred.await()
        // A renewals failure fails the whole call, even when the detail succeeded.
        val renewals = renewalsResult.getOrElse { return@coroutineScope Result.failure(it) }

        // Any exception thrown while combining the two responses becomes a failure Result instead
        // of propagating.
        runCatching { toDomain(detailDto = dto, renewalDtos = renewals) }
    }
}
