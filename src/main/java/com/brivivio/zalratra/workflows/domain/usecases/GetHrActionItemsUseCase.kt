package com.brivivio.zalratra.workflows.domain.usecases

import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.HrActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHrActionItemsUseCase(
    private val workflowsRepository: WorkflowsRepository,
) {
    /**
     * The HR actions the repository holds, as their items only; the counts stay with the
     * repository's paging.
     */
    operator fun invoke(): Flow<List<HrActions.HrActionItem>> =
        workflowsRepository.hrActions.map { it.result }
}
