package com.brivivio.zalratra.corepresentation.screens

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.corepresentation.corePresentationInjector
import com.brivivio.zalratra.corepresentation.screens.featureflags.FeatureFlagsViewModel
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The core screens other parts open: a feature-flag switch of the test tools stores the flag the
 * app then reads.
 */
@RunWith(RobolectricTestRunner::class)
class CoreScreensTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `switching a feature flag on stores it for the app`() {
        corePresentationInjector(server)
        val viewModel = GlobalContext.get().get<FeatureFlagsViewModel>()
        val flag = FeatureFlag.QuickChipsShortcuts
        viewModel.uiState.awaitValue { state -> state.flags.any { it.identity == flag } }

        viewModel.onFlagCheckedChange(flag, true)

        viewModel.uiState.awaitValue { state -> state.flags.single { it.identity == flag }.isEnabled }
        assertTrue(GlobalContext.get().get<FeatureFlags>().isEnabled(flag))
    }
}
