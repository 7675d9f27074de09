package com.brivivio.zalratra.onboardingdata.repository

import android.net.Uri

import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.onboardingdata.models.OnboardingResponse
import com.brivivio.zalratra.onboardingdata.models.data.AddressBookContactDataDto
import com.brivivio.zalratra.onboardingdata.models.data.AddressDataDto
import com.brivivio.zalratra.onboardingdata.models.data.CustomFieldsSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.EmergencyContactSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.FileSignedInfo
import com.brivivio.zalratra.onboardingdata.models.data.FileUploadData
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
import com.brivivio.zalratra.onboardingdata.models.dto.AddressDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementSaveRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.DocuSignParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EducationDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto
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
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.WithholdingFormsDto
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData

import kotlinx.coroutines.flow.Flow

interface OnboardingRepository {
    val emergencyContacts: Flow<EmergencyContactsDto>

    /**
     * Get a Flow containing whether the user has submitted the current onboarding event.
     */
    val eventSubmitted: Flow<Boolean>

    /**
     * Fetches the event for the user. If the event was already fetched, will return the cached response.
     * @param forceRefresh Optional boolean that, if true, ignores the cached response if it exists and fetches a new response from the api.
     */
    suspend fun fetchEvent(forceRefresh: Boolean = false): Result<OnboardingResponse>

    /**
     * Update the status of a task
     * @param taskId The id of the task to be updated
     * @param statusCode The new status code
     */
    suspend fun updateTaskStatus(taskId: String, statusCode: Int): Result<Unit>

    /**
     * Sets the user's onboarding event as submitted.
     * @param eventId The id of the event to submit
     */
    suspend fun submitEvent(eventId: String): Result<Unit>

    /**
     * Flow of the welcome topics
     */
    val welcomeTopics: Flow<WelcomeTopicsFetchState>

    /**
     * Fetch the welcome topics from the api
     * @param forceRefresh Set to true to always get new data from the api. Otherwise, we try fetching from the
     * db and only fetch from the api if there's no data in the db
     */
    suspend fun fetchWelcomeTopics(eventId: String, forceRefresh: Boolean): Result<Unit>

     /**
      * This is a suspend function that returns a Flow. Getting the Flow needs a coroutine, and
      * collecting it is a separate step.
      */
     suspend fun getOnboardingCongratulationsData(uniqueKey: String): Flow<CongratulationsShownData?>

    /**
     * Takes the same kind of uniqueKey as getOnboardingCongratulationsData.
     */
    suspend fun setUserIsInOnboarding(uniqueKey: String)

    suspend fun setUserHasSeenCongratulations(uniqueKey: String)

    /**
     * Get the data of the welcome topic with the given id.
     * Add .map to Flow to change how it is displayed
     */
    fun getWelcomeTopic(id: String): Flow<WelcomeTopicData?>

    /**
     * Mark the given welcome topic as read
     * @param id The id of the topic to mark as read
     */
    suspend fun markWelcomeTopicAsRead(id: String)

    /**
     * Gets cached tasks.
     */
    suspend fun getCachedTasks(): List<TaskDto>?

    /**
     * Function to fetch tasks from the onboarding task list endpoint.
     * @param forceRefresh Set to true to always get new data from the api. Otherwise, we try fetching from the
     * db and only fetch from the api if there's no data in the db.
     */
    suspend fun fetchTasks(eventId: String, forceRefresh: Boolean): Result<List<TaskDto>>

    /**
     * Gets the details of a task.
     *
     * @param taskContentId The content type of the task.
     * @param taskId The optional id of the task.
     */
    suspend fun getTaskDetail(
        taskContentId: TaskContentId?,
        taskId: String? = null,
    ): TaskDto?

    /**
     * Function to fetch the details of a personal information task.
     * @param taskId The id of the personal information task.
     * @return Result containing either the [PersonalInfoTaskWithOptionsDto] path or nothing if it fails
     */
    suspend fun fetchPersonalInformation(taskId: String): Result<PersonalInfoTaskWithOptionsDto>

    /**
     * Submit methods return SubmitFormResult rather than Result, so their outcomes are handled
     * differently from the fetch calls.
     */
    suspend fun submitPersonalInformation(
        taskId: String,
        submitData: PersonalInformationSubmitData,
    ): SubmitFormResult

