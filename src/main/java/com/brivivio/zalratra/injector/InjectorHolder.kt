/*
 * Lazily creates one process-wide Injector the first time any component asks for it, working out
 * the Application from whatever object it is handed. ensureInitialized is synchronized and builds
 * the injector with InjectorCreator.Default. If no Application is found, it clears the flag so a
 * later call can retry. injectorFrom and appFrom both pass through that check and throw
 * IllegalStateException when it cannot succeed.
 */
package com.brivivio.zalratra.injector

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.work.ListenableWorker
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import java.util.concurrent.atomic.AtomicBoolean

object InjectorHolder {

    /**
     * Set to true before the injector is built, then reset to false if building could not start.
     */
    private val isInitialized = AtomicBoolean(false)
    private lateinit var initializer: InjectorCreator
    private lateinit var injector: Injector

    @Synchronized
    private fun setInstances(
        newInjector: Injector,
        newInitializer: InjectorCreator
    ) {
        injector = newInjector
        initializer = newInitializer
    }

    @Synchronized
    private fun ensureInitialized(application: Application?): Boolean {
        // Only the first caller to flip the flag builds the injector; later calls fall through to
        // return true.
        if (isInitialized.compareAndSet(false, true)) {
            if (application != null) {
                val newInitializer = InjectorCreator.Default
                val newInjector = newInitializer(application)
                setInstances(newInjector, newInitializer)
            } else {
                // unsuccessful app look up -> do not wire now
                isInitialized.set(false)
                return false
            }
        }

        // Also reached when the injector already exists, even if the application argument is null.
        return true
    }

    private fun <T> withCheck(source: Any, blockIfTrue: () -> T): T =
        when (ensureInitialized(application = appFrom(source))) {
            true -> blockIfTrue()
            false -> throw IllegalStateException("Unable to initialize Essentials from source: $source")
        }

    /**
     * The lambda runs only after initialization succeeded, so the lateinit injector is assigned by
     * then.
     */
    fun injectorFrom(source: Any): Injector = withCheck(source) { injector }

    fun appFrom(source: Any): Application = when (source) {
        is Application -> source

        is Service -> source.application

        is Activity -> source.application

        is Fragment -> source.requireActivity().application

        is View -> source.context.applicationContext as? Application

        is Context -> source.applicationContext as? Application

        is ListenableWorker -> source.applicationContext as? Application

        else -> null
    } ?: if (ensureInitialized(application = null)) {
        // fall back to the Application registered in the injector
        val isUserSession = Application::class is UserSessionScope
        val globalInjector = if (isUserSession) injector.userSessionScope else injector.globalScope
        globalInjector.get<Application>()
    } else {
        // Reached when the source yields no Application and no injector has been built yet.
        throw IllegalStateException("Unable to initialize Essentials from source: $source")
    }
}
