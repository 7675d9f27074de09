package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingdata.analytics.OnboardingDataAnalytics
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentsData
import com.brivivio.zalratra.onboardingdata.models.data.toI9DocumentsData
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.toI9DocumentsSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi

// This part of OnboardingRepositoryImpl holds the repository calls for loading and submitting
// I-9 documents and for loading skills data.
// Members used here and declared elsewhere in the class:
//   private suspend fun fetchSkillsData(): Result<List<SkillDataDto>>
//   suspend fun deleteDraftFieldValues(taskId: String)
//   private fun <T> Result<T>.logApiFailure(humanReadableMessage: String, functionCallName: String): Result<T>
//   private suspend fun <T> onboardingApiCall(successRequiresTasksRefresh: Boolean, block: suspend () -> T): Result<T>
//   private suspend fun <T> Result<T>.invalidateDraftIfDateChanged(getEventTask: (T) -> EventTaskContentDto): Result<T>
@Suppress("TooManyFunctions")
internal class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : OnboardingRepository {
    /**
     * Null means no skills data is cached yet.
     */
    private var skillData: List<SkillDataDto>? = null
    
    /**
     * The draft date check runs on the mapped data and reads its event task. Failures are logged
     * with the task id.
     */
    override suspend fun fetchI9Documents(taskId: String): Result<I9DocumentsData> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchI9Documents(taskId)
        }
            .map { dto -> dto.toI9DocumentsData() }
            .invalidateDraftIfDateChanged { it.eventTask }
            .logApiFailure(
                humanReadableMessage = "Failed to load I-9 Employment Eligibility task $taskId",
                functionCallName = "${::fetchI9Documents.name}/$taskId",
            )

    override suspend fun submitI9Documents(
        taskId: String,
        i9DocumentsData: I9DocumentsSubmitData,
    ): Result<Unit> {
        // Unlike the fetch, a successful submit asks for the tasks to be refreshed.
        return onboardingApiCall<Unit>(
            successRequiresTasksRefresh = true,
        ) {
            // Files move to saving-in-progress before the request. Each outcome below moves them
            // out of that state again.
            deleteUnusedFilesHandlerInternal
                .markPendingDecisionFileStatusesToSavingInProgress(
                    fileIdentifiers = i9DocumentsData.fileGuids,
                )
            
            val i9Documents = i9DocumentsData.toI9DocumentsSubmitDto()
            // When the user is editing the task, the update endpoint is called instead of submit.
            if (i9DocumentsData.isUserEditingTask)
                api.updateI9Documents(taskId, i9Documents) 
            else
                api.submitI9Documents(taskId, i9Documents)
        }
            .onSuccess {
                // Draft values are cleared only after a successful submit, so a failed submit
                // keeps them.
                deleteDraftFieldValues(taskId)
                // On success the submitted files are revoked from potential deletion, and the rest
                // are marked to be deleted.
                deleteUnusedFilesHandlerInternal
                    .revokeFilesFromPotentialDeletionAndMarkTheRestToBeDeleted(
                        fileIdentifiers = i9DocumentsData.fileGuids,
                    )
                trackAnalyticsActionUseCase(
                    actionName = OnboardingDataAnalytics
                        .trackSubmitTaskUtilizingDraftValues(
                            coalescedType = i9DocumentsData
                                .draftValuesAnalyticsData.analyticsName,
                            taskName = i9DocumentsData
                                .draftValuesAnalyticsData.taskName,
                            hasUtilizedDraftValues = i9DocumentsData
                                .draftValuesAnalyticsData.hasUtilizedDraftValues,
                        ),
                )
            }
            .onFailure {
                // On failure the files go back to pending decision, which undoes the mark made
                // before the request.
                deleteUnusedFilesHandlerInternal
                    .markSavingInProgressStatusesToPendingDecision(
                        fileIdentifiers = i9DocumentsData.fileGuids,
                    )
            }
            .logApiFailure(
                humanReadableMessage = "Failed to complete I-9 Document Attachments task $taskId",
                functionCallName = "${::submitI9Documents.name}/$taskId",
            )
    }

    override suspend fun getSkillsData(forceRefresh: Boolean): Result<List<SkillDataDto>> {
        // The cached list is returned unless forceRefresh is set. A null cache and a forced
        // refresh both fall through to fetchSkillsData.
        return skillData?.run {
            if (forceRefresh)
                null
            else
                Result.success(this)
        } ?: fetchSkillsData()
    }
}
