/*
 * Implements the workflows repository by fetching catalog, approval, HR action and task data
 * through workflowsApi, workflowsDetailApi and workflowsDetailMockApi, and converting each DTO to
 * a domain model with the private mappers at the end of the file. Each paged list keeps its
 * accumulated state in a MutableStateFlow, exposed as a non-null Flow, plus its own page counter.
 * A reload call resets the counter and replaces the state, and later load-more calls advance the
 * counter and append, so a reload must succeed before appending has anything to extend. Approval
 * detail combines three requests, one of which runs concurrently with the other two.
 */
package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailExperienceDto
import com.brivivio.zalratra.workflows.data.model.ApprovalDetailProcessFlowDto
import com.brivivio.zalratra.workflows.data.model.ApprovalsDto
import com.brivivio.zalratra.workflows.data.model.ApprovalsRequestDto
import com.brivivio.zalratra.workflows.data.model.CatalogDto
import com.brivivio.zalratra.workflows.data.model.CatalogItemDto
import com.brivivio.zalratra.workflows.data.model.CatalogRequestDto
import com.brivivio.zalratra.workflows.data.model.CreateWorkflowRequestDto
import com.brivivio.zalratra.workflows.data.model.EmployeeDto
import com.brivivio.zalratra.workflows.data.model.HrActionsDto
import com.brivivio.zalratra.workflows.data.model.HrActionsRequestDto
import com.brivivio.zalratra.workflows.data.model.TaskDetailDto
import com.brivivio.zalratra.workflows.data.model.TaskDto
import com.brivivio.zalratra.workflows.data.model.TaskStepDto
import com.brivivio.zalratra.workflows.data.remote.WorkflowsApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailMockApi
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.ApprovalDetail
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus
import com.brivivio.zalratra.workflows.domain.model.Approvals
import com.brivivio.zalratra.workflows.domain.model.Catalog
import com.brivivio.zalratra.workflows.domain.model.CatalogFilter
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.domain.model.DueDateStep
import com.brivivio.zalratra.workflows.domain.model.Employee
import com.brivivio.zalratra.workflows.domain.model.Form
import com.brivivio.zalratra.workflows.domain.model.HrActions
import com.brivivio.zalratra.workflows.domain.model.LaunchEmployee
import com.brivivio.zalratra.workflows.domain.model.Task
import com.brivivio.zalratra.workflows.domain.model.TaskDetail
import com.brivivio.zalratra.workflows.domain.model.TaskStep
import com.brivivio.zalratra.workflows.domain.model.TaskType

import timber.log.Timber

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.byUnicodePattern

/**
 * Depends on userSessionRepository only for the company code sent with catalog and approval
 * requests; the session is read again on every such request.
 */
