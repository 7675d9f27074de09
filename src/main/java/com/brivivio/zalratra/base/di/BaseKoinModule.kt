package com.brivivio.zalratra.base.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brivivio.zalratra.base.PctyDispatchers
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.base.logging.LogRepositoryImpl
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.console.ConsoleLoggerImpl
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsController
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsControllerImpl
import com.brivivio.zalratra.base.logging.nonfatal.NonFatalLoggerImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Registers the logging back ends, the scope handler and the IO dispatcher named
 * [PctyDispatchers.IO]. BrivivioApp resolves the two loggers before Koin starts, so everything
 * here must be buildable from this module and the Injector alone.
 */
fun Injector.registerBaseModule(): Injector = modules(
    module {
        // One store for the whole process: both loggers write to it and the logs screen reads it.
        single { LogRepositoryImpl() } bind LogRepository::class
        single { CrashlyticsControllerImpl(FirebaseCrashlytics.getInstance()) } bind CrashlyticsController::class
        single {
            NonFatalLoggerImpl(
                crashlyticsController = get(),
                logRepository = get(),
            )
        } bind Logger.NonFatalLogger::class
        single { ConsoleLoggerImpl(logRepository = get()) } bind Logger.ConsoleLogger::class
        factory { ScopeHandler(injector = get()) }
        single<CoroutineDispatcher>(named(PctyDispatchers.IO)) { Dispatchers.IO }
    },
)
