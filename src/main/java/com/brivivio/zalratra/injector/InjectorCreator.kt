/*
 * Builds the app's Injector from any Context by running one configuration block that turns Koin
 * logging off, binds the context, registers the Koin modules and installs the work manager
 * factory.
 */
package com.brivivio.zalratra.injector

import android.content.Context
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.androidLogger
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.workManagerFactory
import com.brivivio.zalratra.di.registerKoinModules
import org.koin.core.logger.Level

interface InjectorCreator : (Context) -> Injector {
    override fun invoke(context: Context): Injector = injector {
        androidLogger(Level.NONE)
        // The application context is bound instead of the given one, so the graph never holds an
        // Activity or Service passed in.
        androidContext(context.applicationContext)
        registerKoinModules()
        workManagerFactory()
    }

    /**
     * Default is the stock implementation, so `InjectorCreator.Default(context)` builds an
     * injector with no subclass.
     */
    companion object Default : InjectorCreator
}
