package com.brivivio.zalratra.onboardingdata.repository

import android.content.Context
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.models.OnboardingResponse
import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.CongratulationsShownStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeyFor
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsReadStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsReadStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Onboarding repository over the remote API and several typed local storages. Flows read from
 * storage, so they update on writes without any refetch.
 */
public class OnboardingRepositoryImpl(
    private val api: OnboardingApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val fileRepository: FileRepository,
    private val tasksDataStorage: Storage<TasksDataStorageKeys>,
    private val congratulationsStorage: Storage<CongratulationsShownStorageKeys>,
    private val welcomeTopicsReadStorage: Storage<WelcomeTopicsReadStorageKeys>,
    private val welcomeTopicsStorage: Storage<WelcomeTopicsStorageKeys>,
    private val fileSignedUrlsStorage: Storage<FileSignedUrlsStorageKeys>,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
    private val summaryStorage: Storage<EventSummaryStorageKeys>,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val timeProvider: TimeProvider,
    private val context: Context
) : OnboardingRepository {

    private val cached = MutableStateFlow<OnboardingResponse?>(null)
    private var cachedDataUserId: String? = null
    private val welcomeTopicsFetchState: MutableStateFlow<FetchState> = MutableStateFlow(FetchState.Initial)
    private var tasksNeedRefresh = true
    private var skillData: List<SkillDataDto>? = null
    private var skillsTasks: Map<String, SkillsTaskDto> = mutableMapOf()

    /**
     * Combine emits only after all three sources have emitted once, then again on any change to
     * stored topics, read ids or fetch state.
     */
    override val welcomeTopics: Flow<WelcomeTopicsFetchState> =
        combine(
            welcomeTopicsStorage.flow(WelcomeTopicsStorageKeysFor.WelcomeTopics),
            welcomeTopicsReadStorage.flow(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead),
            welcomeTopicsFetchState
        ) { welcomeTopicDtos, welcomeTopicsReadData, state ->
            val data = welcomeTopicDtos.combineWelcomeTopicsWithReadIds(welcomeTopicsReadData)
            when (state) {
                // Initial is treated as Success so that stored topics show as ready before any
                // fetch has been started.
                FetchState.Initial, FetchState.Success -> WelcomeTopicsFetchState.Success(data)
                FetchState.Loading -> WelcomeTopicsFetchState.Loading(data)
                FetchState.Error -> WelcomeTopicsFetchState.Error(data)
            }
        }

    private val _emergencyContacts = MutableStateFlow<EmergencyContactsDto?>(null)
    /**
     * Collectors get nothing until a non-null value is first set, and null is never passed on.
     */
    override val emergencyContacts: Flow<EmergencyContactsDto> =
        _emergencyContacts.filterNotNull()

    /**
     * Both an unset value and a stored false map to false.
     */
    override val eventSubmitted: Flow<Boolean> =
        summaryStorage
            .flow(EventSummaryStorageKeyFor.EventSubmitted)
            .map { submitted -> submitted == true }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getWelcomeTopic(id: String): Flow<WelcomeTopicData?> =
        welcomeTopicsStorage
            .flow(WelcomeTopicsStorageKeysFor.WelcomeTopics)
            .map { welcomeTopicDtos -> welcomeTopicDtos?.find { welcomeTopicDto -> welcomeTopicDto.contentId == id } }
            .combine(
                welcomeTopicsReadStorage.flow(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead)
            ) { welcomeTopicDto, welcomeTopicsReadData ->
                welcomeTopicDto to welcomeTopicsReadData
            }
            .flatMapLatest { (welcomeTopicDto, welcomeTopicsReadData) ->
                if (welcomeTopicDto == null) {
                    // An unknown id emits null instead of staying silent, so collectors can tell
                    // that the topic is missing.
                    flowOf(null)
                } else {
                    // The single topic is wrapped in a one-element list so it can go through the
                    // same read-id merge as the full list.
                    flowOf(
                        listOf(welcomeTopicDto)
                            .combineWelcomeTopicsWithReadIds(welcomeTopicsReadData)
                            .first()
                    )
                }
            }

    override suspend fun getTaskDetail(
        taskContentId: TaskContentId?,
        taskId: String?
    ): TaskDto? {
        // A null taskId matches any eTaskId, so only taskContentId is compared. A null
        // taskContentId matches only tasks whose taskContentId is also null. The first match wins,
        // and the result is null when nothing is stored.
        return tasksDataStorage
            .value(TasksDataStorageKeysFor.TasksData)
            ?.tasks?.find { task -> (taskId == null || task.eTaskId == taskId) && task.taskContentId == taskContentId }
    }

}