class WorkflowsRepositoryImpl(
    private val workflowsDetailMockApi: WorkflowsDetailMockApi,
    private val workflowsDetailApi: WorkflowsDetailApi,
    private val workflowsApi: WorkflowsApi,
    private val userSessionRepository: UserSessionRepository,
) : WorkflowsRepository {
    /**
     * Null until the first successful reloadCatalogItems; filterNotNull keeps collectors of
     * catalogItems from seeing anything before that, and map exposes only the item list, not
     * totalCount.
     */
    private val _catalogItems = MutableStateFlow<Catalog?>(null)
    override val catalogItems: Flow<List<Catalog.CatalogItem>> = _catalogItems
        .filterNotNull().map { it.data }

    /**
     * Same null-until-reload rule as _catalogItems, but here the whole Approvals value, including
     * totalCount, reaches collectors.
     */
    private val _approvals = MutableStateFlow<Approvals?>(null)
    override val approvals: Flow<Approvals> = _approvals
        .filterNotNull()

    /**
     * Replaced in full by each successful loadTasks; tasks emits nothing before the first one.
     */
    private val _tasks = MutableStateFlow<List<Task>?>(null)
    override val tasks: Flow<List<Task>> = _tasks
        .filterNotNull()

    /**
     * Filled by reloadHrActions and extended by loadMoreHrActions; the totalCount it keeps is what
     * stops further page loads.
     */
    private val _hrActions = MutableStateFlow<HrActions?>(null)
    override val hrActions: Flow<HrActions> = _hrActions
        .filterNotNull()

    /**
     * Starts from the fixed catalogFiltersMock list, so collectors get a value at once, with the
     * first entry selected.
     */
    private val _catalogFilters = MutableStateFlow(catalogFiltersMock)
    override val catalogFilters: Flow<List<CatalogFilter>> get() = _catalogFilters

    /**
     * Zero-based page indexes, one per paged list, multiplied by PAGE_SIZE to form each request's
     * offset; the reload methods set them back to 0.
     */
    private var currentCatalogPage = 0
    private var currentApprovalsPage = 0
    private var currentHrActionsPage = 0

    /**
     * Any failed Result collapses to null, so callers cannot tell a missing item from a failed
     * request.
     */
    override suspend fun getCatalogItem(id: Long): CatalogItem? = apiCall {
        workflowsApi.getCatalogItem(id = id)
    }.map { it.toDomain() }.getOrNull()

    /**
     * Rebuilds every filter so that exactly those whose id equals the given id are selected; an
     * unknown id leaves none selected, and duplicate ids would all be selected together.
     */
    override fun selectCatalogFilter(id: String) {
        _catalogFilters.update { filters ->
            filters.map { it.copy(isSelected = it.id == id) }
        }
    }

    /**
     * A null id is sent as an empty string, and a failed result becomes null.
     */
    override suspend fun getTaskDetail(id: String?): TaskDetail? =
        workflowsDetailMockApi.getTaskDetail(id = id.orEmpty()).map {
            it.toDomain()
        }.getOrNull()

    /**
     * Starts the experience request in the background, then fetches the current steps and the
     * process flow one after the other. A failed current-steps request returns null, though
     * coroutineScope still waits for the experience request to finish before returning. A missing
     * or failed process flow is replaced by an empty ApprovalFlow, so only the experience and
     * current-steps requests decide whether a result exists.
     */
    override suspend fun getApprovalDetail(id: Long): ApprovalDetail? = coroutineScope {
        val experienceDeferred = async { loadApprovalDetailExperience(id = id) }

        val currentStepIds = loadApprovalDetailCurrentSteps(id = id).map { stepIdList ->
            stepIdList.map { it.id }
        }.getOrNull() ?: return@coroutineScope null

        // Only the first current step is used; with no current steps, the process flow request is
        // skipped.
        val currentStepId = currentStepIds.firstOrNull()

        val processFlowDto = if (currentStepId != null) {
            loadApprovalDetailProcessFlow(id = id, stepId = currentStepId).getOrNull()
        } else null

        // Awaited only after the sequential calls, so the experience request overlaps both of
        // them.
        val experienceDto = experienceDeferred.await()

        experienceDto.map { experienceDto ->
            val processFlowDomain =
                processFlowDto?.toDomain() ?: ApprovalDetail.ApprovalFlow(
                    created = null,
                    approvers = emptyList(),
                )
            experienceDto.toDomain(approvalFlow = processFlowDomain)
        }.getOrNull()
    }

    /**
     * Each of these three wrappers runs a single workflowsDetailApi call through apiCall and
     * returns its Result, which getApprovalDetail unwraps.
     */
    private suspend fun loadApprovalDetailExperience(id: Long) = apiCall {
        workflowsDetailApi.getApprovalDetailExperience(id)
    }

    private suspend fun loadApprovalDetailCurrentSteps(id: Long) = apiCall {
        workflowsDetailApi.getApprovalDetailCurrentSteps(id)
    }

    private suspend fun loadApprovalDetailProcessFlow(id: Long, stepId: String) = apiCall {
        workflowsDetailApi.getApprovalDetailProcessFlow(id, stepId)
    }

    /**
     * Returns the same fixed ConditionalPath for every stepId, without any request.
     */
    override suspend fun getConditionalPath(stepId: String?): ConditionalPath =
        conditionalPathMock

    override suspend fun loadMoreCatalogItems(searchQuery: String?): Result<Unit> {
        // To prevent from unnecessary page load
        val catalog = _catalogItems.value
        // Example: with totalCount 250 and 250 items loaded, the method returns at once; with 200
        // loaded, it goes on and requests the next page.
        if (catalog != null && catalog.data.size == catalog.totalCount) {
            return Result.success(Unit)
        }

        // The page counter advances before the request and steps back if the request fails, so
        // a retry asks for the same page.
        currentCatalogPage++

        val result = loadCatalogItems(searchQuery)
        result.onFailure { currentCatalogPage-- }
        // Appending needs an earlier successful reload: while _catalogItems is null, catalog?.copy
        // gives null and the fetched page is not stored. totalCount is taken from the newest
        // response.
        result.onSuccess { catalogDto ->
            _catalogItems.update { catalog ->
                val catalogDomain = catalogDto.toDomain()
                catalog?.copy(
                    totalCount = catalogDomain.totalCount,
                    data = catalog.data + catalogDomain.data,
                )
            }
        }

        return result.mapToUnit()
    }

    /**
     * Resets to the first page and replaces the stored catalog outright, which also discards pages
     * appended before. On failure the old state stays and the counter remains at 0.
     */
    override suspend fun reloadCatalogItems(searchQuery: String?): Result<Unit> {
        currentCatalogPage = 0

        val result = loadCatalogItems(searchQuery)
        result.onSuccess { catalogDto ->
            _catalogItems.update { catalogDto.toDomain() }
        }

        return result.mapToUnit()
    }

    /**
     * Requests are sorted by designName ascending. The searchQuery filters each page separately,
     * so load-more calls should pass the same query as the reload they extend.
     */
    private suspend fun loadCatalogItems(searchQuery: String?) = apiCall {
        val companyCode = userSessionRepository.getUserSessionOrThrow().companyCode
        // Pages hold 100 items. For example, page 2 gives offset = 200 and requests items 200 to
        // 299.
        val queryParams = CatalogRequestDto.QueryParamsDto(
            limit = PAGE_SIZE,
            offset = currentCatalogPage * PAGE_SIZE,
            sort = "designName:asc",
        )
        workflowsApi.getCatalog(
            request = CatalogRequestDto(
                companyId = companyCode,
                queryParams = queryParams,
                searchQuery = searchQuery,
            )
        )
    }

    /**
     * Uses the same guard, advance-then-roll-back counter and append rules as
     * loadMoreCatalogItems, applied to the approvals state and counter; the first call after a
     * reload asks for offset 100.
     */
    override suspend fun loadMoreApprovals(searchQuery: String?): Result<Unit> {
        // To prevent from unnecessary page load
        val approvals = _approvals.value
        if (approvals != null && approvals.data.size == approvals.totalCount) {
            return Result.success(Unit)
        }

        currentApprovalsPage++

        val result = loadApprovals(searchQuery)
        result.onFailure { currentApprovalsPage-- }
        result.onSuccess { approvalsDto ->
            _approvals.update { approvals ->
                val approvalsDomain = approvalsDto.toDomain()
                approvals?.copy(
                    totalCount = approvalsDomain.totalCount,
                    data = approvals.data + approvalsDomain.data,
                )
            }
        }

        return result.mapToUnit()
    }

    /**
     * Clears paging like reloadCatalogItems and replaces the stored Approvals on success.
     */
    override suspend fun reloadApprovals(searchQuery: String?): Result<Unit> {
        currentApprovalsPage = 0

        val result = loadApprovals(searchQuery)
        result.onSuccess { approvalsDto ->
            _approvals.update { approvalsDto.toDomain() }
        }

        return result.mapToUnit()
    }

    /**
     * Not paged: one request returns every task, and success replaces the whole list.
     */
    override suspend fun loadTasks(): Result<Unit> {
        val result = apiCall { workflowsApi.getTasks() }
        result.onSuccess { taskDtos ->
            _tasks.value = taskDtos.toTaskDomain()
        }

        return result.mapToUnit()
    }

    /**
     * Guards and appends like the other load-more methods, comparing the loaded result count with
     * totalCount. The status and searchQuery should match the reload being extended, since each
     * page is filtered by them.
     */
    override suspend fun loadMoreHrActions(
        searchQuery: String?,
        status: HrActions.HrActionItem.HrActionStatus,
    ): Result<Unit> {
        // To prevent from unnecessary page load
        val hrActions = _hrActions.value
        if (hrActions != null && hrActions.result.size == hrActions.totalCount) {
            return Result.success(Unit)
        }

        currentHrActionsPage++

        val result = loadHrActions(searchQuery, status)
        result.onSuccess { hrActionsDto ->
            _hrActions.update { hrActions ->
                val hrActionsDomain = hrActionsDto.toDomain()
                hrActions?.copy(
                    totalCount = hrActionsDomain.totalCount,
                    result = hrActions.result + hrActionsDomain.result,
                )
            }
        }

        return result.mapToUnit()
    }

    /**
     * Starts the HR action list over at page 0 for the given status and query, replacing any
     * stored result on success.
     */
    override suspend fun reloadHrActions(
        searchQuery: String?,
        status: HrActions.HrActionItem.HrActionStatus,
    ): Result<Unit> {
        currentHrActionsPage = 0

        val result = loadHrActions(searchQuery, status)
        result.onSuccess { hrActionsDto ->
            _hrActions.update { hrActionsDto.toDomain() }
        }

        return result.mapToUnit()
    }

    /**
     * Builds one request that launches the catalog design at stepId for all the given employees. A
     * step without a due date is sent with an empty dueDate string rather than left out.
     */
    override suspend fun createWorkflow(
        catalogId: Long,
        stepId: String,
        employees: List<LaunchEmployee>,
        dueDateSteps: List<DueDateStep>,
    ): Result<Unit> {
        val requestDto = CreateWorkflowRequestDto(
            users = employees.map { launchEmployee ->
                CreateWorkflowRequestDto.UserDto(
                    companyId = launchEmployee.companyId,
                    employeeId = launchEmployee.id,
                )
            },
            stepGroups = dueDateSteps.map { dueDateStep ->
                CreateWorkflowRequestDto.StepDto(
                    id = dueDateStep.id,
                    dueDate = dueDateStep.dueDate?.format().orEmpty(),
                )
            },
        )

        // The catalog id is sent, as text, as the designId value.
        val result = apiCall {
            workflowsApi.createWorkflow(
                designId = catalogId.toString(),
                stepId = stepId,
                request = requestDto,
            )
        }

        // On success the ids of the created workflows are logged before the payload is reduced to
        // Unit; getOrThrow cannot throw here because isSuccess was checked. Failures pass through
        // unchanged.
        return if (result.isSuccess) {
            Timber.d(
                "[WorkflowsRepositoryImpl]::[createWorkflow]::" +
                        "[workflow created ids: ${result.getOrThrow().joinToString { it.id.toString() }}]"
            )
            Result.success(Unit)
        } else result.mapToUnit()
    }

    /**
     * The status is sent as its text id from HrActionStatus.id. includeTotalCount asks for the
     * totalCount that loadMoreHrActions compares against. The search text becomes a single filter
     * value checked against every FilterPropertyDto entry, and a null query is sent as an empty
     * string.
     */
    private suspend fun loadHrActions(searchQuery: String?, status: HrActions.HrActionItem.HrActionStatus) =
        apiCall {
            workflowsApi.getHrActions(
                status = status.id,
                request =
                HrActionsRequestDto(
                    queryParams =
                    HrActionsRequestDto.QueryParamsDto(
                        limit = PAGE_SIZE,
                        offset = currentHrActionsPage * PAGE_SIZE,
                        includeTotalCount = true,
                    ),
                    isMobile = true,
                    filters =
                    listOf(
                        HrActionsRequestDto.FilterDto(
                            values = listOf(searchQuery.orEmpty()),
                            properties = HrActionsRequestDto.FilterDto.FilterPropertyDto.entries,
                        )
                    ),
                ),
            )
        }

    /**
     * Mirrors loadCatalogItems, with launchDate ascending as the sort order and
     * currentApprovalsPage for the offset.
     */
    private suspend fun loadApprovals(searchQuery: String?) = apiCall {
        val companyCode = userSessionRepository.getUserSessionOrThrow().companyCode
        val queryParams = ApprovalsRequestDto.QueryParamsDto(
            limit = PAGE_SIZE,
            offset = currentApprovalsPage * PAGE_SIZE,
            sort = "launchDate:asc",
        )
        workflowsApi.getApprovals(
            request = ApprovalsRequestDto(
                companyId = companyCode,
                queryParams = queryParams,
                searchQuery = searchQuery,
            )
        )
    }
}

