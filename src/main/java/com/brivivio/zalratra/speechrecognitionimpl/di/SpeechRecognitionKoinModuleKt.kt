/*
 * Registers with the Injector a module whose factory builds a new SpeechRecognitionProviderImpl on
 * each request.
 */
@file:JvmName("SpeechRecognitionKoinModuleKt")

package com.brivivio.zalratra.speechrecognitionimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.speechrecognition.SpeechRecognitionProvider
import com.brivivio.zalratra.speechrecognitionimpl.SpeechRecognitionProviderImpl
import org.koin.core.module.dsl.factoryOf

fun Injector.registerSpeechRecognitionModule() {
    modules(
        module {
            // The bind call lets callers resolve the SpeechRecognitionProvider interface instead
            // of naming the implementation class, so the implementation can be swapped here alone.
            InjectorModuleDefinition(module.factoryOf(::SpeechRecognitionProviderImpl))
                .bind(SpeechRecognitionProvider::class)
        }
    )
}
