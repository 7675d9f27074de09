/*
 * Declares a no-argument use case that produces a query string.
 */
package com.brivivio.zalratra.tasksapi.domain.usecase

interface GetTasksHomeFilterQueryUseCase {
    operator fun invoke(): String
}
