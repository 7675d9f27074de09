/*
 * Registers the four QA use-case classes with the injector by constructor reference, so each one
 * can be resolved by its own class type.
 */
package com.brivivio.zalratra.qadomain.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.qadomain.usecases.RevokeAccessTokenUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeRefreshTokenUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeTermsOfUseAcknowledgedUseCase
import com.brivivio.zalratra.qadomain.usecases.TestUsersAvailableUseCase

/**
 * Only the use cases are registered here, and the QaRepository binding comes from
 * registerQaDataModule.
 */
fun Injector.registerQaDomainModule() {
  modules(
    module {
      factoryOf(::RevokeAccessTokenUseCase)
      factoryOf(::RevokeRefreshTokenUseCase)
      factoryOf(::RevokeTermsOfUseAcknowledgedUseCase)
      factoryOf(::TestUsersAvailableUseCase)
    }
  )
}
