/*
 * Declares the Retrofit calls that read and change an onboarding event and its tasks, against two
 * base URLs, SentinetGateway and NextGen; the SentinetGateway routes reach both the
 * OnboardingEventUIApi service and CoreHR paths. Event-level calls take an event id, task calls
 * take a task id, and CoreHR lookups take a client id. Each method's @Endpoint picks its auth
 * scheme, base URL and retry policy. The @Tag parameters attach a LogCategory, and on some calls
 * an ApiLogOverride, to the outgoing request for code that reads request tags. Suspend methods
 * that do not return Response throw HttpException on a non-2xx reply, so callers handle failures
 * as exceptions.
 */
package com.brivivio.zalratra.onboardingdata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.repository.ApiLogOverride
import com.brivivio.zalratra.onboardingdata.models.data.AddressDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.AddressDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementSaveRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.BankAccountRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.CreateDocuSignJobResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.DirectDepositUpdateRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.DocuSignParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EducationDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmploymentEligibilityTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventDetailDto
import com.brivivio.zalratra.onboardingdata.models.dto.FileInfoDto
import com.brivivio.zalratra.onboardingdata.models.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.FileUploadUrlResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.FileUrlDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormRedirectRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsDto
import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsRedirectParamsDto
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessDto
import com.brivivio.zalratra.onboardingdata.models.dto.GoPaperlessSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9DocumentsDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9DocumentsSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9EmploymentVerificationTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9VerificationDocumentsDto
import com.brivivio.zalratra.onboardingdata.models.dto.InterestDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.OnboardingDirectDepositResponseDto
import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInfoTaskWithOptionsDto
import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInformationSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.SaveEmergencyContactResultDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.SkillsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchDto
import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.SubmitEventRequestDto
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto
import com.brivivio.zalratra.onboardingdata.models.dto.UpdateTaskStatusDto
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import com.brivivio.zalratra.onboardingdata.models.dto.WithholdingFormsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface OnboardingApi : LegacyApi {

    /**
     * Has no path or query parameters. The ApiLogOverride tag pairs status 404 with
     * LogLevel.Warning for whatever reads that tag, but Retrofit still throws HttpException on a
     * 404, so callers must catch it.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/event")
    suspend fun fetchEventDetail(
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(404),
            LogLevel.Warning,
        ),
    ): EventDetailDto

    /**
     * eventId fills the {eventId} segment. Retrofit URL-encodes it, so an id with a slash or space
     * stays one segment. This is the event-to-tasks step; most methods below take a task id
     * instead.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{eventId}")
    suspend fun fetchEventTasks(
        @Path("eventId") eventId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): TasksDto

    /**
     * Reads from NextGen with NextGen auth and a required clientId query.
     * submitPersonalInformation writes the same task through the SentinetGateway route, so the
     * read and its write go to different hosts and auth schemes.
     */
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/onboardingEventTasks/{taskId}/personalInformation")
    suspend fun fetchPersonalInfo(
        @Path("taskId") taskId: String,
        @Query("clientId") clientId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): PersonalInfoTaskWithOptionsDto

    /**
     * PUT sends PersonalInformationSubmitDto for the task and returns nothing. A 400 is tagged
     * with LogLevel.Warning through ApiLogOverride, yet it still reaches the caller as an
     * HttpException.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/personalInformation")
    suspend fun submitPersonalInformation(
        @Path("taskId") taskId: String,
        @Body body: PersonalInformationSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    )

    /**
     * Returns a plain list. A 404 is tagged at LogLevel.Info rather than the Warning used by the
     * other overrides in this interface, and it still throws.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/events/{eventId}/welcomeTopics")
    suspend fun fetchWelcomeTopics(
        @Path("eventId") eventId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(404),
            LogLevel.Info,
        ),
    ): List<WelcomeTopicDto>

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/fileserver/{pictureFileKey}/fileUrl")
    suspend fun getSignedFileUrl(
        @Path("pictureFileKey") fileKey: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): FileUrlDto

    /**
     * Uses the same key and placeholder as getSignedFileUrl but ends in fileInfo and returns
     * FileInfoDto. The two calls differ only in their last path segment.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/fileserver/{pictureFileKey}/fileInfo")
    suspend fun getSignedFileInfo(
        @Path("pictureFileKey") fileKey: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): FileInfoDto

    /**
     * Reads the task's emergency contacts as one EmergencyContactsDto.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/emergencyContacts")
    suspend fun fetchEmergencyContacts(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): EmergencyContactsDto

    /**
     * POST creates a contact and returns SaveEmergencyContactResultDto under
     * RetryPolicy.WriteOnlyOnce. Its segment is emergencyContacts, while update and delete use
     * EmergencyContacts, so each template's exact spelling must be kept.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/emergencyContacts")
    suspend fun saveEmergencyContact(
        @Path("taskId") taskId: String,
        @Body body: EmergencyContactSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    ): SaveEmergencyContactResultDto

    /**
     * Addresses one contact by both taskId and contactId and PUTs the full
     * EmergencyContactSubmitDto, the same body type used for creation.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/EmergencyContacts/{contactId}")
    suspend fun updateEmergencyContact(
        @Path("taskId") taskId: String,
        @Path("contactId") contactId: String,
        @Body body: EmergencyContactSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    )

    /**
     * DELETE on the same contact URL as updateEmergencyContact, with no body. It returns Unit, so
     * success means only that no exception was thrown.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @DELETE("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/EmergencyContacts/{contactId}")
    suspend fun deleteEmergencyContact(
        @Path("taskId") taskId: String,
        @Path("contactId") contactId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * On this read, a 400 rather than a 404 is the status tagged at LogLevel.Warning.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/taxWithholdings")
    suspend fun fetchWithholdingForms(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    ): WithholdingFormsDto

    /**
     * This task lives under the CustomTask route, with the task id after that segment rather than
     * before it as in most task routes.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/CustomTask/{taskId}")
    suspend fun fetchStartFromScratchTask(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): StartFromScratchDto

    /**
     * POST creates the custom-task submission. updateStartFromScratchTask PUTs the same
     * StartFromScratchSubmitDto to the same URL, so the HTTP verb and retry policy are the only
     * differences between create and update.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/CustomTask/{taskId}")
    suspend fun submitStartFromScratchTask(
        @Path("taskId") taskId: String,
        @Body body: StartFromScratchSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    )

    /**
     * PUT counterpart of submitStartFromScratchTask, using RetryPolicy.Write instead of
     * WriteOnlyOnce. Both tag a 400 at LogLevel.Warning.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("OnboardingEventUIApi/onboarding/v2/eventTasks/CustomTask/{taskId}")
    suspend fun updateStartFromScratchTask(
        @Path("taskId") taskId: String,
        @Body body: StartFromScratchSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    )

    /**
     * DELETE on the taxWithholdings URL that fetchWithholdingForms reads; it sends no body.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @DELETE("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/taxWithholdings")
    suspend fun deleteWithholdingForms(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Reads the go-paperless task for the task id in the path.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/goPaperless")
    suspend fun fetchGoPaperlessTask(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): GoPaperlessDto

    /**
     * Unlike the read, this POST has no task id in its path, so any task reference must travel
     * inside GoPaperlessSubmitDto.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/goPaperless")
    suspend fun submitGoPaperless(
        @Body body: GoPaperlessSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    )

    /**
     * Posts a FileUploadUrlRequestDto and returns FileUploadUrlResponseDto under WriteOnlyOnce. No
     * method in this interface sends the file bytes.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/fileserver/fileUploadRequest")
    suspend fun createFileUploadUrl(
        @Body body: FileUploadUrlRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): FileUploadUrlResponseDto

    /**
     * Binds fileGuid to the {fileId} placeholder. It deletes on the same fileserver route that the
     * signed-URL and upload-request calls use.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @DELETE("OnboardingEventUIApi/onboarding/v2/fileserver/{fileId}")
    suspend fun deleteFile(
        @Path("fileId") fileGuid: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Although this is a POST, it declares RetryPolicy.Write rather than WriteOnlyOnce. It sends
     * UpdateTaskStatusDto to the task's status resource.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/status")
    suspend fun updateTaskStatus(
        @Path("taskId") taskId: String,
        @Body body: UpdateTaskStatusDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Reads the fillable forms of the task in the path.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/fillableForms")
    suspend fun fetchFillableForms(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): FillableFormsDto

    /**
     * Named fetch but issued as a POST with RetryPolicy.WriteOnlyOnce. The path is fixed, so
     * FillableFormRedirectRequestDto is the only input that changes between calls.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/event/getRedirect")
    suspend fun fetchFillableFormsRedirectParams(
        @Body body: FillableFormRedirectRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): FillableFormsRedirectParamsDto

    /**
     * Reads from the profile segment, while the submit and update below write to employeeProfile,
     * so read and write use different resource names.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/profile")
    suspend fun fetchSelfServiceProfile(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): ProfileSelfServiceTaskDto

    /**
     * The template starts with a slash, so Retrofit resolves it from the host root and drops any
     * path that the base URL carries, unlike the relative templates around it.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("/OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/employeeProfile")
    suspend fun submitSelfServiceProfileTask(
        @Path("taskId") taskId: String,
        @Body body: ProfileSelfServiceSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * PUT twin of submitSelfServiceProfileTask. It uses the same body type and the same
     * leading-slash template, so both resolve the same way against the base URL.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("/OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/employeeProfile")
    suspend fun updateSelfServiceProfileTask(
        @Path("taskId") taskId: String,
        @Body body: ProfileSelfServiceSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Reads the skills task. saveSkills POSTs a list of SkillSubmitDto to this same URL, while the
     * catalog is read separately by client id.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/skills")
    suspend fun fetchSkillsTask(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): SkillsTaskDto

    /** CoreHR skill catalog of a client. */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("CoreHR/v1/clients/{clientId}/skills")
    suspend fun fetchSkillsData(
        @Path("clientId") clientId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): List<SkillDataDto>

    /** Save skills for an onboarding task. */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/skills")
    suspend fun saveSkills(
        @Path("taskId") taskId: String,
        @Body skillsRequest: List<SkillSubmitDto>,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Searches the client's CoreHR education entries. searchTerm is required and URL-encoded by
     * Retrofit, and an empty string is still sent as searchTerm= rather than left out.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("CoreHR/v1/clients/{clientId}/socialprofile/details/Education/search")
    suspend fun fetchEducationData(
        @Path("clientId") clientId: String,
        @Query("searchTerm") searchTerm: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): List<EducationDataDto>

    /**
     * Same search shape as fetchEducationData, but against the Interest segment; it returns
     * List<InterestDataDto>.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("CoreHR/v1/clients/{clientId}/socialprofile/details/Interest/search")
    suspend fun fetchInterestsData(
        @Path("clientId") clientId: String,
        @Query("searchTerm") searchTerm: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): List<InterestDataDto>

    /**
     * Reads the employment eligibility task. deleteDocuSignDocument sends DELETE to this same URL.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/employmentEligibility")
    suspend fun fetchEmploymentEligibilityTask(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): EmploymentEligibilityTaskDto

    /**
     * The only route in this interface under onboarding/v3; every other onboarding route uses v2.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v3/eventTasks/{taskId}/i9Verification")
    suspend fun fetchI9EmploymentVerificationTask(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): I9EmploymentVerificationTaskDto

    /**
     * GET on documentJob with a required signerRole query. createDocuSignJob, below, POSTs to the
     * same URL and returns Response, so it does not throw on a non-2xx status; its caller must
     * check isSuccessful.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/documentJob")
    suspend fun fetchDocuSignParams(
        @Path("taskId") taskId: String,
        @Query("signerRole") signerRole: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): DocuSignParamsDto

    /** Creates a DocuSign job; the raw [Response] is returned to the caller. */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/documentJob")
    suspend fun createDocuSignJob(
        @Path("taskId") taskId: String,
        @Body body: CreateDocuSignJobRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): Response<CreateDocuSignJobResponseDto>

    /**
     * Sends DELETE to the task's employmentEligibility resource, the URL that
     * fetchEmploymentEligibilityTask reads, not to the documentJob route.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @DELETE("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/employmentEligibility")
    suspend fun deleteDocuSignDocument(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Reads the task's verification documents. submitI9Documents and updateI9Documents write to
     * the same VerificationDocuments URL.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/VerificationDocuments")
    suspend fun fetchI9Documents(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): I9DocumentsDto

    /**
     * POST with WriteOnlyOnce. The PUT below sends the same I9DocumentsSubmitDto under
     * RetryPolicy.Write.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/VerificationDocuments")
    suspend fun submitI9Documents(
        @Path("taskId") taskId: String,
        @Body body: I9DocumentsSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * PUT counterpart of submitI9Documents, with the same URL and body type.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/VerificationDocuments")
    suspend fun updateI9Documents(
        @Path("taskId") taskId: String,
        @Body body: I9DocumentsSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Takes no identifier at all. Its URL is fixed, unlike the per-task VerificationDocuments
     * route above.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/i9verificationdocuments")
    suspend fun fetchI9VerificationDocuments(
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): I9VerificationDocumentsDto

    /**
     * fields is nullable, and Retrofit leaves out the includes query when it is null, so null
     * sends the bare task URL. A 400 is tagged at LogLevel.Warning.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/directDeposit")
    suspend fun fetchDirectDepositData(
        @Path("taskId") taskId: String,
        @Query("includes") fields: String?,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(400),
            LogLevel.Warning,
        ),
    ): OnboardingDirectDepositResponseDto

    /**
     * POST creates a bank account from BankAccountRequestDto under WriteOnlyOnce. Updates go
     * through updateDirectDepositBankAccount, which takes a different body type.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/directDeposit")
    suspend fun saveDirectDepositBankAccount(
        @Path("taskId") taskId: String,
        @Body body: BankAccountRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * PUT to the same directDeposit URL, but with DirectDepositUpdateRequestDto rather than
     * BankAccountRequestDto, so the create and update bodies are not interchangeable.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/directDeposit")
    suspend fun updateDirectDepositBankAccount(
        @Path("taskId") taskId: String,
        @Body body: DirectDepositUpdateRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Keyed by event id, not task id. It PUTs SubmitEventRequestDto to the event's
     * participantStatus resource.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("OnboardingEventUIApi/onboarding/v2/event/{eventId}/participantStatus")
    suspend fun submitEvent(
        @Path("eventId") eventId: String,
        @Body body: SubmitEventRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Reads the task's CoreHR custom fields under the CoreHrCustomFields segment.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/CoreHrCustomFields")
    suspend fun fetchCustomFields(
        @Path("taskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): CustomFieldsTaskDto

    /**
     * POST with RetryPolicy.Write rather than WriteOnlyOnce. It sends CustomFieldsSubmitDto to the
     * URL that fetchCustomFields reads.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @POST("OnboardingEventUIApi/onboarding/v2/eventTasks/{taskId}/CoreHrCustomFields")
    suspend fun submitCustomFields(
        @Path("taskId") taskId: String,
        @Body body: CustomFieldsSubmitDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )

    /**
     * Posts an AddressDataDto to the CoreHR addresses collection and returns an AddressDto. The
     * URL holds no task, client or person id, so the body is the only input.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("CoreHR/v1/addresses")
    suspend fun saveAddress(
        @Body body: AddressDataDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): AddressDto

    /**
     * The second NextGen route, using NextGen auth; taskId binds to {eventTaskId}. The matching
     * save goes to the assetManagement route on SentinetGateway.
     */
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/onboardingEventTasks/{eventTaskId}/selectAssets")
    suspend fun fetchAssetManagementTask(
        @Path("eventTaskId") taskId: String,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    ): AssetManagementTaskDto

    /**
     * Needs companyId, personId and taskId together; they fill the companies, users and
     * inventorySelections segments in that order, and taskId binds to {eventTaskId}. PUT under
     * RetryPolicy.Write.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @PUT("assetManagement/v1/companies/{companyId}/users/{personId}/inventorySelections/{eventTaskId}")
    suspend fun saveAssetManagement(
        @Path("companyId") companyId: String,
        @Path("personId") personId: String,
        @Path("eventTaskId") taskId: String,
        @Body body: AssetManagementSaveRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Onboarding,
    )
}
