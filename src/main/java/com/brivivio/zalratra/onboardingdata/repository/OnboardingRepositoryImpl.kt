/*
 * Implements the onboarding repository on top of OnboardingApi. Every request block goes through
 * onboardingApiCall, which wraps it in apiCall and, for calls that change server state, flags the
 * stored task list as stale so the next fetchTasks reloads it. Results are then logged by severity
 * with logApiFailure, logApiWarning or logValidationFailure and returned unchanged. Local state is
 * split between several Storage instances (tasks, welcome topics and their read ids, signed file
 * URLs, event summary flags, congratulations data) and in-memory fields for the event, emergency
 * contacts, skills data and skills tasks. Draft form values in OnboardingTaskFieldsPersistence are
 * dropped when a task's lastChanged differs from the stored task list. Form submits run through
 * processFormFieldSubmitResult, which moves the submitted files between the deletion handler's
 * states depending on the outcome.
 */
package com.brivivio.zalratra.onboardingdata.repository

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import android.util.Base64
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ErrorDto
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredata.model.fields
import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredata.remote.error.isDeviceOfflineError
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.analytics.OnboardingDataAnalytics
import com.brivivio.zalratra.onboardingdata.models.OnboardingResponse
import com.brivivio.zalratra.onboardingdata.models.data.AddressBookContactDataDto
import com.brivivio.zalratra.onboardingdata.models.data.AddressDataDto
import com.brivivio.zalratra.onboardingdata.models.data.CustomFieldsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.EmergencyContactSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.FileSignedInfo
import com.brivivio.zalratra.onboardingdata.models.data.FileUploadData
import com.brivivio.zalratra.onboardingdata.models.data.FormFieldValidationError
import com.brivivio.zalratra.onboardingdata.models.data.GoPaperlessTaskSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentsData
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.I9VerificationDocuments
import com.brivivio.zalratra.onboardingdata.models.data.PersonalInformationSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SkillSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SkillsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitDirectDepositData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.SubmitSelfServiceProfileData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitStartFromScratchData
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.data.toContentDto
import com.brivivio.zalratra.onboardingdata.models.data.toDto
import com.brivivio.zalratra.onboardingdata.models.data.toI9DocumentsData
import com.brivivio.zalratra.onboardingdata.models.data.toI9DocumentsSubmitDto
import com.brivivio.zalratra.onboardingdata.models.data.toI9VerificationDocuments
import com.brivivio.zalratra.onboardingdata.models.data.toRequestDto
import com.brivivio.zalratra.onboardingdata.models.data.toSelfServiceSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.AddressDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementSaveRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.DocuSignParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EducationDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventDetailDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormRedirectRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsRedirectParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9EmploymentVerificationTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.InterestDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.OnboardingDirectDepositResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInfoTaskWithOptionsDto
import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchDto
import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.SubmitEventRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import com.brivivio.zalratra.onboardingdata.models.dto.UpdateTaskStatusDto
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import com.brivivio.zalratra.onboardingdata.models.dto.WithholdingFormsDto
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFile
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.storage.CongratulationsShownStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.CongratulationsShownStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeyFor
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.FileSignedUrlsStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.TasksDataStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsReadStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsReadStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.WelcomeTopicsStorageKeysFor
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import com.brivivio.zalratra.onboardingdata.transformation.mapToData
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant

/**
 * Entries in fileSignedUrlsStorage count as expired once this much time has passed since their
 * lastFetchTimestamp; isPictureUrlNotValid applies the rule for both file URL and file info
 * lookups.
 */
private val fileValidity = 5.toDuration(DurationUnit.HOURS)

