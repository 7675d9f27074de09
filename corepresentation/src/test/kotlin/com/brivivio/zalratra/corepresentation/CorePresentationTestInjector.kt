package com.brivivio.zalratra.corepresentation

import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.testsupport.TestKoin
import okhttp3.mockwebserver.MockWebServer

/**
 * The core presentation module as di/AllKoinModules registers it, over the shared base
 * (testsupport's [TestKoin]) with the signed-in employee and the API origin pointed at [server];
 * [TestKoin.stop] ends it.
 */
fun corePresentationInjector(server: MockWebServer): Injector = TestKoin.start(server) {
    registerBadgesKoinModule(InstanceScope.UserSession)
    registerShortcutsModule()
    registerCorePresentationModule()
}