/**
 * Shared page size for catalog, approval and HR action requests; changing it changes every offset,
 * since offset = page × PAGE_SIZE.
 */
private const val PAGE_SIZE = 100

/**
 * Initial filter list; the ids are the strings that selectCatalogFilter matches against.
 */
private val catalogFiltersMock = listOf(
    CatalogFilter("1", "All", isSelected = true),
    CatalogFilter("2", "Promotion", isSelected = false),
    CatalogFilter("3", "Category", isSelected = false),
    CatalogFilter("4", "Employee Change", isSelected = false),
    CatalogFilter("5", "Leave of Absence", isSelected = false)
)
/**
 * Fixed value returned by getConditionalPath: one condition, and a SkipStep result when that
 * condition is met.
 */
private val conditionalPathMock = ConditionalPath(
    conditions = listOf(
        ConditionalPath.Condition(
            title = "Work Location = California",
            form = Form(
                title = "California Final Check",
                text = "Acknowledgement",
                taskType = TaskType.AdminTask
            ),
            participants = "Target Employee",
            approvals = listOf("Alex Sample")
        )
    ),
    unmetResults = emptyList(),
    metResults = listOf(
        ConditionalPath.ConditionResult.SkipStep
    )
)

//region To Domain
private fun TaskDetailDto.toDomain(): TaskDetail = TaskDetail(
    id = id,
    name = name,
    completedBy = completedBy.toDomain(),
    targetEmployee = targetEmployee.toDomain(),
    workflowDetail = workflowDetail,
    note = note,
    taskSteps = taskSteps.toTaskStepDomain()
)

