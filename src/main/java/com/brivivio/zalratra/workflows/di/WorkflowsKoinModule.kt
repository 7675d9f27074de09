/*
 * Registers the workflows feature's dependencies with the app's Injector as one module: the two
 * remote API types, the repository and a detail mock API are declared first, two use cases follow,
 * and the screen view models come last. Each view model and use case gets its constructor
 * arguments from types registered with the injector.
 */
package com.brivivio.zalratra.workflows.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.workflows.data.WorkflowsRepositoryImpl
import com.brivivio.zalratra.workflows.data.remote.WorkflowsApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailMockApi
import com.brivivio.zalratra.workflows.data.remote.WorkflowsDetailsMockApiImpl
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.usecases.GetApprovalItemsUseCase
import com.brivivio.zalratra.workflows.domain.usecases.GetHrActionItemsUseCase
import com.brivivio.zalratra.workflows.presentation.approvaldetail.WorkflowsApprovalDetailViewModel
import com.brivivio.zalratra.workflows.presentation.approvals.WorkflowsApprovalsViewModel
import com.brivivio.zalratra.workflows.presentation.approvestepnote.WorkflowsApproveStepNoteViewModel
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel
import com.brivivio.zalratra.workflows.presentation.conditionalpath.ConditionalPathViewModel
import com.brivivio.zalratra.workflows.presentation.declinestepnote.WorkflowsDeclineStepNoteViewModel
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel
import com.brivivio.zalratra.workflows.presentation.permissions.WorkflowsPermissionsViewModel
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepViewModel
import com.brivivio.zalratra.workflows.presentation.root.WorkflowsPagerViewModel
import com.brivivio.zalratra.workflows.presentation.taskdetail.WorkflowsTaskDetailViewModel
import com.brivivio.zalratra.workflows.presentation.tasks.WorkflowsTasksViewModel

/**
 * Must run on the Injector before any workflows screen requests its view model, because all of the
 * feature's declarations live only in the module passed to modules here.
 */
fun Injector.registerWorkflowsModule() {
    modules(module {
        // The API interfaces are registered by type parameter alone, using the singleOf overload
        // imported from coredata.api rather than the constructor-reference form used for the
        // implementations below.
        singleOf<WorkflowsApi>()
        singleOf<WorkflowsDetailApi>()
        // The binding exposes the implementation under the WorkflowsRepository interface, so code
        // that asks for the interface receives this shared instance.
        singleOf(::WorkflowsRepositoryImpl) bind WorkflowsRepository::class
        singleOf(::WorkflowsDetailsMockApiImpl) bind WorkflowsDetailMockApi::class
        // The use cases use factoryOf instead of singleOf, so each request yields a new instance
        // rather than a shared one.
        factoryOf(::GetApprovalItemsUseCase)
        factoryOf(::GetHrActionItemsUseCase)
        // Each view model is declared by constructor reference, so every constructor parameter
        // must have a matching registration; adding a parameter without one breaks resolution of
        // that screen.
        viewModelOf(::WorkflowsCatalogDetailViewModel)
        viewModelOf(::WorkflowsApprovalsViewModel)
        viewModelOf(::WorkflowsTasksViewModel)
        viewModelOf(::WorkflowsTaskDetailViewModel)
        viewModelOf(::WorkflowsHrActionsViewModel)
        viewModelOf(::WorkflowsPagerViewModel)
        viewModelOf(::WorkflowsCatalogPageViewModel)
        viewModelOf(::WorkflowsApprovalDetailViewModel)
        viewModelOf(::ConditionalPathViewModel)
        viewModelOf(::WorkflowsReviewStepViewModel)
        viewModelOf(::WorkflowsPermissionsViewModel)
        viewModelOf(::WorkflowsApproveStepNoteViewModel)
        viewModelOf(::WorkflowsDeclineStepNoteViewModel)
        viewModelOf(::WorkflowsDueDateStepViewModel)
    })
}
