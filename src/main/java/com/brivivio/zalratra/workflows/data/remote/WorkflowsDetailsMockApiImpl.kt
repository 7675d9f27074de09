/*
 * Serves task detail from in-memory sample data. Only the id "1" succeeds. Any other id returns
 * Result.failure holding a RuntimeException("Missing data"), so callers check the Result instead
 * of catching.
 */
package com.brivivio.zalratra.workflows.data.remote

import com.brivivio.zalratra.workflows.data.model.TaskDetailDto

class WorkflowsDetailsMockApiImpl: WorkflowsDetailMockApi {
    override suspend fun getTaskDetail(id: String): Result<TaskDetailDto> {
        return try {
            if (id != mockTaskDetail.id) {
                throw RuntimeException("Missing data")
            }

            return Result.success(mockTaskDetail)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