/**
 * position is always null, and the name joins first and last name with one space; hireDate goes
 * through parseMixedUTCToInstant.
 */
private fun EmployeeDto.toDomain(): Employee = Employee(
    id = employeeId,
    name = "$firstName $lastName",
    imageUrl = imageUrl,
    position = null,
    employedSinceDate = hireDate.parseMixedUTCToInstant()
)

/**
 * A missing dueDate stays null instead of being parsed.
 */
private fun TaskDto.toDomain(): Task = Task(
    experienceId = experienceId,
    name = name,
    description = description,
    assignedBy = assignedBy,
    link = link,
    dueDate = dueDate?.parseMixedUTCToInstant()
)

internal fun List<TaskDto>.toTaskDomain(): List<Task> = map { task -> task.toDomain() }

/**
 * description is always empty and a null route becomes an empty string; an unrecognised taskType
 * label maps to null.
 */
private fun TaskStepDto.toDomain(): TaskStep = TaskStep(
    id = stepId,
    taskType = TaskType.fromIdOrNull(taskType),
    name = workflowStepGroupName,
    status = status,
    description = "",
    route = route.orEmpty()
)

private fun List<TaskStepDto>.toTaskStepDomain(): List<TaskStep> = map { task -> task.toDomain() }

/**
 * Picks the step whose workflowStepGroupId equals the experience's stepGroupId and fills most
 * fields from it, or returns null when no step matches. name comes from the step's workflowName,
 * and workflowName from the experience's own name. taskSteps still covers all steps, not only the
 * matched one.
 */
