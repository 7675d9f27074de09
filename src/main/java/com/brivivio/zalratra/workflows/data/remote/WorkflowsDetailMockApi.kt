/*
 * Contract for loading task detail, returned as a Result instead of thrown errors.
 */
package com.brivivio.zalratra.workflows.data.remote

import com.brivivio.zalratra.workflows.data.model.TaskDetailDto

interface WorkflowsDetailMockApi {
    suspend fun getTaskDetail(id: String): Result<TaskDetailDto>
}
