/*
 * Registers the workflows repository, mock detail API and approval and HR-action use cases with
 * the injector as a single module.
 */
package com.brivivio.zalratra.workflows

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.workflows.data.WorkflowsDetailMockApi
import com.brivivio.zalratra.workflows.data.WorkflowsDetailsMockApiImpl
import com.brivivio.zalratra.workflows.data.WorkflowsRepositoryImpl
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.usecases.GetApprovalItemsUseCase
import com.brivivio.zalratra.workflows.domain.usecases.GetHrActionItemsUseCase

fun Injector.registerWorkflowsModule() {
    modules(
        module {
            // The implementation is bound to its interface, so consumers ask for
            // WorkflowsRepository rather than the implementation.
            singleOf(::WorkflowsRepositoryImpl) bind WorkflowsRepository::class
            singleOf(::WorkflowsDetailsMockApiImpl) bind WorkflowsDetailMockApi::class
            // The use cases use factoryOf rather than singleOf and have no interface binding, so
            // they are requested by their own class.
            factoryOf(::GetApprovalItemsUseCase)
            factoryOf(::GetHrActionItemsUseCase)
        }
    )
}
