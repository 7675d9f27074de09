/*
 * Registers the QA feature's dependency definitions on the Injector: Retrofit service singletons,
 * the repositories and use cases built on them, the screen provider and the view models. Each API
 * singleton chooses a Retrofit instance by qualifier, according to whether its interface extends
 * Api or LegacyApi. The repositories and use cases below resolve those services and the session
 * use cases through get(). That ties every data path back to one of the two qualified Retrofit
 * instances.
 */
package com.brivivio.zalratra.qaimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.qa.presentation.QaScreenProvider
import com.brivivio.zalratra.qaimpl.data.AppManagementRepository
import com.brivivio.zalratra.qaimpl.data.AppManagementRepositoryImpl
import com.brivivio.zalratra.qaimpl.data.KrakenDDemoRepositoryImpl
import com.brivivio.zalratra.qaimpl.data.QaRepositoryImpl
import com.brivivio.zalratra.qaimpl.data.remote.AppManagementApi
import com.brivivio.zalratra.qaimpl.data.remote.KrakenDDemoApi
import com.brivivio.zalratra.qaimpl.data.remote.QaApi
import com.brivivio.zalratra.qaimpl.domain.KrakenDDemoRepository
import com.brivivio.zalratra.qaimpl.domain.QaRepository
import com.brivivio.zalratra.qaimpl.domain.usecases.RevokeAccessTokenUseCase
import com.brivivio.zalratra.qaimpl.domain.usecases.RevokeRefreshTokenUseCase
import com.brivivio.zalratra.qaimpl.domain.usecases.RevokeTermsOfUseAcknowledgedUseCase
import com.brivivio.zalratra.qaimpl.domain.usecases.SetForceUpgradeBadVersionUseCase
import com.brivivio.zalratra.qaimpl.domain.usecases.TestUsersAvailableUseCaseImpl
import com.brivivio.zalratra.qaimpl.presentation.QaScreenProviderImpl
import com.brivivio.zalratra.qaimpl.presentation.QaViewModel
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.ComponentListViewModel
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorViewModel
import com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings.ForceUpgradeSettingsViewModel
import com.brivivio.zalratra.qaimpl.presentation.krakend.KrakenDDemoViewModel
import com.brivivio.zalratra.qaimpl.presentation.notification.TriggerNotificationViewModel
import com.brivivio.zalratra.qaimpl.presentation.personrecord.PersonRecordWebViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Calling this adds a single module holding every definition below, so the Retrofit instances
 * qualified by Api and LegacyApi and the shared session use cases must be registered elsewhere
 * before these definitions are requested.
 */
fun Injector.registerQaKoinModule() {
    modules(
        module {
            // Retrofit instance is picked by whether the API extends Api or LegacyApi
            single {
                // Api is tested before LegacyApi, so an interface extending both gets the
                // Api-qualified Retrofit. For example, if QaApi extends only LegacyApi, the first
                // branch is false, the second is true, and the qualifier becomes
                // TypeQualifier(LegacyApi::class). If neither matches, building this singleton
                // throws IllegalArgumentException.
                val qualifier = when {
                    Api::class.isSuperclassOf(QaApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(QaApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: " + QaApi::class.simpleName + ". Only Api and LegacyApi are supported."
                    )
                }
                // Retrofit.create returns a proxy implementing QaApi, and because this is a
                // single, that one proxy is reused by every consumer.
                get<Retrofit>(qualifier)
                    .create(QaApi::class.java)
            }
            // Same selection rule as for QaApi. Any new base API type must be added to all three
            // when blocks to stay consistent.
            single {
                val qualifier = when {
                    Api::class.isSuperclassOf(KrakenDDemoApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(KrakenDDemoApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: " + KrakenDDemoApi::class.simpleName + ". Only Api and LegacyApi are supported."
                    )
                }
                get<Retrofit>(qualifier)
                    .create(KrakenDDemoApi::class.java)
            }
            // AppManagementApi follows the same Api-then-LegacyApi order and the same failure on
            // an unsupported type.
            single {
                val qualifier = when {
                    Api::class.isSuperclassOf(AppManagementApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(AppManagementApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: " + AppManagementApi::class.simpleName + ". Only Api and LegacyApi are supported."
                    )
                }
                get<Retrofit>(qualifier)
                    .create(AppManagementApi::class.java)
            }

            // factory yields a new QaRepositoryImpl on each request. Its two arguments are
            // resolved by the constructor's parameter types.
            factory { QaRepositoryImpl(get(), get()) } bind QaRepository::class
            // The explicit type arguments show that the demo repository is built from the KrakenD
            // demo service and the current user session use case.
            factory {
                val api = get<KrakenDDemoApi>()
                val gusuc = get<GetUserSessionUseCase>()
                KrakenDDemoRepositoryImpl(api, gusuc)
            } bind KrakenDDemoRepository::class
            // One shared AppManagementRepositoryImpl is bound under both AppManagementRepository
            // and SetForceUpgradeBadVersionUseCase, so any state it holds is seen through both
            // types.
            single { AppManagementRepositoryImpl(get()) } bind arrayOf(AppManagementRepository::class, SetForceUpgradeBadVersionUseCase::class)

            factory {
                RevokeAccessTokenUseCase(get(), get(), get())
            }

            // The QaRepository requested here resolves to the QaRepositoryImpl factory above, so
            // each use case gets its own repository instance.
            factory {
                val repository = get<QaRepository>()
                val gusuc = get<GetUserSessionUseCase>()
                RevokeRefreshTokenUseCase(repository, gusuc)
            }

            // Combines the session setter and getter use cases.
            factory {
                val susuc = get<SetUserSessionUseCase>()
                val gusuc = get<GetUserSessionUseCase>()
                RevokeTermsOfUseAcknowledgedUseCase(susuc, gusuc)
            }

            factory { TestUsersAvailableUseCaseImpl(get()) } bind TestUsersAvailableUseCase::class

            factory { QaScreenProviderImpl() } bind QaScreenProvider::class

            // Seven dependencies are resolved purely by the types of QaViewModel's constructor
            // parameters, so adding a parameter needs a matching definition somewhere in the
            // injector.
            viewModel {
                QaViewModel(get(), get(), get(), get(), get(), get(), get())
            }

            viewModel {
                ForceUpgradeSettingsViewModel(get())
            }

            viewModel {
                // Named arguments keep this wiring correct even if the constructor's parameter
                // order changes.
                ForceUpgradeAlertSettingsEditorViewModel(
                    commonSettingsRepository = get(),
                    isFeatureFlagEnabledUseCase = get(),
                    deviceInfoProvider = get()
                )
            }

            viewModel {
                ComponentListViewModel()
            }

            // The three lookups are typed explicitly so each constructor argument is tied to one
            // specific use case rather than inferred.
            viewModel {
                val gusuc = get<GetUserSessionUseCase>()
                val gsfluc = get<GetSamlForLinkUseCase>()
                val gsaeuc = get<GetSelectedApiEnvironmentUseCase>()
                PersonRecordWebViewModel(gusuc, gsfluc, gsaeuc)
            }

            viewModel {
                TriggerNotificationViewModel(get())
            }

            viewModel {
                // The demo view model receives its single dependency by type, presumably the
                // KrakenDDemoRepository binding above.
                KrakenDDemoViewModel(get())
            }
        }
    )
}
