package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormRedirectRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsRedirectParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillsTaskDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi

class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
) : OnboardingRepository {

    // Skills tasks loaded successfully so far, keyed by task id.
    private val skillsTasks = mutableMapOf<String, SkillsTaskDto>()

    override suspend fun getSkillsTask(taskId: String, forceRefresh: Boolean): Result<SkillsTaskDto> {
        // A cached task is returned only when forceRefresh is false; otherwise, or on a miss, the
        // API is called.
        skillsTasks[taskId]?.takeUnless { forceRefresh }?.let { return Result.success(it) }
        return fetchSkillsTask(taskId)
    }

    /**
     * The cache is written only on success, so a failed refresh leaves any earlier entry for the
     * task in place.
     */
    private suspend fun fetchSkillsTask(taskId: String): Result<SkillsTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchSkillsTask(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
            .logApiFailure("Failed to load Skills & Certifications task $taskId", "fetchSkillsTask/$taskId")
            .onSuccess { skillsTasks[taskId] = it }


    /**
     * Fillable forms are not cached; each call goes to the API.
     */
    override suspend fun fetchFillableForms(taskId: String): Result<FillableFormsDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchFillableForms(taskId)
        }.logApiFailure("Failed to load Fillable Form task $taskId", "fetchFillableForms/$taskId")

    override suspend fun fetchFillableFormsRedirectParams(requestDto: FillableFormRedirectRequestDto): Result<FillableFormsRedirectParamsDto> =
        onboardingApiCall(successRequiresTasksRefresh = true) {
            api.fetchFillableFormsRedirectParams(requestDto)
        }.logApiFailure("Failed to load Fillable Form redirect parameters", "fetchFillableFormsRedirectParams")

    /**
     * Like fillable forms, the profile task is fetched on every call, with no cache.
     */
    override suspend fun fetchSelfServiceProfile(taskId: String): Result<ProfileSelfServiceTaskDto> {
        return onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchSelfServiceProfile(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
            .logApiFailure(
                "Failed to load Employee Profile task $taskId",
                "fetchSelfServiceProfile/$taskId"
            )
    }
}
