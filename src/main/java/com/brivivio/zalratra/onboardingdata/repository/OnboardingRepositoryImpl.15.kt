package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.SkillsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SkillSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.toDto
import com.brivivio.zalratra.onboardingdata.models.dto.EducationDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.InterestDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi

/**
 * skillData is held per instance, so each repository instance keeps its own last result.
 */
class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal,
) : OnboardingRepository {

    //region Skills & Certifications
    private var skillData: List<SkillDataDto>? = null

    // Loads the skills data and keeps the last successful result in skillData.
    private suspend fun fetchSkillsData(): Result<List<SkillDataDto>> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchSkillsData(companySet = getUserSessionOrThrow().companySet)
        }.logApiFailure("Failed to load Skills & Certifications data", "fetchSkillsData").onSuccess {
            // Runs only on success, so a failed fetch keeps the previous skillData.
            skillData = it
        }

    /**
     * Sends the whole submitData.skills list, not only the changed entries.
     */
    override suspend fun saveSkills(
        taskId: String,
        submitData: SkillsSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId = taskId,
            draftValues = submitData.draftValuesAnalyticsData,
            fileGuids = submitData.fileGuids,
            fetchCallName = "saveSkills/$taskId",
            block = {
                api.saveSkills(taskId, submitData.skills.map { it.toDto() })
            }
        )

    /**
     * Deleting uses the same save endpoint as saveSkills and sends submitData.skills, so the
     * removed skill is not sent. Its documentIds are marked for deletion only in onSuccessBlock,
     * so a failed save leaves the skill's files unmarked.
     */
    override suspend fun deleteSkill(
        taskId: String,
        submitData: SkillsSubmitData,
        removedSkill: SkillSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId = taskId,
            draftValues = submitData.draftValuesAnalyticsData,
            fileGuids = submitData.fileGuids,
            fetchCallName = "deleteSkill/$taskId",
            onSuccessBlock = {
                deleteUnusedFilesHandlerInternal.markFileGuidsToBeDeleted(removedSkill.documentIds)
            },
            block = {
                api.saveSkills(taskId, submitData.skills.map { it.toDto() })
            }
        )
    //endregion

    //region Education
    override suspend fun fetchEducationData(searchTerm: String): Result<List<EducationDataDto>> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            // A failed search is logged as a warning, not a failure, and the search term goes into
            // both the message and the call name.
            api.fetchEducationData(
                companySet = getUserSessionOrThrow().companySet,
                searchQuery = searchTerm
            )
        }.logApiWarning(
            "Failed to search education data for $searchTerm",
            "fetchEducationData/$searchTerm"
        )
    //endregion

    //region Interests
    override suspend fun fetchInterestsData(searchTerm: String): Result<List<InterestDataDto>> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchInterestsData(
                companySet = getUserSessionOrThrow().companySet,
                searchQuery = searchTerm
            )
        }.logApiWarning(
            "Failed to search interest data for $searchTerm",
            "fetchInterestsData/$searchTerm"
        )
    //endregion
}