    suspend fun getAddressBookContactData(uri: Uri): AddressBookContactDataDto

    /**
     * Function to save an account address.
     * @param data Address to save
     *
     * @return [Result]
     */
    suspend fun saveAddress(data: AddressDataDto): Result<AddressDto>

    /**
     * Saves a draft field
     */
    suspend fun saveDraftFieldValue(taskField: TaskField<*>)

    /**
     * Deletes draft field values
     */
    suspend fun deleteDraftFieldValues(taskId: String, fieldIds: List<String>)

    /**
     * Takes a list of task ids, unlike the deleteDraftFieldValues overloads, which work on one
     * task at a time.
     */
    suspend fun deleteDraftValues(taskIds: List<String>)

    /**
     * Deletes all draft field values for a given taskId
     */
    suspend fun deleteDraftFieldValues(taskId: String)

    /**
     * The size limit is supplied by each caller rather than fixed by the repository. The outcome
     * comes back as a FileUploadResult, not a Result.
     */
    suspend fun uploadFile(
        fileUploadData: FileUploadData,
        fileSizeLimit: FileSizeLimit,
    ): FileUploadResult

    /**
     * forceFetch defaults to false, so callers that need to bypass the "if necessary" check must
     * pass true.
     */
    suspend fun fetchFileUrlIfNecessary(
        fileKey: String,
        forceFetch: Boolean = false,
    ): Result<String>

    /**
     * forceFetch defaults to false, as in fetchFileUrlIfNecessary. Pass true to request the info
     * regardless.
     */
    suspend fun fetchFileInfoIfNecessary(
        fileKey: String,
        forceFetch: Boolean = false,
    ): Result<FileSignedInfo>

    suspend fun deleteFile(fileGuid: String): Result<Unit>

    /**
     * Get the draft values for a given task. This is to determine whether to display the "Continue where you left off" card on the Task List screen.
     */
    suspend fun getDraftValues(taskId: String): List<TaskField<*>>

    /**
     * Get the draft values Flow for a given task. The Flow will emit the list of draft values for the specified task. To filter values, add .map to Flow
     */
    fun getDraftValuesFlow(taskId: String): Flow<List<TaskField<*>>>

    /**
     * Gets the task ids that have draft values
     */
    suspend fun getTaskIdsThatHaveDraftValues(): List<String>

    /**
     * gets the signed url for a resource file.
     * @param fileKey The key of the file to fetch the signed url for
     */
    suspend fun fetchFileSignedUrl(fileKey: String): Result<String>

    suspend fun fetchEmergencyContacts(taskId: String): Result<EmergencyContactsDto>

    /**
     * API submits data for directDeposit task
     * @param data - data that needs to be submitted
     * @return result object
     */
    suspend fun submitDirectDepositAccount(
        taskId: String,
        data: SubmitDirectDepositData,
    ): Result<Unit>

    suspend fun fetchSelfServiceProfile(taskId: String): Result<ProfileSelfServiceTaskDto>

    /**
     * includeAccountNumber has no default, so every caller must decide whether the account number
     * is requested.
     */
    suspend fun fetchDirectDepositData(
        taskId: String,
        includeAccountNumber: Boolean,
    ): Result<OnboardingDirectDepositResponseDto>

    suspend fun fetchEducationData(searchTerm: String): Result<List<EducationDataDto>>
    suspend fun fetchInterestsData(searchTerm: String): Result<List<InterestDataDto>>
    /**
     * Function to fetch the details of a custom fields task.
     * @param taskId The id of the custom fields task.
     * @return Result containing either the [CustomFieldsTaskDto] path or nothing if it fails
     */
    suspend fun fetchCustomFieldsTask(taskId: String): Result<CustomFieldsTaskDto>

    suspend fun fetchWithholdingForms(taskId: String): Result<WithholdingFormsDto>

    suspend fun fetchFillableForms(taskId: String): Result<FillableFormsDto>

    suspend fun fetchFillableFormsRedirectParams(
        requestDto: FillableFormRedirectRequestDto,
    ): Result<FillableFormsRedirectParamsDto>

    suspend fun deleteWithholdingForms(taskId: String): Result<Unit>

