/*
 * Registers the session bindings with the Injector. One shared LiteUserSessionRepositoryImpl wraps
 * the UserSessionRepository taken from the container, and six session use cases are each built on
 * that one instance. Because every use case reads and writes through the same repository, they all
 * see the same session state. A UserSessionRepository binding has to exist in the container when
 * the lite repository is first resolved.
 */
package com.brivivio.zalratra.sessionimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import com.brivivio.zalratra.session.domain.usecase.IsUserLoggedInUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.session.domain.usecase.RefreshUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import com.brivivio.zalratra.sessionimpl.data.repository.LiteUserSessionRepositoryImpl
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository
import com.brivivio.zalratra.sessionimpl.domain.usecase.GetUserSessionUseCaseImpl
import com.brivivio.zalratra.sessionimpl.domain.usecase.IsNonEmployeeUseCaseImpl
import com.brivivio.zalratra.sessionimpl.domain.usecase.IsUserLoggedInUseCaseImpl
import com.brivivio.zalratra.sessionimpl.domain.usecase.LogoutUserUseCaseImpl
import com.brivivio.zalratra.sessionimpl.domain.usecase.RefreshUserSessionUseCaseImpl
import com.brivivio.zalratra.sessionimpl.domain.usecase.SetUserSessionUseCaseImpl

/**
 * Extension on Injector, so callers register this set with
 * injector.registerUserSessionKoinModule(). Any other modules the app needs are added separately.
 */
fun Injector.registerUserSessionKoinModule() {
    modules(
        module {
            // Declared with single, so one instance is kept and handed to every use case below.
            // The use cases then agree on session state.
            single<LiteUserSessionRepository> {
                LiteUserSessionRepositoryImpl(
                    get<UserSessionRepository>()
                )
            }
            // Each factory block builds a new use case on every request. Only the repository is
            // shared, so the use cases hold no state of their own between calls.
            factory<GetUserSessionUseCase> {
                GetUserSessionUseCaseImpl(
                    get<LiteUserSessionRepository>()
                )
            }
            factory<IsNonEmployeeUseCase> {
                IsNonEmployeeUseCaseImpl(
                    get<LiteUserSessionRepository>()
                )
            }
            factory<IsUserLoggedInUseCase> {
                IsUserLoggedInUseCaseImpl(
                    get<LiteUserSessionRepository>()
                )
            }
            factory<LogoutUserUseCase> {
                LogoutUserUseCaseImpl(
                    get<LiteUserSessionRepository>()
                )
            }
            factory<RefreshUserSessionUseCase> {
                RefreshUserSessionUseCaseImpl(
                    get<LiteUserSessionRepository>()
                )
            }
            factory<SetUserSessionUseCase> {
                SetUserSessionUseCaseImpl(
                    get<LiteUserSessionRepository>()
                )
            }
        }
    )
}
