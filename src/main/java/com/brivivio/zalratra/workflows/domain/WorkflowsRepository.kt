/*
 * Defines the data contract for the workflows screens. Lists such as approvals, catalog entries,
 * catalog filters, HR actions and tasks are observed as Flows, while single records come from
 * suspend getters keyed by id. Commands to page, reload, pick a filter or launch a workflow sit
 * beside them, and HR action paging and reloading take a status alongside the search query.
 */
package com.brivivio.zalratra.workflows.domain

import com.brivivio.zalratra.workflows.domain.model.ApprovalDetail
import com.brivivio.zalratra.workflows.domain.model.Approvals
import com.brivivio.zalratra.workflows.domain.model.Catalog
import com.brivivio.zalratra.workflows.domain.model.CatalogFilter
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.domain.model.DueDateStep
import com.brivivio.zalratra.workflows.domain.model.HrActions
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionStatus
import com.brivivio.zalratra.workflows.domain.model.LaunchEmployee
import com.brivivio.zalratra.workflows.domain.model.Task
import com.brivivio.zalratra.workflows.domain.model.TaskDetail

import kotlinx.coroutines.flow.Flow

interface WorkflowsRepository {
    suspend fun getApprovalDetail(id: Long): ApprovalDetail?
    val approvals: Flow<Approvals>
    val catalogFilters: Flow<List<CatalogFilter>>
    /**
     * Returns the detailed CatalogItem model, not the Catalog.CatalogItem rows exposed by
     * catalogItems.
     */
    suspend fun getCatalogItem(id: Long): CatalogItem?
    val catalogItems: Flow<List<Catalog.CatalogItem>>
    /**
     * Unlike the other getters, this one returns a non-null result even though stepId may be null.
     */
    suspend fun getConditionalPath(stepId: String?): ConditionalPath
    val hrActions: Flow<HrActions>
    suspend fun getTaskDetail(id: String?): TaskDetail?
    val tasks: Flow<List<Task>>

    /**
     * The load and reload calls return Result<Unit>, so loaded items reach callers only through
     * the matching Flows.
     */
    suspend fun loadMoreApprovals(searchQuery: String?): Result<Unit>
    suspend fun loadMoreCatalogItems(searchQuery: String?): Result<Unit>
    suspend fun loadMoreHrActions(
        searchQuery: String?,
        status: HrActionStatus,
    ): Result<Unit>
    suspend fun loadTasks(): Result<Unit>
    suspend fun reloadApprovals(searchQuery: String?): Result<Unit>
    suspend fun reloadCatalogItems(searchQuery: String?): Result<Unit>
    suspend fun reloadHrActions(
        searchQuery: String?,
        status: HrActionStatus,
    ): Result<Unit>
    fun selectCatalogFilter(id: String)
    /**
     * Takes the catalog entry, step, employees and due-date steps in one call and reports only
     * success or failure.
     */
    suspend fun createWorkflow(
        catalogId: Long,
        stepId: String,
        employees: List<LaunchEmployee>,
        dueDateSteps: List<DueDateStep>,
    ): Result<Unit>
}
