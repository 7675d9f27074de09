/*
 * Registers the dependency definitions for the single-employee-record feature as one Koin module
 * handed to the Injector under the caller's instance scope. The remote API is a singleton built
 * from a Retrofit instance picked by the API's supertype, and every repository then receives that
 * one API object. The team and documents repositories are factories, while the person-data and
 * skills repositories and most screen ViewModels live inside a scope qualified by
 * SingleEmployeeRecordScope, which supplies the employee identity. Callers must pass the
 * Assignment, AssignmentInfo or SavedStateHandle parameters that each ViewModel definition
 * expects.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.di

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.data.remote.SingleEmployeeRecordApi
import com.brivivio.zalratra.singleemployeerecordimpl.data.repository.SingleEmployeeRecordDocumentsRepositoryImpl
import com.brivivio.zalratra.singleemployeerecordimpl.data.repository.SingleEmployeeRecordPersonDataRepositoryImpl
import com.brivivio.zalratra.singleemployeerecordimpl.data.repository.SingleEmployeeRecordSkillsRepositoryImpl
import com.brivivio.zalratra.singleemployeerecordimpl.data.repository.SingleEmployeeRecordTeamRepositoryImpl
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordIdentity
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordDocumentsRepository
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordPersonDataRepository
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordSkillsRepository
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordTeamRepository
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.Assignment
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.AssignmentInfo
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordAssignmentSwitcherViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentDetailViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentListViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSharedViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillDetailViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSubSectionViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel

import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind as bindDefinition

import retrofit2.Retrofit

/**
 * Nothing here resolves instances; it only adds the module, so any lookup of these types must
 * happen after this call has run.
 */
fun Injector.registerSingleEmployeeRecordModule(instanceScope: InstanceScope) {
    modules(
        module {
            // Single
            single {
                // The Retrofit instance is chosen by the API's base type
                val qualifier = when {
                    // isSuperclassOf is also true when the two classes are the same. Api is tested
                    // first, so an API that extends both bases gets the Api-qualified Retrofit.
                    Api::class.isSuperclassOf(SingleEmployeeRecordApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(SingleEmployeeRecordApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${SingleEmployeeRecordApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }
                // Runs once, because the definition is a single; every later get of the API
                // returns this same Retrofit proxy.
                get<Retrofit>(qualifier).let { it.create(SingleEmployeeRecordApi::class.java) }
            }

            // Factories
            factory {
                // As a factory, each request builds a fresh repository, so no state is shared
                // between the screens that ask for it.
                SingleEmployeeRecordTeamRepositoryImpl(
                    getSelectedApiEnvironmentUseCase = get(),
                    api = get(),
                    getUserSessionUseCase = get()
                )
            } bind SingleEmployeeRecordTeamRepository::class
            // The list and detail document ViewModels therefore hold separate repository
            // instances, unlike the scoped skills repository below.
            factory {
                SingleEmployeeRecordDocumentsRepositoryImpl(
                    api = get(),
                    getUserSessionUseCase = get(),
                    fileRepository = get()
                )
            } bind SingleEmployeeRecordDocumentsRepository::class

            // Definitions in this block resolve only from a scope carrying this qualifier. Each
            // scoped object is created once per scope instance and dropped with it.
            module.scope(TypeQualifier(SingleEmployeeRecordScope::class)) {
                scoped {
                    // The identity comes from the SingleEmployeeRecordScope object resolved inside
                    // this scope, so that scope must be able to provide one.
                    SingleEmployeeRecordPersonDataRepositoryImpl(
                        getSelectedApiEnvironmentUseCase = get(),
                        identity = get<SingleEmployeeRecordScope>().identity,
                        api = get()
                    )
                } bindDefinition SingleEmployeeRecordPersonDataRepository::class
                scoped {
                    SingleEmployeeRecordSkillsRepositoryImpl(
                        identity = get<SingleEmployeeRecordScope>().identity,
                        api = get(),
                        getUserSessionUseCase = get()
                    )
                } bindDefinition SingleEmployeeRecordSkillsRepository::class
                // The destructured lambda reads the first injection parameter as an Assignment, so
                // the caller must pass one or resolution fails.
                viewModel { (assignment: Assignment) -> SingleEmployeeRecordHomeViewModel(assignment, get()) }
                // The SavedStateHandle is looked up by type among the caller's parameters, not
                // taken from a fixed position.
                viewModel { parameters ->
                    SingleEmployeeRecordAssignmentSwitcherViewModel(parameters.get<SavedStateHandle>(), get())
                }
                viewModel { (assignmentInfo: AssignmentInfo) ->
                    SingleEmployeeRecordDocumentListViewModel(
                        assignmentInfo = assignmentInfo,
                        singleEmployeeRecordDocumentsRepository = get()
                    )
                }
                viewModel { parameters ->
                    SingleEmployeeRecordDocumentDetailViewModel(
                        savedStateHandle = parameters.get<SavedStateHandle>(),
                        singleEmployeeRecordDocumentsRepository = get()
                    )
                }
                // Takes no parameters. Within one scope it shares the same skills repository
                // instance with the skill detail ViewModel below.
                viewModel {
                    SingleEmployeeRecordSkillsViewModel(
                        singleEmployeeRecordSkillsRepository = get()
                    )
                }
                // The handle typically carries the navigation arguments that pick the skill, and
                // the repository is the scoped one shared with the skills list.
                viewModel { parameters ->
                    SingleEmployeeRecordSkillDetailViewModel(
                        savedStateHandle = parameters.get<SavedStateHandle>(),
                        singleEmployeeRecordSkillsRepository = get()
                    )
                }
            }

            // ViewModel
            viewModel { SingleEmployeeRecordTeamViewModel(get()) }
            // Declared outside the scope, so it resolves from the root module without a
            // SingleEmployeeRecordScope. The handle must be the first parameter.
            viewModel { (handle: SavedStateHandle) -> SingleEmployeeRecordSharedViewModel(handle) }
            viewModel { (handle: SavedStateHandle) -> SingleEmployeeRecordSubSectionViewModel(handle) }
        },
        instanceScope
    )
}


/**
 * Returns the four classes that the definitions above take as caller-supplied parameters or
 * identity values, in a fixed order.
 */
fun singleEmployeeRecordInjectedParamClasses(): List<KClass<*>> {
    return listOf(
        SingleEmployeeRecordNavArgs::class,
        SingleEmployeeRecordIdentity::class,
        AssignmentInfo::class,
        Assignment::class
    )
}
