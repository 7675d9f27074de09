package com.brivivio.zalratra.coredomain

import android.util.Log
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.otherPartsBindings
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The modules of this part as di/AllKoinModules registers them, over the core data module, with
 * the API origin pointed at [server] when one is given. The bindings that the login,
 * account-switch and force-upgrade parts give are core data's test stand-ins.
 */
fun coreDomainInjector(server: MockWebServer? = null): Injector {
    AndroidKeyStoreStandIn.install()
    server?.let { System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, it.url("/").toString()) }
    return injector {
        androidContext(RuntimeEnvironment.getApplication())
        registerBaseModule()
        registerCoreDataModule(createDataDogInitializerDependency = {})
        registerAnalyticsKoinModule()
        registerBadgesKoinModule(InstanceScope.UserSession)
        registerCoreDomainModule()
        registerShortcutsModule()
        registerToggleModule()
        modules(otherPartsBindings)
    }.also { opened += it }
}

private val opened = mutableListOf<Injector>()

/**
 * Ends what [coreDomainInjector] started for a test: its Koin apps close and the API origin setting
 * is cleared, so neither reaches the next test.
 */
fun closeCoreDomainInjectors() {
    opened.forEach { it.koinApp.close() }
    opened.clear()
    System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
}

/**
 * What the Pendo SDK was handed, as it logs each call in debug mode; waits up to 30 s for [count]
 * matching lines, since tracking runs on a background scope, and fails if they do not come.
 */
fun pendoCalls(prefix: String, count: Int = 1): List<String> {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        val calls = ShadowLog.getLogsForTag("Pendo")
            .filter { it.type == Log.DEBUG && it.msg.startsWith(prefix) }
            .map { it.msg }
        if (calls.size >= count) return calls
        check(System.currentTimeMillis() < deadline) { "$count Pendo calls \"$prefix\" expected, got $calls" }
        Thread.sleep(20)
    }
}
