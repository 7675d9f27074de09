package com.brivivio.zalratra.workflows.data

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.workflows.data.model.ApprovalsRequestDto
import com.brivivio.zalratra.workflows.data.model.CatalogRequestDto
import com.brivivio.zalratra.workflows.data.model.CreateWorkflowRequestDto
import com.brivivio.zalratra.workflows.data.model.HrActionsRequestDto
import com.brivivio.zalratra.workflows.data.remote.WorkflowsApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailMockApi
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.ApprovalDetail
import com.brivivio.zalratra.workflows.domain.model.Approvals
import com.brivivio.zalratra.workflows.domain.model.Catalog
import com.brivivio.zalratra.workflows.domain.model.CatalogFilter
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.domain.model.DueDateStep
import com.brivivio.zalratra.workflows.domain.model.HrActions
import com.brivivio.zalratra.workflows.domain.model.LaunchEmployee
import com.brivivio.zalratra.workflows.domain.model.Task
import com.brivivio.zalratra.workflows.domain.model.TaskDetail

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import timber.log.Timber

class WorkflowsRepositoryImpl(
    private val workflowsDetailMockApi: WorkflowsDetailMockApi,
    private val workflowsDetailApi: WorkflowsDetailApi,
    private val workflowsApi: WorkflowsApi,
    private val userSessionRepository: UserSessionRepository,
) : WorkflowsRepository {
    /**
     * Stays null until the first successful reload, so the public flow emits nothing before that.
     * Later pages are appended only onto an existing catalog.
     */
    private val _catalogItems = MutableStateFlow<Catalog?>(null)
    /**
     * filterNotNull keeps collectors from seeing the initial null, and they receive only the item
     * list, not totalCount.
     */
    override val catalogItems: Flow<List<Catalog.CatalogItem>> = _catalogItems
        .filterNotNull().map { it.data }

    private val _approvals = MutableStateFlow<Approvals?>(null)
    override val approvals: Flow<Approvals> = _approvals
        .filterNotNull()

    private val _tasks = MutableStateFlow<List<Task>?>(null)
    override val tasks: Flow<List<Task>> = _tasks
        .filterNotNull()

    private val _hrActions = MutableStateFlow<HrActions?>(null)
    override val hrActions: Flow<HrActions> = _hrActions
        .filterNotNull()

    /**
     * Starts from catalogFiltersMock rather than a network result. Selection is changed only
     * through selectCatalogFilter.
     */
    private val _catalogFilters = MutableStateFlow(catalogFiltersMock)
    override val catalogFilters: Flow<List<CatalogFilter>> get() = _catalogFilters

    private var currentCatalogPage = 0
    private var currentApprovalsPage = 0
    private var currentHrActionsPage = 0

    override suspend fun getCatalogItem(id: Long): CatalogItem? = apiCall {
        workflowsApi.getCatalogItem(id = id)
    }.map { it.toDomain() }.getOrNull()

    /**
     * Marks only the filter with the matching id as selected and clears all the others. An unknown
     * id leaves every filter unselected.
     */
    override fun selectCatalogFilter(id: String) {
        _catalogFilters.update { filters ->
            filters.map { it.copy(selected = it.id == id) }
        }
    }

    override suspend fun getTaskDetail(id: String?): TaskDetail? =
        workflowsDetailMockApi.getTaskDetail(id = id).map {
            it.toDomain()
        }.getOrNull()

    /**
     * The experience request runs concurrently with the current-steps and process-flow requests. A
     * failed current-steps call returns null, but coroutineScope still waits for the experience
     * request to finish.
     */
    override suspend fun getApprovalDetail(id: Long): ApprovalDetail? = coroutineScope {
        val experienceDeferred = async { loadApprovalDetailExperience(id = id) }

        val currentStepIds = loadApprovalDetailCurrentSteps(id = id).map { stepIdList ->
            stepIdList.map { it.id }
        }.getOrNull() ?: return@coroutineScope null

        // Only the first current step is used. With no current steps, no process-flow request is
        // made.
        val currentStepId = currentStepIds.firstOrNull()

        val processFlowDto = if (currentStepId != null) {
            loadApprovalDetailProcessFlow(id = id, stepId = currentStepId).getOrNull()
        } else null

        // A failed or skipped process-flow load does not fail the whole detail. An empty flow is
        // substituted below, and only an experience failure yields null.
        val experienceDto = experienceDeferred.await()

        experienceDto.map { experienceDto ->
            val processFlowDomain =
                processFlowDto?.toDomain() ?: ApprovalDetail.ApprovalFlow(
                    finalMessage = null,
                    stepsGroups = emptyList(),
                )
            val experienceDomain = experienceDto.toDomain(processFlow = processFlowDomain)
            experienceDomain
        }.getOrNull()
    }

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
     * Returns the same value whatever stepId is passed.
     */
    override suspend fun getConditionalPath(stepId: String?): ConditionalPath =
        conditionalPathMock

    override suspend fun loadMoreCatalogItems(searchQuery: String?): Result<Unit> {
        // To prevent from unnecessary page load
        val catalog = _catalogItems.value
        // When every item has been loaded, no request is sent. This check applies only after a
        // reload has filled the state.
        if (catalog != null && catalog.data.size == catalog.totalCount) {
            return Result.success(Unit)
        }

        // The page counter advances before the request, so it also advances when the request
        // fails.
        currentCatalogPage++

        val result = loadCatalogItems(searchQuery)
        result.onSuccess { catalogDto ->
            _catalogItems.update { catalog ->
                val catalogDomain = catalogDto.toDomain()
                // If no reload has populated the state yet, this yields null and the fetched page
                // is discarded.
                catalog?.copy(
                    totalCount = catalogDomain.totalCount,
                    data = catalog.data + catalogDomain.data,
                )
            }
        }

        return result.mapToUnit()
    }

    override suspend fun reloadCatalogItems(searchQuery: String?): Result<Unit> {
        // Reset before loading so loadCatalogItems requests from offset 0. The result then
        // replaces the state instead of being appended.
        currentCatalogPage = 0

        val result = loadCatalogItems(searchQuery)
        result.onSuccess { catalogDto ->
            _catalogItems.update { catalogDto.toDomain() }
        }

        return result.mapToUnit()
    }

    private suspend fun loadCatalogItems(searchQuery: String?) = apiCall {
        // getUserSessionOrThrow is called inside apiCall, so a missing session comes back through
        // the returned Result.
        val companyCode = userSessionRepository.getUserSessionOrThrow().companyCode
        // Pages hold 100 items. For example, page 2 gives skip = 200 and requests items 200 to
        // 299.
        val queryParams = CatalogRequestDto.QueryParamsDto(
            take = 100,
            skip = currentCatalogPage * 100,
            order = "designName:asc",
        )
        workflowsApi.getCatalog(
            request = CatalogRequestDto(
                companyCode = companyCode,
                queryParams = queryParams,
                searchTerm = searchQuery,
            )
        )
    }

    override suspend fun loadMoreApprovals(searchQuery: String?): Result<Unit> {
        // To prevent from unnecessary page load
        val approvals = _approvals.value
        // Same end-of-list check as the catalog: nothing is requested once data.size reaches
        // totalCount.
        if (approvals != null && approvals.data.size == approvals.totalCount) {
            return Result.success(Unit)
        }

        currentApprovalsPage++

        val result = loadApprovals(searchQuery)
        result.onSuccess { approvalsDto ->
            _approvals.update { approvals ->
                val approvalsDomain = approvalsDto.toDomain()
                // Null state (no prior reload) drops the fetched page, as with the catalog.
                approvals?.copy(
                    totalCount = approvalsDomain.totalCount,
                    data = approvals.data + approvalsDomain.data,
                )
            }
        }

        return result.mapToUnit()
    }

    override suspend fun reloadApprovals(searchQuery: String?): Result<Unit> {
        currentApprovalsPage = 0

        val result = loadApprovals(searchQuery)
        result.onSuccess { approvalsDto ->
            _approvals.update { approvalsDto.toDomain() }
        }

        return result.mapToUnit()
    }

    override suspend fun loadTasks(): Result<Unit> {
        val result = apiCall { workflowsApi.getTasks() }
        // Tasks are not paged. Each successful load replaces the whole list.
        result.onSuccess { taskDtos ->
            _tasks.value = taskDtos.toTaskDomain()
        }

        return result.mapToUnit()
    }

    override suspend fun loadMoreHrActions(
        searchQuery: String?,
        status: HrActions.HrActionItem.HrActionStatus,
    ): Result<Unit> {
        // To prevent from unnecessary page load
        val hrActions = _hrActions.value
        // HrActions count loaded entries through result rather than data.
        if (hrActions != null && hrActions.result.size == hrActions.totalCount) {
            return Result.success(Unit)
        }

        // The counter is shared by every status, so changing status needs reloadHrActions to start
        // again at page 0.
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
            steps = dueDateSteps.map { dueDateStep ->
                CreateWorkflowRequestDto.StepDto(
                    id = dueDateStep.id,
                    dueDate = dueDateStep.dueDate?.format().orEmpty(),
                )
            },
        )

        val result = apiCall {
            workflowsApi.createWorkflow(
                catalogId = catalogId.toString(),
                stepId = stepId,
                request = requestDto,
            )
        }

        // getOrThrow below cannot throw, because isSuccess has been checked. The created ids are
        // only logged, and callers get Unit.
        return if (result.isSuccess) {
            Timber.d(
                "[WorkflowsRepositoryImpl]::[createWorkflow]::" +
                        "[workflow created ids: ${result.getOrThrow().joinToString { it.id.toString() }}]"
            )
            Result.success(Unit)
        } else result.mapToUnit()
    }

    private suspend fun loadHrActions(searchQuery: String?, status: HrActions.HrActionItem.HrActionStatus) =
        apiCall {
            workflowsApi.getHrActions(
                status = status.getId(),
                request =
                HrActionsRequestDto(
                    queryParams =
                    HrActionsRequestDto.QueryParamsDto(
                        take = 100,
                        skip = currentHrActionsPage * 100,
                        count = true,
                    ),
                    isFilterChanged = true,
                    filters =
                    listOf(
                        HrActionsRequestDto.FilterDto(
                            filter = listOf(searchQuery.orEmpty()),
                            filterProperty = HrActionsRequestDto.FilterDto.FilterPropertyDto.entries,
                        )
                    ),
                ),
            )
        }

    private suspend fun loadApprovals(searchQuery: String?) = apiCall {
        val companyCode = userSessionRepository.getUserSessionOrThrow().companyCode
        // Approvals are ordered by launchDate ascending, so appended pages continue that order.
        val queryParams = ApprovalsRequestDto.QueryParamsDto(
            take = 100,
            skip = currentApprovalsPage * 100,
            order = "launchDate:asc",
        )
        workflowsApi.getApprovals(
            request = ApprovalsRequestDto(
                companyCode = companyCode,
                queryParams = queryParams,
                searchTerm = searchQuery,
            )
        )
    }
}
