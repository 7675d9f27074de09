package com.brivivio.zalratra

import androidx.compose.runtime.CompositionLocal
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.brivivio.zalratra.injector.InjectorHolder
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.runners.model.FrameworkMethod
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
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
 * the process-wide injector, Koin (with what Compose holds of it), WorkManager and process lifecycle it
 * built are dropped.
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
            // Compose's Koin locals keep the Koin they first read; the next test's app reads its own
            listOf(LocalKoinApplication, LocalKoinScope).forEach { local ->
                val holder = CompositionLocal::class.java.getMethod("getDefaultValueHolder\$runtime_release").invoke(local)
                val wrapper = holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
                    .get(holder) as Lazy<*>
                if (wrapper.isInitialized()) {
                    ComposeContextWrapper::class.java.getDeclaredField("_value").apply { isAccessible = true }
                        .set(wrapper.value, null)
                }
            }
            // androidx.startup runs its initializers again, and the process lifecycle starts afresh for the next app
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val process = ProcessLifecycleOwner.get()
            mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(process))
                .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value) }
            InjectorHolder::class.java.getDeclaredField("isInitialized")
                .apply { isAccessible = true }
                .let { (it.get(InjectorHolder) as AtomicBoolean).set(false) }
            super.afterTest(method)
        }
    }
}
