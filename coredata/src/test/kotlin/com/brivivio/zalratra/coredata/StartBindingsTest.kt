package com.brivivio.zalratra.coredata

import com.brivivio.zalratra.coredata.api.DataDogInitializer
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the application resolves from the core data module while it starts: the DataDog console
 * logger and coil's image loader.
 */
@RunWith(RobolectricTestRunner::class)
class StartBindingsTest {

    @Test
    fun `the module gives the DataDog initializer and the image loader the app starts with`() {
        val server = MockWebServer()
        val injector = coreDataInjector(server, withDataDog = true)

        assertNotNull(injector.globalScope.get<DataDogInitializer>())
        assertNotNull(injector.globalScope.get<coil3.ImageLoader>())
        server.shutdown()
    }
}
