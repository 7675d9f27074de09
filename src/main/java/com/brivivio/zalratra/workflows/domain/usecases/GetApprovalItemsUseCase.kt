package com.brivivio.zalratra.workflows.domain.usecases

import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.Approvals
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetApprovalItemsUseCase(
    private val workflowsRepository: WorkflowsRepository,
) {
    /**
     * The approvals the repository holds, as their items only; totalCount stays with the repository's
     * paging.
     */
    operator fun invoke(): Flow<List<Approvals.ApprovalItem>> =
        workflowsRepository.approvals.map { it.data }
}
