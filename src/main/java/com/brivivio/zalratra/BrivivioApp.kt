/*
 * Sets up the application process when it is created: it starts logging, begins the app-start
 * performance trace, enlarges the SQLite cursor window, starts analytics and DocuSign setup,
 * starts Koin and registers the image loader, then resets launcher shortcuts. Every dependency
 * comes from the injector through the local resolve helper. Logging is initialized before the
 * other steps so that later steps, such as the cursor window change, can report failures through
 * Logger. Analytics and shortcut work run in main-thread coroutines, so onCreate returns without
 * waiting for them.
 */
package com.brivivio.zalratra

import android.database.CursorWindow

import androidx.lifecycle.ProcessLifecycleOwner

import coil3.ImageLoader
import coil3.SingletonImageLoader

import com.brivivio.zalratra.airbaseimpl.ObdaviaApplication
import com.brivivio.zalratra.analytics.domain.usecases.InitAnalyticsUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.DataDogInitializer
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.injector.InjectorProvider
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.InitializeDocuSignUseCase
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.koin.core.context.startKoin

class BrivivioApp : ObdaviaApplication(), InjectorProvider {
    /**
     * Ensures the lifecycle observer is registered at most once per process, even if several
     * threads call addApplicationLifecycleObserver.
     */
    private val isApplicationLifecycleObserverAdded = AtomicBoolean(false)

    init {
        // Initialize logging exception handler as soon as possible.
        LoggingUncaughtExceptionHandler.register()
    }

    override fun onCreate() {
        super.onCreate()
        initTimber()
        initLogger()
        PerformanceMonitor.startTraces(Trace.AppStart)
        // 40 megabytes becomes 40 * 1024 * 1024 = 41,943,040 bytes inside setCursorWindowSize.
        setCursorWindowSize(CURSOR_WINDOW_SIZE_MEGABYTES)
        initAnalytics()
        initDocuSign()

        startKoin(injector.koinApp)
        // Coil's setSafe takes a factory, so the ImageLoader is resolved lazily and only if no
        // singleton loader has been set yet.
        SingletonImageLoader.setSafe {
            injector.resolve<ImageLoader>()
        }

        setupDefaultShortcuts()
    }

    // Resolves a dependency from the user session scope or the global scope.
    private inline fun <reified T : Any> Injector.resolve(): T =
        (if (T::class is UserSessionScope) userSessionScope else globalScope).get(T::class, null, null)

    private fun initAnalytics() {
        // The use case is resolved synchronously, but it runs inside the launched coroutine, so
        // onCreate does not wait for analytics setup.
        val initAnalyticsUseCase = injector.resolve<InitAnalyticsUseCase>()
        MainScope().launch {
            initAnalyticsUseCase()
        }
    }

    private fun initDocuSign() {
        val initializeDocuSignUseCase = injector.resolve<InitializeDocuSignUseCase>()
        initializeDocuSignUseCase()
    }

    private fun initTimber() {}

    private fun initLogger() {
        Logger.init(
            injector.resolve<Logger.NonFatalLogger>().apply {
                setDefaultAttributes(
                    listOf(
                        LogAttribute.Message(
                            mapOf(
                                ENVIRONMENT_NAME_KEY to injector.resolve<GetSelectedApiEnvironmentUseCase>().getSelectedEnvironmentName()
                            )
                        )
                    )
                )
            },
            injector.resolve<Logger.ConsoleLogger>(),
            injector.resolve<DataDogInitializer>().createConsoleLogger()
        )
    }

    fun addApplicationLifecycleObserver() {
        // Only the first caller sees the flag change from false to true and adds the observer;
        // later calls do nothing.
        if (isApplicationLifecycleObserverAdded.compareAndSet(false, true)) {
            ProcessLifecycleOwner.get().lifecycle
                .addObserver(injector.resolve<ApplicationLifecycleObserver>())
        }
    }

    private fun setupDefaultShortcuts() {
        MainScope().launch {
            val shortcutManager = injector.resolve<ShortcutManager>()
            // Existing shortcuts are removed first, so the launcher ends up with only the default
            // set.
            shortcutManager.removeShortcuts()
            shortcutManager.createDefaultShortcuts(applicationContext)
        }
    }

    /**
     * Increases the cursor window size through reflection.
     */
    private fun setCursorWindowSize(sizeMegabytes: Int) {
        try {
            val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            // The field is static, so the receiver is null; the value is given in bytes.
            field.set(null, sizeMegabytes * 1024 * 1024)
        } catch (t: Exception) {
            Logger.logThrowable(t, LogCategory.General)
        }
    }

    companion object {
        private const val CURSOR_WINDOW_SIZE_MEGABYTES = 40
        private const val ENVIRONMENT_NAME_KEY = "environment"
    }
}
