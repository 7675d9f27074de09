package com.brivivio.zalratra

import androidx.work.impl.WorkManagerImpl
import com.brivivio.zalratra.injector.InjectorHolder
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.runners.model.FrameworkMethod
import org.koin.core.context.stopKoin
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.TestLifecycle
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Runs the app's tests in [BrivivioApp] as Android starts it: the device key store stand-in is there
 * first, and the manifest's content providers (Firebase's init provider, androidx.startup) are
 * created before the application's onCreate. Each test is a new process of the app: when it ends,
 * the process-wide injector, Koin and WorkManager it built are dropped.
 */
class BrivivioAppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        AndroidKeyStoreStandIn.install()
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // Robolectric leaves the manifest's providers out unless its environment is told otherwise
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = ProcessEnd::class.java

    /** Drops what the app keeps for its process once a test ends. */
    class ProcessEnd : DefaultTestLifecycle() {
        override fun afterTest(method: Method) {
            stopKoin()
            WorkManagerImpl.setDelegate(null)
            // initialize() would hand the next test this one's WorkManager again
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            InjectorHolder::class.java.getDeclaredField("isInitialized")
                .apply { isAccessible = true }
                .let { (it.get(InjectorHolder) as AtomicBoolean).set(false) }
            super.afterTest(method)
        }
    }
}