internal fun ApprovalDetailExperienceDto.toDomain(approvalFlow: ApprovalDetail.ApprovalFlow): ApprovalDetail? {
    val targetStep = steps.firstOrNull { step -> step.workflowStepGroupId == stepGroupId }
        ?: return null
    return ApprovalDetail(
        id = experienceId,
        name = targetStep.workflowName,
        workflowName = name,
        completedBy = targetStep.assignedToEmployee.toDomain(),
        targetEmployee = targetStep.targetEmployee.toDomain(),
        stepName = targetStep.workflowStepGroupName,
        stepDescription = targetStep.workflowStepGroupDescription,
        dueDate = dueDate?.parseMixedUTCToInstant(),
        completedDate = targetStep.completedDateUtc?.parseMixedUTCToInstant(),
        taskSteps = steps.toTaskStepDomain(),
        approvalFlow = approvalFlow
    )
}

/**
 * Approvers keep their list order.
 */
private fun ApprovalDetailProcessFlowDto.toDomain(): ApprovalDetail.ApprovalFlow = ApprovalDetail.ApprovalFlow(
    created = createdTimeUtc.parseMixedUTCToInstant(),
    approvers = approvers.map { approver ->
        ApprovalDetail.Approver(
            name = approver.employeeName,
            id = approver.employeeId,
            companyId = approver.companyId,
            approvalStatus = approver.approvalStatus.toDomain()
        )
    }
)