internal class OnboardingRepositoryImpl(
    internal val api: OnboardingApi,
    internal val getUserSessionUseCase: GetUserSessionUseCase,
    private val fileRepository: FileRepository,
    private val tasksDataStorage: Storage<TasksDataStorageKeys>,
    private val congratulationsStorage: Storage<CongratulationsShownStorageKeys>,
    private val welcomeTopicsReadStorage: Storage<WelcomeTopicsReadStorageKeys>,
    private val welcomeTopicsStorage: Storage<WelcomeTopicsStorageKeys>,
    private val fileSignedUrlsStorage: Storage<FileSignedUrlsStorageKeys>,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
    // Storage for event summary flags
    private val summaryStorage: Storage<EventSummaryStorageKeys>,
    private val deleteUnusedFilesHandlerInternal: DeleteUnusedFilesHandlerInternal,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val timeProvider: TimeProvider,
    private val context: Context,
) : OnboardingRepository {

    /**
     * In-memory copy of the last fetched onboarding event, served by [fetchEvent] unless a refresh is forced.
     */
    private val cached = MutableStateFlow<OnboardingResponse?>(null)

    /** Tracks which user the in-memory [cached] response belongs to so it is cleared on account change. */
    private var cachedDataUserId: String? = null

    // State of the last fetchWelcomeTopics run. Initial and Error let the next call fetch again,
    // while Loading and Success make a non-forced call return at once. It also feeds welcomeTopics
    // so the UI sees the load state.
    private val welcomeTopicsFetchState = MutableStateFlow<FetchState>(FetchState.Initial)

    // Set by onboardingApiCall after any successful call made with successRequiresTasksRefresh =
    // true, and cleared only when fetchTasks succeeds. While it is true, fetchTasks ignores the
    // stored task list and calls the API.
    private var tasksNeedRefresh = false

    // Last successful result of fetchSkillsData. Null means nothing has loaded yet, and
    // getSkillsData serves this list unless a refresh is forced.
    private var skillData: List<SkillDataDto>? = null

    // Skills tasks loaded successfully so far, keyed by task id.
    private val skillsTasks = mutableMapOf<String, SkillsTaskDto>()

    // Re-emits whenever the stored topics, the stored read ids or the fetch state change. Each
    // emission marks a topic as read when its id is in the read set, then wraps the whole list in
    // the state class that matches welcomeTopicsFetchState. Stored topics are therefore shown even
    // while a fetch is running or after it fails, and an empty list is emitted when nothing is
    // stored.
    override val welcomeTopics: Flow<WelcomeTopicsFetchState> =
        combine(
            welcomeTopicsStorage.flow(WelcomeTopicsStorageKeysFor.WelcomeTopics),
            welcomeTopicsReadStorage.flow(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead),
            welcomeTopicsFetchState
        ) { welcomeTopicDtos, welcomeTopicsReadData, state ->
            val data = welcomeTopicDtos.combineWelcomeTopicsWithReadIds(welcomeTopicsReadData)
            // Initial maps to Success as well, so topics stored earlier are shown as settled
            // before any fetch has run.
            when (state) {
                FetchState.Initial, FetchState.Success -> WelcomeTopicsFetchState.Success(data)
                FetchState.Loading -> WelcomeTopicsFetchState.Loading(data)
                FetchState.Error -> WelcomeTopicsFetchState.Error(data)
            }
        }

    // Contacts of the last loaded emergency contacts task. fetchEmergencyContacts sets the value,
    // and updateContacts and deleteEmergencyContact edit it in place. It starts null and
    // emergencyContacts filters null out, so collectors receive nothing until the first successful
    // fetch.
    private val _emergencyContacts = MutableStateFlow<EmergencyContactsDto?>(null)

    override val emergencyContacts: Flow<EmergencyContactsDto> =
        _emergencyContacts.filterNotNull()

    // A missing stored value maps to false. fetchEvent writes the flag from isDone, or writes true
    // on a 404, and submitEvent writes true on success.
    override val eventSubmitted: Flow<Boolean> =
        summaryStorage
            .flow(EventSummaryStorageKeyFor.EventSubmitted)
            .map { submitted -> submitted == true }

    // Emits the topic with the given id, with its read flag derived from the read-ids storage, or
    // null when no stored topic has that id. It emits again whenever either storage changes.
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getWelcomeTopic(id: String): Flow<WelcomeTopicData?> =
        welcomeTopicsStorage
            .flow(WelcomeTopicsStorageKeysFor.WelcomeTopics)
            .map { welcomeTopicDtos -> welcomeTopicDtos?.find { welcomeTopicDto -> welcomeTopicDto.id == id } }
            .combine(
                welcomeTopicsReadStorage.flow(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead)
            ) { welcomeTopicDto, welcomeTopicsReadData ->
                welcomeTopicDto to welcomeTopicsReadData
            }
            .flatMapLatest { (welcomeTopicDto, welcomeTopicsReadData) ->
                if (welcomeTopicDto == null) {
                    flowOf(null)
                } else {
                    // Reuses the list helper on a one-item list so the read flag is computed
                    // exactly as in welcomeTopics. first() always finds an element because a
                    // non-null list of one topic maps to one WelcomeTopicData.
                    flowOf(
                        listOf(welcomeTopicDto)
                            .combineWelcomeTopicsWithReadIds(welcomeTopicsReadData)
                            .first()
                    )
                }
            }

    // Reads only the stored task list and makes no network call. It returns null when nothing is
    // stored or no task matches.
    override suspend fun getTaskDetail(
        taskContentId: TaskContentId?,
        taskId: String?
    ): TaskDto? {
        // A null taskId matches any task with the given taskContentId, so the first stored match
        // wins. A null taskContentId matches only tasks whose taskContentId is also null.
        return tasksDataStorage
            .value(TasksDataStorageKeysFor.TasksData)
            ?.tasks?.find { task -> (taskId == null || task.eTaskId == taskId) && task.taskContentId == taskContentId }
    }

    // Reads only the local copy written by fetchTasks and updateCachedLastChangedDate and never
    // calls the API. Both the cached path of fetchTasks and the draft-date checks rely on it.
    override suspend fun getCachedTasks(): List<TaskDto>? {
        // Blank stored values are treated as missing.
        return tasksDataStorage.value<TasksDto>(TasksDataStorageKeysFor.TasksData)?.tasks
    }

    // Serves the in-memory event response unless refresh is forced, otherwise loads it from the
    // API. For example, fetchEvent(false) after one successful load returns the cached response
    // with no request, while fetchEvent(true) always calls fetchEventDetail.
    override suspend fun fetchEvent(forceRefresh: Boolean): Result<OnboardingResponse> {
        val currentEmployeeId = getUserSessionUseCase()?.employeeId
        // The cache belongs to one employee id. When the session's id differs from the remembered
        // one, the cached response is dropped before the cache is consulted. This includes a
        // change to or from a null session.
        if (currentEmployeeId != cachedDataUserId) {
            cached.value = null
            cachedDataUserId = currentEmployeeId
        }

        val existing = cached.value
        if (!forceRefresh && existing != null) {
            return Result.success(existing)
        }
        // false means that loading the event does not mark the task list stale.
        return onboardingApiCall(false) {
            api.fetchEventDetail()
        }.recoverCatching { failure ->
            // A 404 means there is no onboarding event for this user.
            if (failure is ServerErrorResult && failure.httpErrorCode == 404) {
                // The submitted flag is stored as true before throwing, so eventSubmitted emits
                // true. Callers get OnboardingEventMissingException, which logApiFailure returns
                // without logging anything.
                saveEventSubmitted(true)
                throw OnboardingEventMissingException
            }
            throw failure
        }.map { dto ->
            val response = dto.toOnboardingResponse()
            // Only a successful load fills the cache. The server's isDone then overwrites the
            // stored submitted flag on every such load, in either direction.
            cached.value = response
            saveEventSubmitted(dto.isDone)
            response
        }.logApiFailure("Failed to load onboarding event", functionCallName = "fetchEvent")
    }

    // The stored tasks are read first for two uses: to answer from cache, and to compare each
    // task's lastChanged with the fresh list.
    override suspend fun fetchTasks(eventId: String, forceRefresh: Boolean): Result<List<TaskDto>> {
        val oldTasks = getCachedTasks()

        // The stored list is returned only when no refresh is pending or forced and it holds at
        // least one task. A missing or empty list always leads to a fetch.
        if (!(tasksNeedRefresh || forceRefresh) && !oldTasks.isNullOrEmpty()) {
            return Result.success(oldTasks)
        }

        val result = onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchEventTasks(eventId).tasks
        }

        return result
            .onSuccess { tasks ->
                tasksNeedRefresh = false
                // Keeps the new tasks whose drafts are still valid. A task is dropped only when
                // the old list has the same eTaskId with a different lastChanged, and tasks
                // missing from the old list are kept. Example: old task A changed at t1 and new A
                // at t2, so A's drafts are removed; a new task B that was not stored before keeps
                // any drafts.
                val tasksAfterCleaning = tasks.filter { newTaskItem ->
                    !shouldDeleteDraft(oldTasks.orEmpty(), newTaskItem.eTaskId, newTaskItem.lastChanged)
                }

                // The full fetched list is stored, not the filtered one. The filter only decides
                // whose draft values survive.
                tasksDataStorage.store(
                    key = TasksDataStorageKeysFor.TasksData,
                    value = TasksDto(tasks),
                )

                // Cached field values are kept only for tasks whose drafts remain; all stored files are deleted.
                onboardingTaskFieldsPersistence.removeAllFieldValuesExcludingTaskIds(tasksAfterCleaning.map { it.eTaskId })
                deleteUnusedFilesHandlerInternal.deleteAllFiles()
            }
            .logApiFailure("Failed to load onboarding tasks $eventId", "fetchTasks/$eventId")
    }

    // The session's companySet is sent together with the task id. Reading the session inside the
    // block puts it in the same onboardingApiCall as the request.
    override suspend fun fetchPersonalInformation(taskId: String): Result<PersonalInfoTaskWithOptionsDto> {
        val result = onboardingApiCall(successRequiresTasksRefresh = false) {
            val session = getUserSessionOrThrow()
            api.fetchPersonalInfo(taskId, session.companySet)
        }
        // On success, drafts for this task are removed when the returned task's lastChanged
        // differs from the stored task list.
        return result
            .invalidateDraftIfDateChanged { it.personalTaskInformation.eventTask }
            .logApiFailure("Failed to load Personal Information task $taskId", "fetchPersonalInformation/$taskId")
    }

    // Drafts are cleared on success by default. The submitted file GUIDs are moved through the
    // deletion handler states by processFormFieldSubmitResult.
    override suspend fun submitPersonalInformation(
        taskId: String,
        submitData: PersonalInformationSubmitData
    ): SubmitFormResult {
        return processFormFieldSubmitResult(
            taskId = taskId,
            analytics = submitData.draftValuesAnalyticsData,
            submittedFileGuids = submitData.fileGuids,
            functionCallNameForLogs = "submitPersonalInformation/$taskId",
        ) {
            val session = getUserSessionOrThrow()
            // The request body built by toDto includes the session's full name.
            val dto = submitData.toDto(taskId, session.fullName)
            api.submitPersonalInformation(taskId, dto)
        }
    }

    // Returns Unit rather than the topics. Callers observe the stored topics through welcomeTopics
    // and getWelcomeTopic.
    override suspend fun fetchWelcomeTopics(eventId: String, forceRefresh: Boolean): Result<Unit> {
        val currentState = welcomeTopicsFetchState.value
        // A fetch happens when it is forced, when nothing has been fetched yet (Initial), or after
        // a failure (Error). A call made while Loading or after Success returns success
        // immediately, so a second call during a running fetch does nothing.
        val shouldFetch = forceRefresh || currentState == FetchState.Error || currentState == FetchState.Initial

        if (!shouldFetch) {
            return Result.success(Unit)
        }

        // Setting Loading first makes welcomeTopics emit Loading with the currently stored topics,
        // and makes overlapping non-forced calls return early.
        welcomeTopicsFetchState.value = FetchState.Loading

        val result = onboardingApiCall(
            successRequiresTasksRefresh = false,
            block = {
                api.fetchWelcomeTopics(eventId)
            }
        ).recoverCatching { exception ->
            // A 404 is treated as an empty list of topics
            if (exception is ServerErrorResult && exception.httpErrorCode == 404) {
                emptyList()
            } else {
                throw exception
            }
        }

        // Topics are stored sorted by sequence, so every reader sees them in that order. The state
        // becomes Success only after the store completes.
        result.onSuccess { topics ->
            val sortedTopics = topics.sortedBy { topic -> topic.sequence }
            welcomeTopicsStorage.store(WelcomeTopicsStorageKeysFor.WelcomeTopics, sortedTopics)
            welcomeTopicsFetchState.value = FetchState.Success
        }.onFailure {
            // On failure the stored topics are left untouched, and welcomeTopics emits Error
            // wrapping them.
            welcomeTopicsFetchState.value = FetchState.Error
        }

        // Failures here are logged only as warnings.
        return result.mapToUnit().logApiWarning(
            humanReadableMessage = "Failed to fetch welcome topics for event $eventId",
            functionCallName = "fetchWelcomeTopics/$eventId"
        )
    }

    private suspend fun getSignedFileFromCache(fileKey: String): OnboardingFile? {
        // Blank stored values are treated as missing
        return fileSignedUrlsStorage.value<OnboardingFilesData>(FileSignedUrlsStorageKeysFor.FileSignedUrls)
            ?.pictures?.firstOrNull { pic -> pic.pictureFileKey == fileKey}
    }

    // Returns a signed URL for the file key, reusing the stored one while it is fresh. Example: a
    // URL fetched at 10:00 is reused by a call at 14:59 and at exactly 15:00, because the expiry
    // test is strictly earlier-than, while a call at 15:01 fetches a new one.
    override suspend fun fetchFileUrlIfNecessary(
        fileKey: String,
        forceFetch: Boolean
    ): Result<String> {

        val cachedFile = getSignedFileFromCache(fileKey)

        val fileUrl = cachedFile?.pictureUrl

        // The cache is used only when not forced, a URL is stored and isPictureUrlNotValid is
        // false; otherwise a new signed URL is fetched.
        if(!forceFetch && cachedFile != null && fileUrl != null && !cachedFile.isPictureUrlNotValid){
            return Result.success(fileUrl)
        }

        // Both outcomes rewrite the stored entry before the result is returned. A success stores
        // the new URL with the current instant as its fetch time.
        val result = onboardingApiCall(successRequiresTasksRefresh = false) {
            api.getSignedFileUrl(fileKey).fileUrl
        }.apply {
            // Once we obtain a signed URL, update our local storage
            onSuccess { newFileUrl ->
                val updateFileUrlHolder = UpdateFileUrlHolder(newFileUrl, timeProvider.getInstant())
                updateSignedFileUrl(
                    fileKey,
                    updateFileUrlHolder
                )
            }
            onFailure {
                // On failure, update local storage without a URL
                updateSignedFileUrl(
                    fileKey,
                    null
                )
            }
        }

        // Failures are logged as warnings and the Result is returned unchanged.
        return result.logApiWarning("Failed to fetch file url for key $fileKey",
            "fetchFileUrlIfNecessary/$fileKey")
    }

    // Like fetchFileUrlIfNecessary, but the stored entry must also carry a fileName to be reused.
    // Entries written by fetchFileUrlIfNecessary store a null fileName, so for those keys this
    // method always calls the API once and then stores the name.
    override suspend fun fetchFileInfoIfNecessary(
        fileKey: String,
        forceFetch: Boolean
    ): Result<FileSignedInfo> {

        val cachedFile = getSignedFileFromCache(fileKey)

        val url = cachedFile?.pictureUrl
        val fileName = cachedFile?.fileName

        if(
            !forceFetch &&
            cachedFile != null &&
            url != null &&
            !cachedFile.isPictureUrlNotValid &&
            fileName != null
        ) {
            return Result.success(FileSignedInfo(url, fileName))
        } else {
            val result = onboardingApiCall(successRequiresTasksRefresh = false) {
                api.getSignedFileInfo(fileKey)
            }

            // Once we obtain a signed URL, update our local storage
            result.onSuccess { signedFileInfo ->
                val updateFileUrlHolder = UpdateFileUrlHolder(signedFileInfo.url, timeProvider.getInstant())
                // The server's fileName is stored together with the URL, so the next call within
                // the validity window can be served from storage.
                updateSignedFileUrl(
                    fileKey,
                    updateFileUrlHolder,
                    signedFileInfo.fileName
                )
            }.onFailure {
                // On failure, update local storage without a URL
                updateSignedFileUrl(
                    fileKey,
                    null
                )
            }
            // A success is rebuilt as a FileSignedInfo from the response's url and fileName, and a
            // failure passes through with the same exception.
            val finalResult = result.fold(
                onSuccess = { Result.success(FileSignedInfo(it.url, it.fileName)) },
                onFailure = { exception -> Result.failure(exception) }
            )

            return finalResult.logApiWarning("Failed to fetch file info for file $fileKey",
                "fetchFileInfoIfNecessary/$fileKey")
        }
    }

    // Always calls the API and neither reads nor writes the signed-URL storage.
    override suspend fun fetchFileSignedUrl(fileKey: String): Result<String> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.getSignedFileUrl(fileKey).fileUrl }
            .logApiWarning("Failed to fetch signed url for file $fileKey", "fetchFileSignedUrl/$fileKey")

    // A missing file or a missing fetch timestamp counts as expired.
    private val OnboardingFile?.isPictureUrlNotValid: Boolean
        get() = (this?.lastFetchTimestamp?.plus(fileValidity) ?: Instant.DISTANT_PAST) < timeProvider.instant

    // The order matters: stale drafts are dropped first, then the contacts are pushed into
    // _emergencyContacts so emergencyContacts collectors get the fresh list, and the failure is
    // logged last.
    override suspend fun fetchEmergencyContacts(taskId: String): Result<EmergencyContactsDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchEmergencyContacts(taskId) }
            .invalidateDraftIfDateChanged { it.eventTask }
            .onSuccess { _emergencyContacts.emit(it) }
            .logApiFailure("Failed to load Emergency Contacts task $taskId", "fetchEmergencyContacts/$taskId")

    // Replaces the stored entry for this file key; a null holder only removes it.
    private suspend fun updateSignedFileUrl(
        pictureFileKey: String,
        updateFileUrlHolder: UpdateFileUrlHolder?,
        fileName: String? = null,
    ) {
        // The whole list is read, edited and written back. Removing the old entry for the key
        // before adding the new one keeps at most one entry per key.
        val onboardingFiles: OnboardingFilesData? =
            fileSignedUrlsStorage.value<OnboardingFilesData>(FileSignedUrlsStorageKeysFor.FileSignedUrls)
        val pictures = (onboardingFiles?.pictures ?: emptyList())
            .filterNot { it.pictureFileKey == pictureFileKey }
            .toMutableList()
        updateFileUrlHolder?.let {
            pictures.add(
                OnboardingFile(
                    pictureUrl = it.url,
                    lastFetchTimestamp = it.loadTimestamp,
                    pictureFileKey = pictureFileKey,
                    fileName = fileName,
                )
            )
        }
        // The list is stored even when it ends up empty, so removing the last entry leaves an
        // empty OnboardingFilesData rather than the old one.
        fileSignedUrlsStorage.store(
            FileSignedUrlsStorageKeysFor.FileSignedUrls,
            OnboardingFilesData(pictures.toList()),
        )
    }

    // Unlike the other fetches, a successful call here marks the task list as needing a refresh,
    // so the next fetchTasks reloads it. Failures are logged as warnings.
    override suspend fun fetchWithholdingForms(taskId: String): Result<WithholdingFormsDto> {
        val result = onboardingApiCall(successRequiresTasksRefresh = true) {
            api.fetchWithholdingForms(taskId)
        }

        return result.logApiWarning(
            "Failed to load Withholding Forms task $taskId",
            "fetchWithholdingForms/$taskId"
        )
    }

    // The positional true is successRequiresTasksRefresh, so a successful reset marks the task
    // list stale.
    override suspend fun deleteWithholdingForms(taskId: String): Result<Unit> {
        val result = onboardingApiCall(true) {
            api.deleteWithholdingForms(taskId)
        }

        return result.logApiFailure(
            "Failed to reset Withholding Forms for task $taskId",
            "deleteWithholdingForms/$taskId"
        )
    }

    // Returns the storage flow for this key. setUserIsInOnboarding writes to it and
    // setUserHasSeenCongratulations clears it.
    override suspend fun getOnboardingCongratulationsData(uniqueKey: String) =
        congratulationsStorage.flow(CongratulationsShownStorageKeysFor.CongratulationsData(uniqueKey))

    // Clears the stored congratulations data for this key.
    override suspend fun setUserHasSeenCongratulations(uniqueKey: String) {
        congratulationsStorage.store(CongratulationsShownStorageKeysFor.CongratulationsData(uniqueKey), null)
    }

    // Stores the current time from timeProvider under the key.
    override suspend fun setUserIsInOnboarding(uniqueKey: String) =
        congratulationsStorage.store(
            CongratulationsShownStorageKeysFor.CongratulationsData(uniqueKey),
            CongratulationsShownData(timeProvider.now())
        )

    // The stored ids form a set, so marking the same topic twice leaves the data unchanged. The
    // first call creates the set.
    override suspend fun markWelcomeTopicAsRead(id: String) {
        with(welcomeTopicsReadStorage) {
            val current = value<WelcomeTopicsReadData>(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead)
            val updated = if (current != null) {
                WelcomeTopicsReadData(current.ids + id)
            } else {
                WelcomeTopicsReadData(setOf(id))
            }
            store(WelcomeTopicsReadStorageKeysFor.WelcomeTopicsRead, updated)
        }
    }

    // The task's drafts are removed when its lastChanged no longer matches the stored task list. A
    // null lastChanged skips that check.
    override suspend fun fetchStartFromScratchTask(taskId: String): Result<StartFromScratchDto> {
        val rawResult = onboardingApiCall(
            successRequiresTasksRefresh = false,
        ) {
            api.fetchStartFromScratchTask(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
        return rawResult.logApiFailure(
            humanReadableMessage = "Failed to load Start From Scratch task $taskId",
            functionCallName = "fetchStartFromScratchTask/$taskId",
        )
    }

    // Uses the same draft-date check as the other task loads, reading the date from eventTask.
    override suspend fun fetchGoPaperlessTask(taskId: String): Result<GoPaperlessDto> {
        val rawResult = onboardingApiCall(
            successRequiresTasksRefresh = false,
        ) {
            api.fetchGoPaperlessTask(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
        return rawResult.logApiFailure(
            humanReadableMessage = "Failed to load Go Paperless task $taskId",
            functionCallName = "fetchGoPaperlessTask/$taskId",
        )
    }

    // taskId comes from submitData. No file GUIDs are passed, so no file statuses change, and
    // drafts are cleared on success.
    override suspend fun submitGoPaperlessTask(submitData: GoPaperlessTaskSubmitData): SubmitFormResult =
        processFormFieldSubmitResult(
            submitData.taskId,
            submitData.draftValuesAnalyticsData,
            submittedFileGuids = emptyList(),
            functionCallNameForLogs = "submitGoPaperlessTask"
        ) {
            val session = getUserSessionOrThrow()
            api.submitGoPaperless(submitData.toRequestDto(session.fullName))
        }

    // Drafts are cleared after success only when adding a new contact, that is when contactId is
    // null or blank. Editing an existing contact keeps the task's drafts.
    override suspend fun saveEmergencyContact(
        taskId: String,
        submitData: EmergencyContactSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId,
            submitData.draftValuesAnalyticsData,
            clearDraftValuesAfterSuccess = submitData.contactId.isNullOrBlank(),
            submittedFileGuids = submitData.fileGuids,
            functionCallNameForLogs = "saveEmergencyContact/$taskId"
        ) {
            val session = getUserSessionOrThrow()
            val dto = submitData.toDto(taskId, session.fullName)
            // The private overload creates the contact or updates the existing one, and returns
            // the contact's id.
            val savedContactId = saveEmergencyContact(dto, taskId)
            // When toContentDto returns null, the local contact list is left as it is.
            submitData.toContentDto(savedContactId)?.let {
                updateContacts(taskId, it)
            }
        }

    // The local contact list is edited only after the server confirms the delete. The deleted
    // files are marked only in that case too.
    override suspend fun deleteEmergencyContact(
        taskId: String,
        contactId: String,
        deletedFileGuids: List<String>
    ): Result<Unit> {
        val result = onboardingApiCall(true) {
            api.deleteEmergencyContact(taskId, contactId)
        }

        if (result.isSuccess) {
            // Removes the deleted contact from the state. When no contacts remain, they are
            // reloaded from the server with fetchEmergencyContacts. In both cases the given file
            // GUIDs are marked for deletion.
            _emergencyContacts.update { current ->
                val remainingContacts = current?.taskContent.orEmpty().filterNot {
                    it.employeeEmergencyContactsId == contactId
                }
                if (remainingContacts.isEmpty()) {
                    fetchEmergencyContacts(taskId)
                }
                deleteUnusedFilesHandlerInternal.markFileGuidsToBeDeleted(deletedFileGuids)
                // If no contacts were loaded, the state stays null.
                current?.copy(taskContent = remainingContacts)
            }
        }
        return result.logApiFailure("Failed to delete emergency contact", "deleteEmergencyContact/$taskId")
    }

    // Drafts are cleared on success and the submitted files follow the usual status changes.
    override suspend fun submitStartFromScratchTask(
        taskId: String,
        submitData: SubmitStartFromScratchData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId,
            submitData.draftValuesAnalyticsData,
            submittedFileGuids = submitData.fileGuids,
            functionCallNameForLogs = "submitStartFromScratchTask/$taskId"
        ) {
            // The three-argument call resolves to a different submitStartFromScratchTask, not to
            // this member, and receives this repository as its last argument.
            submitStartFromScratchTask(submitData, taskId, this@OnboardingRepositoryImpl)
        }

    // bioId decides between update and create. The same flag is passed to toSelfServiceSubmitDto
    // as isEdit, so the request body matches the chosen endpoint.
    override suspend fun submitSelfServiceProfileTask(
        taskId: String,
        submitData: SubmitSelfServiceProfileData,
    ): SubmitFormResult {
        return processFormFieldSubmitResult(
            taskId = taskId,
            analytics = submitData.draftValuesAnalyticsData,
            submittedFileGuids = submitData.fileGuids,
            functionCallNameForLogs = "submitSelfServiceProfileTask/$taskId",
            block = {
                val usePutRequest = submitData.shouldUsePutRequest()

                val selfServiceSubmitDto =
                    getUserSessionOrThrow().let { userSession ->
                        submitData.toSelfServiceSubmitDto(
                            isEdit = usePutRequest,
                            taskId = taskId,
                            fullName = userSession.fullName,
                        )
                    }

                if (usePutRequest) {
                    api.updateSelfServiceProfileTask(taskId, selfServiceSubmitDto)
                } else {
                    api.submitSelfServiceProfileTask(taskId, selfServiceSubmitDto)
                }
            },
        )
    }

    // The checks run in order: size, then file name, then network. The first failing check returns
    // without any API call.
    override suspend fun uploadFile(
        fileUploadData: FileUploadData,
        fileSizeLimit: FileSizeLimit,
    ): FileUploadResult {
        // A file exactly at the limit passes, and only a strictly larger one is rejected.
        if (fileUploadData.fileLength > fileSizeLimit.limitInBytes) {
            Logger.info(
                "File upload failed: OnboardingRepositoryImpl#uploadFile: FileSizeExceededError",
                LogCategory.Onboarding,
            )
            return FileUploadResult.Failure.FileSizeExceededError
        }

        // validateFileName returns a failure result for a bad name, or null when the name is
        // accepted.
        with(FileNameValidator) { fileUploadData.fileName.validateFileName() }?.let { validationFailure ->
            Logger.info(
                "File upload failed: OnboardingRepositoryImpl#uploadFile: $validationFailure",
                LogCategory.Onboarding,
            )
            return validationFailure
        }

        // The upload has two steps: the API returns a target URL and a file id, then
        // fileRepository sends the Base64-decoded bytes to that URL.
        return onboardingApiCall(successRequiresTasksRefresh = false) {
            api.createFileUploadUrl(fileUploadData.toFileUploadUrlRequestDto())
        }.logApiWarning("File upload failed", "uploadFile").fold(
            onSuccess = { fileUploadUrlResponseDto ->
                val bytes = Base64.decode(fileUploadData.dataBase64, Base64.DEFAULT)

                val uploadWasSuccessful =
                    fileRepository.uploadFile(
                        uploadUrl = fileUploadUrlResponseDto.fileUrl,
                        fileType = fileUploadData.fileType.fileTypeAdjusted(),
                        file = bytes,
                    )

                if (uploadWasSuccessful) {
                    // Only a completed byte upload registers the file id with the deletion
                    // handler. A later successful submit can then revoke it from potential
                    // deletion.
                    deleteUnusedFilesHandlerInternal.markFileGuidNotLinkedToTaskForPotentialDeletion(
                        fileUploadUrlResponseDto.fileId
                    )

                    FileUploadResult.Success(fileUploadUrlResponseDto.fileId)
                } else {
                    // A failed byte upload gives Generic with no message. A failed URL request, in
                    // onFailure, gives Generic with the exception's localized message.
                    FileUploadResult.Failure.Generic(null)
                }
            },
            onFailure = {
                FileUploadResult.Failure.Generic(it.localizedMessage)
            },
        )
    }

    // Failures are logged only as warnings, and the deletion handler is not notified.
    override suspend fun deleteFile(fileGuid: String): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.deleteFile(fileGuid) }
            .logApiWarning("Failed to delete file $fileGuid", "deleteFile/$fileGuid")

    // Success also stores the event-submitted flag as true, so eventSubmitted emits true.
    override suspend fun submitEvent(eventId: String): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.submitEvent(eventId, SubmitEventRequestDto(true)) }
            .onSuccess { saveEventSubmitted(true) }
            .logApiFailure("Failed to submit event tower $eventId", "submitEvent/$eventId")

    // A successful status change marks the task list stale.
    override suspend fun updateTaskStatus(taskId: String, statusCode: Int): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = true) {
            api.updateTaskStatus(taskId, UpdateTaskStatusDto(statusCode))
        }.logApiFailure(
            humanReadableMessage = "Failed to update task $taskId",
            functionCallName = "updateTaskStatus/$taskId"
        )

    // Uses the TaskDto variant of the draft check, which always compares lastChanged. The
    // EventTaskContentDto variant skips the check when the date is null.
    override suspend fun fetchCustomFieldsTask(taskId: String): Result<CustomFieldsTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchCustomFields(taskId)
        }.invalidateDraftIfTaskDateChanged { dto -> dto.eventTask }
            .logApiFailure(
                humanReadableMessage = "Failed to load Custom fields task $taskId",
                functionCallName = "fetchCustomFieldsTask/$taskId",
            )

    // Each field is mapped to the submit DTO in list order. No files are involved, so an empty
    // GUID list is passed.
    override suspend fun submitCustomFieldsTask(
        taskId: String,
        submitData: CustomFieldsSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId = taskId,
            analytics = submitData.draftValuesAnalyticsData,
            submittedFileGuids = emptyList(),
            functionCallNameForLogs = "submitCustomFieldsTask/$taskId",
            block = {
                api.submitCustomFields(
                    taskId,
                    CustomFieldsSubmitDto(
                        submitData.fieldsList.map { field ->
                            CustomFieldSubmitDto(
                                field.id,
                                field.value,
                                field.resourceOwnerType,
                                field.resourceOwnerId,
                            )
                        }
                    )
                )
            },
        )

    // Written by fetchEvent and submitEvent and read through eventSubmitted.
    private suspend fun saveEventSubmitted(bool: Boolean) {
        summaryStorage.store(
            key = EventSummaryStorageKeyFor.EventSubmitted,
            value = bool
        )
    }

    /**
     * PUT is used when at least one property value already has an id.
     */
    internal fun StartFromScratchSubmitDto.shouldUsePutRequest(): Boolean =
        taskPropertyValues.find { it.contentPropertyValuesId != null } != null

    /**
     * PUT is used when the profile already has a bio id.
     */
    private fun SubmitSelfServiceProfileData.shouldUsePutRequest(): Boolean =
        bioId != null

    override suspend fun getSkillsTask(taskId: String, forceRefresh: Boolean): Result<SkillsTaskDto> {
        // A stored task is reused unless forceRefresh is true. A missing entry or a forced refresh
        // goes to the API.
        skillsTasks[taskId]?.takeUnless { forceRefresh }?.let { return Result.success(it) }
        return fetchSkillsTask(taskId)
    }

    // Only successful loads are stored, after the draft check and logging. A failure leaves any
    // older entry for the task in place.
    private suspend fun fetchSkillsTask(taskId: String): Result<SkillsTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchSkillsTask(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
            .logApiFailure("Failed to load Skills & Certifications task $taskId", "fetchSkillsTask/$taskId")
            .onSuccess { skillsTasks[taskId] = it }

    override suspend fun fetchFillableForms(taskId: String): Result<FillableFormsDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchFillableForms(taskId)
        }.logApiFailure("Failed to load Fillable Form task $taskId", "fetchFillableForms/$taskId")

    // A successful call marks the task list stale, unlike fetchFillableForms.
    override suspend fun fetchFillableFormsRedirectParams(requestDto: FillableFormRedirectRequestDto): Result<FillableFormsRedirectParamsDto> =
        onboardingApiCall(successRequiresTasksRefresh = true) {
            api.fetchFillableFormsRedirectParams(requestDto)
        }.logApiFailure("Failed to load Fillable Form redirect parameters", "fetchFillableFormsRedirectParams")

    // Drafts are invalidated from the returned eventTask's lastChanged.
    override suspend fun fetchSelfServiceProfile(taskId: String): Result<ProfileSelfServiceTaskDto> {
        return onboardingApiCall(successRequiresTasksRefresh = false) {
            api.fetchSelfServiceProfile(taskId)
        }.invalidateDraftIfDateChanged { it.eventTask }
            .logApiFailure(
                "Failed to load Employee Profile task $taskId",
                "fetchSelfServiceProfile/$taskId"
            )
    }

    // The DTO is mapped first, so the draft check reads eventTask from I9DocumentsData.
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

    // Uses onboardingApiCall directly rather than processFormFieldSubmitResult, but repeats its
    // steps: files are set to saving-in-progress, then on success drafts are cleared, files are
    // revoked from deletion and analytics is tracked, and on failure the files revert.
    override suspend fun submitI9Documents(
        taskId: String,
        i9DocumentsData: I9DocumentsSubmitData,
    ): Result<Unit> {
        return onboardingApiCall<Unit>(
            successRequiresTasksRefresh = true,
        ) {
            // Runs inside the call before the request, so the files are already marked as saving
            // while the request is in flight.
            deleteUnusedFilesHandlerInternal
                .markPendingDecisionFileStatusesToSavingInProgress(
                    fileGuids = i9DocumentsData.fileGuids,
                )
            
            val i9Documents = i9DocumentsData.toI9DocumentsSubmitDto()
            // isUserEditingTask chooses the update endpoint over a first-time submit.
            if (i9DocumentsData.isUserEditingTask)
                api.updateI9Documents(taskId, i9Documents) 
            else
                api.submitI9Documents(taskId, i9Documents)
        }
            .onSuccess {
                // Drafts are always cleared on success here, with no option to keep them.
                deleteDraftFieldValues(taskId)
                deleteUnusedFilesHandlerInternal
                    .revokeFilesFromPotentialDeletionAndMarkTheRestToBeDeleted(
                        fileGuids = i9DocumentsData.fileGuids,
                    )
                trackAnalyticsActionUseCase(
                    OnboardingDataAnalytics
                        .trackSubmitTaskUtilizingDraftValues(
                            analyticsName = i9DocumentsData
                                .draftValuesAnalyticsData.analyticsName,
                            taskName = i9DocumentsData
                                .draftValuesAnalyticsData.taskName,
                            hasUtilizedDraftValues = i9DocumentsData
                                .draftValuesAnalyticsData.hasUtilizedDraftValues,
                        ),
                )
            }
            .onFailure {
                // Returns the files to the pending-decision state they had before the call.
                deleteUnusedFilesHandlerInternal
                    .markSavingInProgressStatusesToPendingDecision(
                        fileGuids = i9DocumentsData.fileGuids,
                    )
            }
            .logApiFailure(
                humanReadableMessage = "Failed to complete I-9 Document Attachments task $taskId",
                functionCallName = "${::submitI9Documents.name}/$taskId",
            )
    }

    override suspend fun getSkillsData(forceRefresh: Boolean): Result<List<SkillDataDto>> {
        // With a stored list, a forced refresh gives null and falls through to the fetch,
        // otherwise the stored list is returned. Without a stored list the data is always fetched.
        return skillData?.run {
            if (forceRefresh)
                null
            else
                Result.success(this)
        } ?: fetchSkillsData()
    }

    // Loads the skills data and keeps the last successful result in skillData.
    private suspend fun fetchSkillsData(): Result<List<SkillDataDto>> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            // The session's companySet is sent as clientId.
            api.fetchSkillsData(clientId = getUserSessionOrThrow().companySet)
        }.logApiFailure("Failed to load Skills & Certifications data", "fetchSkillsData").onSuccess {
            skillData = it
        }

    // Sends the full skills list for the task, and drafts are cleared on success.
    override suspend fun saveSkills(
        taskId: String,
        submitData: SkillsSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId = taskId,
            analytics = submitData.draftValuesAnalyticsData,
            submittedFileGuids = submitData.fileGuids,
            functionCallNameForLogs = "saveSkills/$taskId",
            block = {
                api.saveSkills(taskId, submitData.skills.map { it.toDto() })
            }
        )

    // Sends the remaining skills with the same API call as saveSkills. Only after success does the
    // onSuccess hook mark the removed skill's documents for deletion, which happens before the
    // submitted files are processed.
    override suspend fun deleteSkill(
        taskId: String,
        submitData: SkillsSubmitData,
        removedSkill: SkillSubmitData
    ): SubmitFormResult =
        processFormFieldSubmitResult(
            taskId = taskId,
            analytics = submitData.draftValuesAnalyticsData,
            submittedFileGuids = submitData.fileGuids,
            functionCallNameForLogs = "deleteSkill/$taskId",
            onSuccess = {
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
            // Search failures are logged only as warnings, and the session's companySet is sent as
            // clientId.
            api.fetchEducationData(
                clientId = getUserSessionOrThrow().companySet,
                searchTerm = searchTerm
            )
        }.logApiWarning(
            "Failed to search education data for $searchTerm",
            "fetchEducationData/$searchTerm"
        )

    //endregion

    //region Interests
    override suspend fun fetchInterestsData(searchTerm: String): Result<List<InterestDataDto>> =
        onboardingApiCall(successRequiresTasksRefresh = false) {
            // Same pattern as fetchEducationData: the session's companySet is sent as clientId and
            // failures are logged as warnings.
            api.fetchInterestsData(
                clientId = getUserSessionOrThrow().companySet,
                searchTerm = searchTerm
            )
        }.logApiWarning(
            "Failed to search interest data for $searchTerm",
            "fetchInterestsData/$searchTerm"
        )

    //endregion

    override suspend fun fetchEmploymentEligibilityTask(taskId: String): Result<EmploymentEligibilityTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchEmploymentEligibilityTask(taskId) }
            .logApiFailure(
                humanReadableMessage = "Failed to load I-9 Employment Eligibility task $taskId",
                functionCallName = "fetchEmploymentEligibilityTask/$taskId"
            )

    override suspend fun fetchI9EmploymentVerificationTask(taskId: String): Result<I9EmploymentVerificationTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchI9EmploymentVerificationTask(taskId) }
            .logApiFailure(
                humanReadableMessage = "Failed to load I-9 Employment Verification task $taskId",
                functionCallName = "fetchI9EmploymentVerificationTask/$taskId"
            )

    override suspend fun fetchAssetManagementTask(taskId: String): Result<AssetManagementTaskDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchAssetManagementTask(taskId) }
            .logApiFailure(
                humanReadableMessage = "Failed to load Asset Management task $taskId",
                functionCallName = "fetchAssetManagementTask/$taskId"
            )

    // A successful save marks the task list stale.
    override suspend fun saveAssetManagement(
        taskId: String,
        personId: String,
        companyId: String,
        saveData: AssetManagementSaveRequestDto
    ): Result<Unit> =
        onboardingApiCall(successRequiresTasksRefresh = true) {
            // The API takes companyId, personId, taskId and then the body, which is a different
            // order from this method's parameters.
            api.saveAssetManagement(
                companyId,
                personId,
                taskId,
                saveData
            )
        }
            .logApiFailure(
                humanReadableMessage = "Failed to save asset management task $taskId",
                functionCallName = "saveAssetManagement/$taskId"
            )

    // The role is included in the logged call name, so failures for different roles can be told
    // apart.
    override suspend fun fetchDocuSignParams(
        taskId: String,
        role: String
    ): Result<DocuSignParamsDto> =
        onboardingApiCall(successRequiresTasksRefresh = false) { api.fetchDocuSignParams(taskId, role) }
            .logApiFailure(
                humanReadableMessage = "Failed to fetch docusign params $taskId",
                functionCallName = "fetchDocuSignParams/$taskId/$role"
            )

    // body() gives the response body, which can be null, so the Result type is nullable. A
    // successful call marks the task list stale.
    override suspend fun createDocuSignJob(
        taskId: String,
        preparerTranslatorName: String,
    ): Result<CreateDocuSignJobResponseDto?> =
        onboardingApiCall(
            successRequiresTasksRefresh = true,
            block = {
                api.createDocuSignJob(taskId, CreateDocuSignJobRequestDto(preparerTranslatorName)).body()
            },
        ).logApiFailure(
            humanReadableMessage = "Failed to create document job for employment eligibility task $taskId",
            functionCallName = "createDocuSignJob/$taskId",
        )

    // A successful delete marks the task list stale.
    override suspend fun deleteDocuSignDocument(taskId: String): Result<Unit> =
        onboardingApiCall(
            successRequiresTasksRefresh = true,
            block = { api.deleteDocuSignDocument(taskId) },
        ).logApiFailure(
            humanReadableMessage = "Failed to delete Employment Eligibility for task $taskId",
            functionCallName = "deleteDocuSignDocument/$taskId",
        )

    // The DTO is converted to I9VerificationDocuments before logging. No draft check is made
    // because the call is not tied to a task.
    override suspend fun fetchI9VerificationDocuments(): Result<I9VerificationDocuments> =
        onboardingApiCall(
            successRequiresTasksRefresh = false,
            block = { api.fetchI9VerificationDocuments() },
        ).map { it.toI9VerificationDocuments() }.logApiFailure(
            humanReadableMessage = "Failed to load i9 verification documents",
            functionCallName = "fetchI9VerificationDocuments",
        )

    override suspend fun fetchDirectDepositData(
        taskId: String,
        includeAccountNumber: Boolean,
    ): Result<OnboardingDirectDepositResponseDto> {
        // The string accountnumber is sent as the extra field only when the account number is
        // requested, otherwise null is sent.
        val extraField = if (includeAccountNumber) "accountnumber" else null
        // Suffix appended to the logged call name, empty when no extra field is requested
        val accountDetails = extraField?.let { "/$it" } ?: ""
        // Example: with includeAccountNumber = true and task t1, failures are logged as
        // fetchDirectDepositData/t1/accountnumber; with false, as fetchDirectDepositData/t1.
        return onboardingApiCall(
            successRequiresTasksRefresh = false,
            block = { api.fetchDirectDepositData(taskId, extraField) },
        ).logApiFailure(
            humanReadableMessage = "Failed to load Direct Deposit task $taskId",
            functionCallName = "fetchDirectDepositData/$taskId$accountDetails",
        )
    }

    // The call inside resolves to a top-level submitDirectDepositAccount that receives this
    // repository. A successful call marks the task list stale.
    override suspend fun submitDirectDepositAccount(
        taskId: String,
        data: SubmitDirectDepositData,
    ): Result<Unit> {
        return onboardingApiCall(successRequiresTasksRefresh = true) {
            submitDirectDepositAccount(data, this@OnboardingRepositoryImpl, taskId)
        }.run {
            // A failure is returned unchanged. On success, analytics is tracked, all drafts for
            // the task are cleared, and the value becomes Result.success(Unit).
            if (isFailure) {
                this
            } else {
                data.draftValuesAnalyticsData.run {
                    trackAnalyticsActionUseCase(
                        OnboardingDataAnalytics.trackSubmitTaskUtilizingDraftValues(
                            analyticsName = analyticsName,
                            taskName = taskName,
                            hasUtilizedDraftValues = hasUtilizedDraftValues,
                        )
                    )
                }
                onboardingTaskFieldsPersistence.removeFieldValuesForTaskId(taskId)
                Result.success(Unit)
            }
        }.logValidationFailure(
            "Failed to save account for Direct Deposit task $taskId",
            "submitDirectDepositAccount/$taskId",
        )
    }

    // A null topic list gives an empty list. Each topic is mapped with a read flag that is true
    // when its id is in the stored read set, and null is passed as the second mapToData argument.
    private fun List<WelcomeTopicDto>?.combineWelcomeTopicsWithReadIds(
        welcomeTopicsReadData: WelcomeTopicsReadData?,
    ): List<WelcomeTopicData> {
        val readIds = welcomeTopicsReadData?.ids.orEmpty()

        return this?.map { topic ->
            topic.mapToData(topic.id in readIds, null)
        }.orEmpty()
    }

    // Reads only the first row of the query. If the query returns no cursor or no rows, the names
    // and number stay null and type stays -1.
    override suspend fun getAddressBookContactData(uri: Uri): AddressBookContactDataDto {
        var firstName: String? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        var type = -1
        val projection = arrayOf(
            CommonDataKinds.Phone.DISPLAY_NAME,
            CommonDataKinds.Phone.NUMBER,
            CommonDataKinds.Phone.TYPE,
            CommonDataKinds.Phone.NUMBER,
        )
        // The content resolver query and the cursor reads run on the IO dispatcher, and use closes
        // the cursor afterwards.
        withContext(Dispatchers.IO) {
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToNext()) {
                    val nameColIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)
                    val numberColIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                    val fullName = cursor.getString(nameColIndex)
                    type = cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Phone.TYPE))
                    phoneNumber = cursor.getString(numberColIndex)
                    // Display name is split on spaces: first part is the first name, second the last name.
                    val nameSplit = fullName.split(" ")
                    // Example: a display name of three words gives the first word as firstName and
                    // the second as lastName, and drops the third. A single word leaves lastName
                    // null.
                    firstName = nameSplit.firstOrNull()
                    lastName = nameSplit.getOrNull(1)
                }
            }
        }
        return AddressBookContactDataDto(type = type, firstName = firstName, lastName = lastName, phoneNumber = phoneNumber)
    }

    override suspend fun saveDraftFieldValue(taskField: TaskField<*>) {
        onboardingTaskFieldsPersistence.saveFieldValue(taskField)
    }

    // Defaults to false when nothing has been stored yet.
    override suspend fun getNearlyDoneScreenShown(): Boolean {
        return summaryStorage.value<Boolean>(EventSummaryStorageKeyFor.NearlyDoneScreenShown) ?: false
    }

    override suspend fun saveNearlyDoneScreenShown(value: Boolean) {
        summaryStorage.store(
            EventSummaryStorageKeyFor.NearlyDoneScreenShown,
            value,
        )
    }

    override suspend fun getDraftValues(taskId: String) =
        onboardingTaskFieldsPersistence.getFieldValuesForTaskId(taskId)

    override suspend fun deleteDraftFieldValues(taskId: String, fieldIds: List<String>) {
        onboardingTaskFieldsPersistence.removeFieldsValues(taskId, fieldIds)
    }

    // Removes every draft field of the task. Successful submits and the draft-date checks use this
    // method.
    override suspend fun deleteDraftFieldValues(taskId: String) {
        onboardingTaskFieldsPersistence.removeFieldValuesForTaskId(taskId)
    }

    override fun getDraftValuesFlow(taskId: String): Flow<List<TaskField<*>>> {
        return onboardingTaskFieldsPersistence.getFieldValuesFlow(taskId)
    }

    // Removes the drafts of all listed tasks in one call.
    override suspend fun deleteDraftValues(taskIds: List<String>) {
        onboardingTaskFieldsPersistence.removeFieldValuesForTaskIds(taskIds)
    }

    override suspend fun getTaskIdsThatHaveDraftValues(): List<String> =
        onboardingTaskFieldsPersistence.getTaskIdsThatHaveDraftValues()

    // Saving an address does not mark the task list stale.
    override suspend fun saveAddress(data: AddressDataDto): Result<AddressDto> {
        return onboardingApiCall(successRequiresTasksRefresh = false) {
            api.saveAddress(body = data)
        }.logApiFailure(
            humanReadableMessage = "Failed to save address",
            functionCallName = "saveAddress",
        )
    }

    // Creates the contact when it has no id yet, otherwise updates the existing one
    private suspend fun saveEmergencyContact(contact: EmergencyContactSubmitDto, taskId: String): String {
        return if (contact.contactId == null) {
            // A new contact takes the id assigned by the server, and an update keeps the contact's
            // own id.
            api.saveEmergencyContact(taskId, contact).id
        } else {
            api.updateEmergencyContact(taskId, contact.contactId, contact)
            contact.contactId
        }
    }

    /**
     * Submits a form via [block], keeping the submitted files' statuses in sync with the outcome
     * and mapping the result to a [SubmitFormResult].
     */
    private suspend fun processFormFieldSubmitResult(
        taskId: String,
        analytics: DraftValuesAnalyticsData,
        clearDraftValuesAfterSuccess: Boolean = true,
        submittedFileGuids: List<String>,
        functionCallNameForLogs: String,
        onSuccess: suspend () -> Unit = {},
        block: suspend () -> Unit
    ): SubmitFormResult {
        // Every submit goes through this path with successRequiresTasksRefresh = true, so the task
        // list is marked stale after any successful form submit. The files are marked
        // saving-in-progress inside the call, before block runs.
        return onboardingApiCall(successRequiresTasksRefresh = true) {
            deleteUnusedFilesHandlerInternal.markPendingDecisionFileStatusesToSavingInProgress(submittedFileGuids)
            block()
        }.onSuccess {
            // Success steps run in this order: the caller's hook, revoking the submitted files
            // from deletion, clearing drafts unless disabled, then analytics. Finally success maps
            // to SubmitFormResult.Success, and a failure is turned into ValidationError or
            // ApiError.
            onSuccess()
            deleteUnusedFilesHandlerInternal.revokeFilesFromPotentialDeletionAndMarkTheRestToBeDeleted(submittedFileGuids)
            if (clearDraftValuesAfterSuccess) {
                deleteDraftFieldValues(taskId)
            }
            trackAnalyticsActionUseCase(
                OnboardingDataAnalytics.trackSubmitTaskUtilizingDraftValues(
                    analytics.analyticsName,
                    analytics.taskName,
                    analytics.hasUtilizedDraftValues
                )
            )
        }.onFailure {
            // Submission failed, so the files go back to awaiting a decision
            deleteUnusedFilesHandlerInternal.markSavingInProgressStatusesToPendingDecision(submittedFileGuids)
        }.logValidationFailure(
            humanReadableMessage = "Failed to complete ${analytics.analyticsName} task $taskId",
            functionCallName = functionCallNameForLogs
        ).fold(
            onSuccess = { SubmitFormResult.Success },
            onFailure = { it.mapToSubmitFormFieldErrorResult() }
        )
    }

    // Example: a ServerErrorResult whose localizedErrors hold one entry with both fields and
    // message gives ValidationError with that entry. If no entry has both, or the throwable is of
    // another type, the result is ApiError with the throwable's message.
    private fun Throwable.mapToSubmitFormFieldErrorResult(): SubmitFormResult =
        (this as? ServerErrorResult)?.localizedErrors
            ?.let { formFieldValidationErrors(it) }
            ?.takeIf { it.isNotEmpty() }
            ?.let { SubmitFormResult.ValidationError(it) }
            ?: SubmitFormResult.ApiError(message)

    // Entries that lack fields or a message are dropped, so a list made only of such entries maps
    // to an empty list.
    private fun formFieldValidationErrors(errors: List<ErrorDto>): List<FormFieldValidationError> =
        errors.mapNotNull { error ->
            val fields = error.fields
            val message = error.message
            if (fields != null && message != null) {
                FormFieldValidationError(fields, message)
            } else {
                null
            }
        }

    /**
     * Replaces the contact with the same id, or appends it when it isn't present yet.
     * Does nothing while no emergency contacts are loaded.
     */
    private suspend fun updateContacts(taskId: String, contact: EmergencyContactsDto.EmergencyContactContentDto) {
        // A return inside the update lambda leaves updateContacts entirely and keeps the state as
        // it was.
        _emergencyContacts.update { emergencyContacts ->
            val taskContent = emergencyContacts?.taskContent ?: return
            val index = taskContent.indexOfFirst {
                it.employeeEmergencyContactsId == contact.employeeEmergencyContactsId
            }
            // A contact whose id isn't found is appended. If the list was empty at that point, the
            // contacts are also reloaded from the server.
            val updatedContent = if (index == -1) {
                if (emergencyContacts.taskContent.isEmpty()) {
                    fetchEmergencyContacts(taskId)
                }
                emergencyContacts.taskContent + contact
            } else {
                // An existing contact is replaced at the same position, so the list order is kept.
                emergencyContacts.taskContent.toMutableList().apply { set(index, contact) }
            }
            emergencyContacts.copy(taskContent = updatedContent)
        }
    }

    // Keeps only the id, due date and isDone of the event detail.
    private fun EventDetailDto.toOnboardingResponse(): OnboardingResponse =
        OnboardingResponse(id, eventDueDate, isDone)

    // The file name is normalized before it is sent, while uploadFile validated the raw name.
    private fun FileUploadData.toFileUploadUrlRequestDto() = FileUploadUrlRequestDto(
        companyId,
        fileLength,
        with(FileNameNormalizer) { fileName.normalizeFileName() },
    )

    // Only text/rtf is rewritten, to application/rtf; every other type passes through unchanged.
    private fun String.fileTypeAdjusted() = if (this == "text/rtf") {
        "application/rtf"
    } else {
        this
    }

    /**
     * A [Result] extension function that takes a [String] message and the parent function name,
     * which is added as a prefix when logging under LogCategory.Onboarding. The function returns
     * the source [Result] after logging the failure.
     */
    private inline fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        functionCallName: String
    ): Result<T> {
        val throwable = exceptionOrNull()
        // The branches are checked in order. Offline errors log as warnings, cancellations as
        // info, a missing event not at all, and any other failure as an error. A success is
        // returned without logging.
        return when {
            throwable != null && throwable.isDeviceOfflineError() ->
                this.also {
                    Logger.warning(
                        "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $throwable",
                        LogCategory.Onboarding
                    )
                }
            throwable is CancellationException ->
                this.also {
                    Logger.info(
                        "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: cancelled",
                        LogCategory.Onboarding
                    )
                }
            // Raised by fetchEvent on a 404 after the submitted flag has been stored, so it is
            // returned without a log entry.
            throwable is OnboardingEventMissingException ->
                this
            throwable != null ->
                this.also {
                    Logger.error(
                        "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $throwable",
                        LogCategory.Onboarding
                    )
                }
            else ->
                this
        }
    }

    // Runs only on success and never changes the Result. The draft check is skipped when the task
    // content has a null lastChanged.
    private suspend inline fun <T : Any> Result<T>.invalidateDraftIfDateChanged(
        crossinline toEventTaskContent: (dto: T) -> EventTaskContentDto
    ): Result<T> {
        if (isSuccess) {
            val eventTaskContentDto = toEventTaskContent(this.getOrThrow())
            if (eventTaskContentDto.lastChanged != null) {
                invalidateDraftIfDateChanged(
                    currentTaskId = eventTaskContentDto.eTaskId,
                    currentLastChangedDate = eventTaskContentDto.lastChanged
                )
            }
        }

        return this
    }

    // Same as the variant above but for TaskDto, with no null check before comparing lastChanged.
    private suspend inline fun <T : Any> Result<T>.invalidateDraftIfTaskDateChanged(
        crossinline toTaskDto: (dto: T) -> TaskDto
    ): Result<T> {
        if (isSuccess) {
            val eventTaskContentDto = toTaskDto(this.getOrThrow())
            invalidateDraftIfDateChanged(
                currentTaskId = eventTaskContentDto.eTaskId,
                currentLastChangedDate = eventTaskContentDto.lastChanged
            )
        }

        return this
    }

    private suspend fun invalidateDraftIfDateChanged(
        currentTaskId: String,
        currentLastChangedDate: Instant,
    ) {
        // Without a stored task list there is nothing to compare against, so the drafts are kept.
        val cachedTasksData = getCachedTasks() ?: return

        if (shouldDeleteDraft(
                cachedTasksData,
                currentTaskId,
                currentLastChangedDate
            )
        ) {
            deleteDraftFieldValues(taskId = currentTaskId)
            // The stored date is moved to the new one, so the same drafts aren't judged stale
            // again on the next load of this task.
            updateCachedLastChangedDate(
                cachedTasksData,
                currentLastChangedDate,
                currentTaskId
            )
        }
    }

    // Returns true only when the stored list has this task id with a different lastChanged. An
    // unknown task id returns false. Example: stored t1 and current t2 gives true; stored t1 and
    // current t1 gives false.
    private fun shouldDeleteDraft(
        cachedTasks: List<TaskDto>,
        currentTaskId: String,
        currentLastChangedDate: Instant
    ): Boolean {
        val matchingTaskFromCache =
            cachedTasks.firstOrNull { task -> task.eTaskId == currentTaskId }

        if (matchingTaskFromCache != null) {
            return matchingTaskFromCache.lastChanged != currentLastChangedDate
        }

        return false
    }

    // Only the matching task's lastChanged changes, and the whole list is then written back to
    // storage.
    private suspend fun updateCachedLastChangedDate(
        tasks: List<TaskDto>,
        lastChanged: Instant,
        taskId: String
    ) {
        val updatedTasks = tasks.map {
            if (it.eTaskId == taskId) {
                it.copy(lastChanged = lastChanged)
            } else {
                it
            }
        }

        val updatedTasksDto = TasksDto(tasks = updatedTasks)
        tasksDataStorage.store(TasksDataStorageKeysFor.TasksData, updatedTasksDto)
    }

    /**
     * A [Result] extension function that takes a [String] message and the parent function name,
     * which is added as a prefix when logging under LogCategory.Onboarding. The function returns
     * the source [Result] after logging the warning.
     */
    private inline fun <T : Any> Result<T>.logApiWarning(
        humanReadableMessage: String,
        functionCallName: String
    ): Result<T> {
        return this.also {
            exceptionOrNull()?.let {
                Logger.warning(
                    "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $it",
                    LogCategory.Onboarding
                )
            }
        }
    }

    /**
     * A [Result] extension function that takes a [String] message and the parent function name,
     * which is added as a prefix when logging under LogCategory.Onboarding. The function returns
     * the source [Result] after logging the information regarding this item along with the [Throwable].
     */
    private inline fun <T : Any> Result<T>.logApiInfo(
        humanReadableMessage: String,
        functionCallName: String
    ): Result<T> {
        return this.also {
            exceptionOrNull()?.let {
                Logger.info(
                    "$humanReadableMessage: OnboardingRepositoryImpl#$functionCallName: $it",
                    LogCategory.Onboarding
                )
            }
        }
    }

    /**
     * A [Result] extension function that mutes validation errors by logging them
     * with a lower logging level; other failures are logged as API failures.
     */
    private inline fun <T : Any> Result<T>.logValidationFailure(
        humanReadableMessage: String,
        functionCallName: String
    ) = if (exceptionOrNull() == null) {
        this
    } else {
        // Validation failures, meaning a 400 with usable field errors, are logged at info level.
        // Any other failure goes through logApiFailure and its severity rules.
        this.exceptionOrNull()?.takeIf { it.isValidationError() }?.let {
            this.logApiInfo(humanReadableMessage, functionCallName)
        } ?: this.logApiFailure(humanReadableMessage, functionCallName)
    }

    // Runs the call through apiCall and marks the task list stale on success when asked to.
    private suspend fun <T> onboardingApiCall(
        successRequiresTasksRefresh: Boolean,
        block: suspend () -> T
    ): Result<T> {
        val result = apiCall { block() }
        // Failures never set the flag, and only a successful fetchTasks clears it.
        if ((result.isSuccess) && successRequiresTasksRefresh) {
            tasksNeedRefresh = true
        }
        return result
    }

    // A 400 counts only when at least one entry has both fields and a message.
    // mapToSubmitFormFieldErrorResult uses the same entry filter but does not check the status
    // code.
    private fun Throwable.isValidationError(): Boolean =
        when (this) {
            is ServerErrorResult -> httpErrorCode == 400 &&
                formFieldValidationErrors(localizedErrors.orEmpty()).isNotEmpty()

            else -> false
        }

    // Throws ApiDataException when no session is available. Every caller in this class invokes it
    // inside an API block.
    internal suspend fun getUserSessionOrThrow(): UserSession =
        getUserSessionUseCase.invoke() ?: throw ApiDataException(
            message = "UserSession was null"
        )
}
