/*
 * Registers QaRepositoryImpl in the injector as the implementation of the QaRepository interface.
 */
package com.brivivio.zalratra.qadata.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.qadata.QaRepositoryImpl
import com.brivivio.zalratra.qadomain.QaRepository

fun Injector.registerQaDataModule() {
  modules(
    module {
      // Binding to the interface type lets callers ask for QaRepository without naming the
      // implementation class.
      factoryOf(::QaRepositoryImpl) bind QaRepository::class
    }
  )
}