private fun CatalogDto.toDomain(): Catalog = Catalog(
    totalCount = totalCount,
    data = data.toDomain()
)

private fun ApprovalsDto.toDomain(): Approvals = Approvals(
    totalCount = totalCount,
    data = data.toApprovalItemDomain()
)

/**
 * None, NotInitialized and Pending all collapse to Pending. The when has no else branch, so a new
 * ApprovalStatusTypeDto entry will not compile until it is mapped here.
 */
private fun ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.toDomain(): ApprovalStatus = when (this) {
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.None,
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.NotInitialized,
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.Pending -> ApprovalStatus.Pending
    ApprovalDetailProcessFlowDto.ApprovalStatusTypeDto.Approved -> ApprovalStatus.Approved
}

private fun List<CatalogDto.CatalogItemDto>.toDomain(): List<Catalog.CatalogItem> =
    map { catalogItem -> catalogItem.toDomain() }

private fun CatalogDto.CatalogItemDto.toDomain(): Catalog.CatalogItem = Catalog.CatalogItem(
    id = id,
    designDescription = designDescription,
    designName = designName,
    categoryName = categoryName
)

private fun List<ApprovalsDto.ApprovalDto>.toApprovalItemDomain(): List<Approvals.ApprovalItem> =
    map { catalogItem -> catalogItem.toDomain() }

private fun ApprovalsDto.ApprovalDto.toDomain(): Approvals.ApprovalItem =
    Approvals.ApprovalItem(
        experienceId = experienceId,
        workflowName = workflowName,
        employeeNameWithId = employeeNameWithId
    )

/**
 * pageCount is passed through, but paging in this repository relies on totalCount only.
 */
private fun HrActionsDto.toDomain(): HrActions = HrActions(
    totalCount = totalCount,
    pageCount = pageCount,
    result = result.toHrActionItemDomain()
)

