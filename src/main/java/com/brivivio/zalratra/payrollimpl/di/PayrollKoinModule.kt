/*
 * Registers the payroll feature's dependency graph with the injector as a single module loaded
 * into the caller's instance scope. A PayrollApi client is built from a Retrofit instance chosen
 * by the API's base type. Two repository singletons are each exposed under several use-case types
 * and a repository type. View models are then built by constructor reference, with their
 * parameters resolved from this graph. A Retrofit instance qualified by Api or LegacyApi must
 * already be resolvable when PayrollApi is first requested.
 */
package com.brivivio.zalratra.payrollimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.payrollimpl.data.remote.PayrollApi
import com.brivivio.zalratra.payrollimpl.data.repository.PayrollRepositoryImpl
import com.brivivio.zalratra.payrollimpl.data.repository.PayrollSubmitRepositoryImpl
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollRepository
import com.brivivio.zalratra.payrollimpl.domain.repository.PayrollSubmitRepository
import com.brivivio.zalratra.payrollimpl.domain.usecase.ApproveBatchesUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetActivePayrollOverviewsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchEarningsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchListUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetBatchSummaryUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetCashRequirementsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetDeductionTotalsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetGrossEarningTotalsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetNetEarningsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetPayrollDetailUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetTaxTotalsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetTotalsCheckSummariesUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.StartPayrollSubmissionUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.SubmitPayrollUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.WaitForSubmittedPayrollUseCase
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchDetailChecksViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchDetailSummaryViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchDetailViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchesViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollCashRequirementsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollChecksViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollDeductionTotalsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollDetailViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollGrossEarningTotalsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollHomeViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollNetEarningsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollSubmitViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollTaxTotalsViewModel
import com.brivivio.zalratra.payrollimpl.presentation.PayrollTotalsViewModel
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Every definition below is created inside the given instanceScope, so the same repository and API
 * singletons are shared only by consumers resolving from that scope.
 */
fun Injector.registerPayrollModule(instanceScope: InstanceScope) {
    modules(
        module {
            // A factory definition gives each requester a new GetTotalsCheckSummariesUseCase,
            // unlike the single-instance definitions that follow.
            factoryOf(::GetTotalsCheckSummariesUseCase)
            single<PayrollApi> {
                // Picks the Retrofit instance that matches the API's base type
                val apiQualifier = when {
                    // isSuperclassOf also returns true when both classes are the same, and this
                    // branch is checked first. So if PayrollApi extended both Api and LegacyApi,
                    // the Api-qualified Retrofit would be chosen.
                    Api::class.isSuperclassOf(PayrollApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(PayrollApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${PayrollApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }
                // Retrofit.create builds a runtime implementation of the PayrollApi interface.
                // Resolution fails here if no Retrofit was registered under the chosen qualifier.
                // The when above never lets an unsupported base type reach this call.
                get<Retrofit>(apiQualifier).let { it.create(PayrollApi::class.java) }
            }
            // One PayrollRepositoryImpl instance answers requests for every listed type. For
            // example, a view model asking for GetBatchListUseCase and another asking for
            // PayrollRepository receive the same object, so any state it holds is shared between
            // them. Its constructor arguments are resolved from the graph.
            singleOf(::PayrollRepositoryImpl) bind arrayOf(
                ApproveBatchesUseCase::class,
                GetActivePayrollOverviewsUseCase::class,
                GetBatchEarningsUseCase::class,
                GetBatchListUseCase::class,
                GetBatchSummaryUseCase::class,
                GetCashRequirementsUseCase::class,
                GetDeductionTotalsUseCase::class,
                GetGrossEarningTotalsUseCase::class,
                GetNetEarningsUseCase::class,
                GetTaxTotalsUseCase::class,
                GetPayrollDetailUseCase::class,
                PayrollRepository::class,
            )
            // StartPayrollSubmissionUseCase, SubmitPayrollUseCase, WaitForSubmittedPayrollUseCase
            // and PayrollSubmitRepository all resolve to the same PayrollSubmitRepositoryImpl.
            // Anything it keeps between starting, submitting and waiting is therefore seen by
            // every consumer of those types in this scope.
            singleOf(::PayrollSubmitRepositoryImpl) bind arrayOf(
                StartPayrollSubmissionUseCase::class,
                SubmitPayrollUseCase::class,
                WaitForSubmittedPayrollUseCase::class,
                PayrollSubmitRepository::class,
            )
            // Each viewModelOf call takes its constructor parameters from the definitions above,
            // such as the use-case types bound to the repositories. A view model that needs a type
            // not registered here or elsewhere fails when it is created, not when this module is
            // loaded.
            viewModelOf(::PayrollChecksViewModel)
            viewModelOf(::PayrollDeductionTotalsViewModel)
            viewModelOf(::PayrollBatchDetailChecksViewModel)
            viewModelOf(::PayrollBatchesViewModel)
            viewModelOf(::PayrollBatchDetailViewModel)
            viewModelOf(::PayrollBatchDetailSummaryViewModel)
            viewModelOf(::PayrollCashRequirementsViewModel)
            viewModelOf(::PayrollDetailViewModel)
            viewModelOf(::PayrollGrossEarningTotalsViewModel)
            viewModelOf(::PayrollNetEarningsViewModel)
            viewModelOf(::PayrollTaxTotalsViewModel)
            viewModelOf(::PayrollHomeViewModel)
            viewModelOf(::PayrollTotalsViewModel)
            viewModelOf(::PayrollSubmitViewModel)
        },
        instanceScope = instanceScope,
    )
}
