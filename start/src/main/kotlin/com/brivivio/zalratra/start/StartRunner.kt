package com.brivivio.zalratra.start

import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Hosts the start in Robolectric as Android starts the app: the device key store stand-in is there
 * first, and the manifest's content providers (Firebase's init provider, androidx.startup) are
 * created before the application's onCreate.
 */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        AndroidKeyStoreStandIn.install()
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // Robolectric leaves the manifest's providers out unless its environment is told otherwise
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