private fun List<HrActionsDto.HrActionDto>.toHrActionItemDomain(): List<HrActions.HrActionItem> =
    map { catalogItem -> catalogItem.toDomain() }

private fun HrActionsDto.HrActionDto.toDomain(): HrActions.HrActionItem = HrActions.HrActionItem(
    id = id,
    status = HrActions.HrActionItem.HrActionStatus.fromIdOrNull(status),
    beginCheckDate = beginCheckDate?.let {
        // Expects month, day, then four-digit year, separated by slashes. parseOrNull turns
        // malformed text into a null beginCheckDate instead of throwing; a missing beginCheckDate
        // also gives null.
        val options = LocalDate.Format { byUnicodePattern("MM/dd/yyyy") }
        options.parseOrNull(it)
    },
    employeeNameWithId = employeeNameWithId,
    designType = HrActions.HrActionItem.HrActionDesignType.fromIdOrNull(designType)
)

/**
 * Text labels that fromIdOrNull compares with the DTO's designType; each label needs to be unique,
 * since the first entry with a matching label wins.
 */
private val HrActions.HrActionItem.HrActionDesignType.id: String
    get() {
        return when (this) {
            HrActions.HrActionItem.HrActionDesignType.Compensation -> "Status Change Compensation"
            HrActions.HrActionItem.HrActionDesignType.LeaveOfAbsence -> "Status Change Leave of Absence"
            HrActions.HrActionItem.HrActionDesignType.Position -> "Status Change Position"
            HrActions.HrActionItem.HrActionDesignType.Termination -> "Status Change Termination"
            HrActions.HrActionItem.HrActionDesignType.Reactivate -> "Status Change Reactivate"
            HrActions.HrActionItem.HrActionDesignType.Rehire -> "Status Change Rehire"
        }
    }

/**
 * Linear search over entries; an unknown label yields null instead of throwing.
 */
private fun HrActions.HrActionItem.HrActionDesignType.Companion.fromIdOrNull(id: String): HrActions.HrActionItem.HrActionDesignType? =
    HrActions.HrActionItem.HrActionDesignType.entries.firstOrNull { it.id == id }

/**
 * These labels are used in both directions: loadHrActions sends them as the status parameter, and
 * fromIdOrNull reads incoming status text with them.
 */
private val HrActions.HrActionItem.HrActionStatus.id: String
    get() {
        return when (this) {
            HrActions.HrActionItem.HrActionStatus.All -> "All"
            HrActions.HrActionItem.HrActionStatus.Complete -> "Complete"
            HrActions.HrActionItem.HrActionStatus.Draft -> "Draft"
            HrActions.HrActionItem.HrActionStatus.Launched -> "Launched"
            HrActions.HrActionItem.HrActionStatus.Rescinded -> "Rescinded"
        }
    }

private fun HrActions.HrActionItem.HrActionStatus.Companion.fromIdOrNull(id: String): HrActions.HrActionItem.HrActionStatus? =
    HrActions.HrActionItem.HrActionStatus.entries.firstOrNull { it.id == id }

/**
 * designType fills category, and toGroups turns the workflow content into groups.
 */
private fun CatalogItemDto.toDomain(): CatalogItem = CatalogItem(
    id = id,
    name = designName,
    description = designDescription,
    category = designType,
    groups = content.toGroups()
)

/**
 * Builds one group per step group, in list order. Only the group's steps that have a viewId become
 * group steps, each described by the text of its matching views. participantType comes from the
 * permission value of the first action of the group's first User or Participant step. Examples:
 * "current" counts the participants in that step's view meta, or 0 if there are none; "a:b" gives
 * SpecificUser("b", "a"); "a:b:c", an empty value, or no participant step falls back to
 * LaunchedOn.
 */
