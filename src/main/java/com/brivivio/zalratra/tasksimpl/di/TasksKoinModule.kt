/*
 * Registers the tasks feature's dependencies with the injector under the caller's instance scope.
 * The module provides a Retrofit-backed TasksApi, a use case created fresh on each request, a
 * shared repository and three view models. A second function lists the tasks feature's injected
 * parameter classes.
 */
package com.brivivio.zalratra.tasksimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.tasksapi.domain.usecase.GetTasksHomeFilterQueryUseCase
import com.brivivio.zalratra.tasksimpl.data.TasksRepositoryImpl
import com.brivivio.zalratra.tasksimpl.data.remote.TasksApi
import com.brivivio.zalratra.tasksimpl.domain.GetTasksHomeFilterQueryUseCaseImpl
import com.brivivio.zalratra.tasksimpl.domain.TasksRepository
import com.brivivio.zalratra.tasksimpl.presentation.TasksViewModel
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailParameters
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailViewModel
import com.brivivio.zalratra.tasksimpl.presentation.screens.TasksI9VerificationWebContentViewModel
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf

fun Injector.registerTasksModule(instanceScope: InstanceScope) {
    modules(
        module {
            // One TasksApi is created on first request and then reused.
            single<TasksApi> {
                // The Retrofit instance is chosen by the API family the interface belongs to
                val qualifier = when {
                    // Api is checked before LegacyApi, so an interface extending both gets the Api
                    // Retrofit instance.
                    Api::class.isSuperclassOf(TasksApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(TasksApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${TasksApi::class.simpleName}. Only Api and LegacyApi are supported.",
                    )
                }

                // A Retrofit must already be registered under the chosen type qualifier, or
                // resolution fails when TasksApi is first requested.
                val retrofitInstance = get<Retrofit>(qualifier)

                retrofitInstance.create(TasksApi::class.java)
            }

            // As a factory, each request builds a new use case instance.
            factoryOf(::GetTasksHomeFilterQueryUseCaseImpl) bind GetTasksHomeFilterQueryUseCase::class
            // A single repository instance is shared by every consumer of TasksRepository.
            singleOf(::TasksRepositoryImpl) bind TasksRepository::class

            viewModelOf(::EmployeeVoiceDetailViewModel)
            viewModelOf(::TasksI9VerificationWebContentViewModel)
            viewModelOf(::TasksViewModel)
        },
        instanceScope,
    )
}

/**
 * Holds one entry, the class of EmployeeVoiceDetailParameters.
 */
fun tasksInjectedParamClasses(): List<KClass<*>> = listOf(
    EmployeeVoiceDetailParameters::class,
)