    /**
     * Returns SubmitFormResult, like the other form submissions, rather than Result.
     */
    suspend fun submitCustomFieldsTask(
        taskId: String,
        submitData: CustomFieldsSubmitData,
    ): SubmitFormResult

    suspend fun fetchI9Documents(taskId: String): Result<I9DocumentsData>

    /**
     * A success can still carry null here, so callers must handle both a failed Result and a
     * successful one with no task data.
     */
    suspend fun fetchStartFromScratchTask(taskId: String): Result<StartFromScratchDto?>

    /**
     * Returns SubmitFormResult rather than Result.
     */
    suspend fun submitStartFromScratchTask(
        taskId: String,
        submitData: SubmitStartFromScratchData
    ): SubmitFormResult

    /**
     * Like the other nullable task fetches, a successful Result may hold null and must be checked
     * separately from failure.
     */
    suspend fun fetchAssetManagementTask(taskId: String): Result<AssetManagementTaskDto?>

    /**
     * Success may carry null, so a missing eligibility task is not reported as a failure.
     */
    suspend fun fetchEmploymentEligibilityTask(taskId: String): Result<EmploymentEligibilityTaskDto?>

    /**
     * Success may carry null, so a missing verification task is not reported as a failure.
     */
    suspend fun fetchI9EmploymentVerificationTask(taskId: String): Result<I9EmploymentVerificationTaskDto?>

    /**
     * Takes no task id. A successful Result may still hold null.
     */
    suspend fun fetchI9VerificationDocuments(): Result<I9VerificationDocuments?>

    suspend fun saveAssetManagement(
        taskId: String,
        personId: String,
        companyId: String,
        saveData: AssetManagementSaveRequestDto
    ): Result<Unit>

    /**
     * A successful Result may hold null, so check both failure and a null value.
     */
    suspend fun fetchGoPaperlessTask(taskId: String): Result<GoPaperlessDto?>

    suspend fun submitGoPaperlessTask(submitData: GoPaperlessTaskSubmitData): SubmitFormResult

    suspend fun getNearlyDoneScreenShown(): Boolean

    suspend fun saveNearlyDoneScreenShown(value: Boolean)

    /**
     * forceRefresh is required, so every caller must choose between cached and fresh data
     * explicitly.
     */
    suspend fun getSkillsTask(taskId: String, forceRefresh: Boolean): Result<SkillsTaskDto?>

    /**
     * Both the Result and each element may be null. Callers iterating the list must skip or handle
     * null entries.
     */
    suspend fun getSkillsData(forceRefresh: Boolean): Result<List<SkillDataDto?>>

    suspend fun saveSkills(
        taskId: String,
        submitData: SkillsSubmitData
    ): SubmitFormResult

    /**
     * Takes the full skills submission along with the single skill being removed. Both must
     * describe the same task.
     */
    suspend fun deleteSkill(taskId: String,
                            submitData: SkillsSubmitData,
                            removedSkill: SkillSubmitData): SubmitFormResult

    suspend fun deleteDocuSignDocument(taskId: String): Result<Unit>

    suspend fun submitI9Documents(
        taskId: String,
        i9DocumentsData: I9DocumentsSubmitData
    ): Result<Unit>

    /**
     * Returns SubmitFormResult, while deleteEmergencyContact returns Result.
     */
    suspend fun saveEmergencyContact(
        taskId: String,
        submitData: EmergencyContactSubmitData
    ): SubmitFormResult

    /**
     * Takes the guids of files deleted along with the contact. An empty list passes no file guids.
     */
    suspend fun deleteEmergencyContact(taskId: String, contactId: String, deletedFileGuids: List<String>) : Result<Unit>
    /**
     * Returns a nullable DTO inside Result. The role string is passed through unchanged.
     */
    suspend fun fetchDocuSignParams(taskId: String, role: String): Result<DocuSignParamsDto?>

    /**
     * A successful Result may hold null, so callers cannot assume a job was created just because
     * the call succeeded.
     */
    suspend fun createDocuSignJob(taskId: String, preparerTranslatorName: String): Result<CreateDocuSignJobResponseDto?>
    /**
     * Returns SubmitFormResult rather than Result, like the other submit calls.
     */
    suspend fun submitSelfServiceProfileTask(
        taskId: String,
        submitData: SubmitSelfServiceProfileData
    ): SubmitFormResult
}