private fun CatalogItemDto.ContentDto.toGroups(): List<CatalogItem.Group> =
    workflow.stepGroups.map { stepGroup ->
        val steps = workflow.steps.filter { step -> step.stepGroupId == stepGroup.id && step.viewId.isNotNull() }
        // Null when the group has no User or Participant step; the plain let below still runs
        // then, so the null reaches the when and ends in LaunchedOn.
        val participantStep = workflow.steps.toParticipantStep(stepGroup.id)
        CatalogItem.Group(
            id = stepGroup.id,
            name = stepGroup.name,
            steps = steps.map { step ->
                CatalogItem.Group.Step(
                    id = step.id,
                    name = step.name,
                    descriptionParts = views.filter { view -> view.id == step.viewId }.toDescriptionParts(),
                    taskType = step.taskType?.let { TaskType.fromIdOrNull(it) }
                )
            },
            participantType = participantStep
                ?.actions?.firstOrNull()?.permissionSets?.toParticipantValue()
                .let { permission ->
                    when(permission) {
                        "launchedOn"      -> CatalogItem.Group.ParticipantType.LaunchedOn
                        "directSupervisor"-> CatalogItem.Group.ParticipantType.DirectSupervisor
                        "current"         -> CatalogItem.Group.ParticipantType.Current(
                            participantCount = participantStep
                                ?.let { step -> views.firstOrNull { view -> step.viewId == view.id } }
                                ?.meta?.participants?.size ?: 0
                        )
                        // Specific users are encoded as two parts separated by ':'
                        else              -> permission
                            ?.split(":")
                            ?.takeIf { it.size == 2 }
                            ?.let { CatalogItem.Group.ParticipantType.SpecificUser(it[1], it[0]) }
                            ?: CatalogItem.Group.ParticipantType.LaunchedOn
                    }
                }
        )
    }

/**
 * Keeps view, section and component order, and drops components that have no displayText.
 */
private fun List<CatalogItemDto.ContentDto.ViewDto>.toDescriptionParts(): List<String> =
    this.flatMap { view -> view.sections }
        .flatMap { section -> section.components }
        .mapNotNull { component -> component.displayText }

/**
 * An empty string results when no Allow set holds a Participant or User permission.
 * Sets of any other type are ignored. Among matches, the earliest in list order wins.
 */
private fun List<CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto>.toParticipantValue(): String =
    this.filter { permissions ->
        permissions.permissionSetType == CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto.PermissionStatusDto.Allow
    }.flatMap { permissions -> permissions.permissions }
        .firstOrNull { permission -> 
            permission.type == CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto.PermissionDto.TypeDto.Participant
            || permission.type == CatalogItemDto.ContentDto.WorkflowDto.StepDto.ActionDto.PermissionsDto.PermissionDto.TypeDto.User
        }?.value.orEmpty()

/**
 * Returns the first step in list order that belongs to the group and has type User or Participant,
 * or null if there is none.
 */
private fun List<CatalogItemDto.ContentDto.WorkflowDto.StepDto>.toParticipantStep(stepGroupId: String): CatalogItemDto.ContentDto.WorkflowDto.StepDto? =
    this.firstOrNull { step ->
        step.stepGroupId == stepGroupId
        && (step.stepType == CatalogItemDto.ContentDto.WorkflowDto.StepDto.StepTypeDto.User
        || step.stepType == CatalogItemDto.ContentDto.WorkflowDto.StepDto.StepTypeDto.Participant)
    }

/**
 * Matches the exact text labels, spaces included; any other text, including a difference in case,
 * gives null.
 */
private fun TaskType.Companion.fromIdOrNull(id: String): TaskType? = when (id) {
    "Survey" -> TaskType.Survey
    "Admin Task" -> TaskType.AdminTask
    "Skill" -> TaskType.Skill
    "Data Collection" -> TaskType.DataCollection
    "Fillable Form" -> TaskType.FillableForm
    "Training" -> TaskType.Training
    else -> null
}
//endregion
