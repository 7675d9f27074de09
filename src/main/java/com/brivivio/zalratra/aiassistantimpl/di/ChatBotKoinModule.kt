/*
 * Registers the AI assistant feature's dependencies with the Injector as a single Koin module
 * under the caller's instance scope. The repository implementation and the Retrofit-backed API are
 * singletons, and the repository is exposed through its interface. Use cases and the analytics
 * tracker are factories, so each resolution builds a new instance whose constructor arguments Koin
 * resolves from the same graph. The screen view models come last, and a helper lists the parameter
 * classes tied to the module.
 */
package com.brivivio.zalratra.aiassistantimpl.di

import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.aiassistantimpl.data.remote.AiAssistantApi
import com.brivivio.zalratra.aiassistantimpl.data.repository.AiAssistantRepositoryImpl
import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.DeleteAllAiAssistantSessionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.GetAiAssistantStateUseCaseImpl
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.GetAutocompleteSuggestionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.GetSourceFileUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.LoadAllAiAssistantSessionsHistoryUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.LoadRecommendedQuestionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.LoadRelatedQuestionsUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.PostFeedbackUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.PostQuestionUseCase
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.WriteToFileUseCase
import com.brivivio.zalratra.aiassistantimpl.presentation.AiAssistantAnalyticsTracker
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.SourceViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * The given instanceScope is passed unchanged to modules, so every definition below shares that
 * one scope.
 */
fun Injector.registerAiAssistantModule(
    instanceScope: InstanceScope,
) {
    modules(
        module {
            // singleOf keeps one repository instance for all consumers, and bind lets callers that
            // ask for AiAssistantRepository receive it.
            InjectorModuleDefinition(module.singleOf(::AiAssistantRepositoryImpl)).bind(AiAssistantRepository::class)
            // factoryOf gives a new instance on each request, so these use cases hold no state
            // between callers.
            InjectorModuleDefinition(module.factoryOf(::LoadAllAiAssistantSessionsHistoryUseCase))
            InjectorModuleDefinition(module.factoryOf(::LoadRecommendedQuestionsUseCase))
            InjectorModuleDefinition(module.factoryOf(::LoadRelatedQuestionsUseCase))
            InjectorModuleDefinition(module.factoryOf(::GetAutocompleteSuggestionsUseCase))
            InjectorModuleDefinition(module.factoryOf(::DeleteAllAiAssistantSessionsUseCase))
            InjectorModuleDefinition(module.factoryOf(::PostQuestionUseCase))
            InjectorModuleDefinition(module.factoryOf(::PostFeedbackUseCase))
            InjectorModuleDefinition(module.factoryOf(::WriteToFileUseCase))
            InjectorModuleDefinition(module.factoryOf(::GetSourceFileUseCase))
            InjectorModuleDefinition(module.factoryOf(::AiAssistantAnalyticsTracker))

            // The binding lets code that knows only the GetAiAssistantStateUseCase interface
            // resolve this implementation.
            InjectorModuleDefinition(module.factoryOf(::GetAiAssistantStateUseCaseImpl)).bind(
                GetAiAssistantStateUseCase::class
            )

            InjectorModuleDefinition(
                module.single<AiAssistantApi> {
                    // Picks the Retrofit instance matching the API's base type.
                    val qualifier = when {
                        // Api is checked first, so if AiAssistantApi extended both base types, the
                        // Api-qualified Retrofit would be used.
                        Api::class.isSuperclassOf(AiAssistantApi::class) -> TypeQualifier(Api::class)
                        // The else branch runs inside the single lambda, so the exception is
                        // thrown when AiAssistantApi is first resolved, not when the module is
                        // registered.
                        LegacyApi::class.isSuperclassOf(AiAssistantApi::class) -> TypeQualifier(LegacyApi::class)
                        else -> throw IllegalArgumentException(
                            "Unsupported API type: ${AiAssistantApi::class.simpleName}. Only Api and LegacyApi are supported."
                        )
                    }
                    // A Retrofit instance must already be registered under the chosen
                    // TypeQualifier, or this lookup fails, and create builds the interface
                    // implementation from that instance.
                    get<Retrofit>(qualifier).create(AiAssistantApi::class.java)
                }
            )

            // viewModelOf ties each instance to the ViewModel lifecycle of the screen that
            // requests it.
            InjectorModuleDefinition(module.viewModelOf(::AiAssistantFeedbackViewModel))
            InjectorModuleDefinition(module.viewModelOf(::AiAssistantHistoryViewModel))
            InjectorModuleDefinition(module.viewModelOf(::AiAssistantViewModel))
            InjectorModuleDefinition(module.viewModelOf(::SourceViewModel))
        },
        instanceScope,
    )
}

/**
 * Builds a new list on each call, and it currently holds only AiAssistantViewModel.Parameters.
 */
fun aiAssistantInjectedParamClasses() = listOf<KClass<*>>(
    AiAssistantViewModel.Parameters::class,
)
