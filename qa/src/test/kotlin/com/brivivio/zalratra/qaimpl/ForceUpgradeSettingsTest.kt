/*
 * Drives the QA force-upgrade view models against a MockWebServer whose recorder answers only the
 * force-upgrade settings path, with Koin started on the QA module before each test. Submitting a
 * bad version is checked through the recorded PUT body and the events collected from the view
 * model. The alert editor tests first set the stored environment and then the feature flag, in
 * that order. A second editor taken from Koin reads back what the first one saved.
 */
package com.brivivio.zalratra.qaimpl

import android.content.Context
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.SetIsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorViewModel
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorViewModel.UiEvent.SaveAndExit
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorViewModel.UiEvent.ShowToastMessage
import com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings.ForceUpgradeSettingsViewModel
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * QA force-upgrade settings: the version typed on the screen goes to the app-management API as
 * the platform's bad version, and the screen is told to close once the server takes it; the alert
 * settings editor keeps what it saves, while the mock alert data flag is on, and refuses a toast
 * frequency that is no number.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpgradeSettingsTest {

    private val server = MockWebServer()
    /**
     * A default MockResponse is an empty 200; takeIf gives it only for paths ending in the
     * settings path and null for every other path.
     */
    private val appManagement = RecordingDispatcher { request ->
        MockResponse().takeIf { request.requestUrl!!.encodedPath.endsWith(SETTINGS_PATH) }
    }
    private lateinit var viewModel: ForceUpgradeSettingsViewModel

    @Before
    fun setUp() {
        // The recorder is put in place before the server starts, so every request the server
        // serves goes through it.
        server.dispatcher = appManagement
        server.start()
        TestKoin.start(server) { registerQaKoinModule() }
        // Taken only after TestKoin.start, so the view model's dependencies point at this test's
        // server.
        viewModel = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the typed bad version is sent for android and the screen closes`() {
        // Collection starts before any action so that the event emitted after the server answers
        // is among the collected ones.
        val events = TestKoin.collect(viewModel.uiEvent)

        // The spaces are typed on purpose: the body must then hold "4.12.0" without them, so the
        // version is trimmed on its way into the request.
        viewModel.onBadVersionChange(" 4.12.0 ")
        viewModel.onSubmitClick()

        // The body is checked by substring, so field order and other fields in it do not matter.
        val body = appManagement.awaitRequest("PUT", SETTINGS_PATH).body.readUtf8()
        assertTrue(body, body.contains("\"platform\":\"android\""))
        assertTrue(body, body.contains("\"badVersions\":[\"4.12.0\"]"))
        // The close event follows the server's answer, so it is polled for rather than read at
        // once.
        awaitUntil("the screen was never told to close") { events.isNotEmpty() }
        assertEquals(ForceUpgradeSettingsViewModel.UiEvent.NavigateUp, events.single())
    }

    @Test
    fun `a malformed version is refused without a request`() {
        viewModel.onBadVersionChange("v4")
        viewModel.onSubmitClick()
        // The error is set asynchronously after the submit, so the test waits for it before
        // reading its text.
        awaitUntil("no error was shown") { viewModel.uiState.value.error != null }

        assertEquals(
            "Incorrect version format",
            (viewModel.uiState.value.error as UiText.DynamicString).text,
        )
        // A corrected version goes out next: once it has arrived, the refused one would have too.
        viewModel.onBadVersionChange("4.12.0")
        viewModel.onSubmitClick()
        appManagement.awaitRequest("PUT", SETTINGS_PATH)
        // Had "v4" gone out as well, this count would be 2 rather than 1.
        assertEquals(1, appManagement.requestsTo("PUT", SETTINGS_PATH).size)
    }

    @Test
    fun `the alert settings saved in the editor are the ones it opens with next time`() {
        val editor = GlobalContext.get().get<ForceUpgradeAlertSettingsEditorViewModel>()
        val events = TestKoin.collect(editor.uiEvent)

        // With the mock alert data flag still off, submitting only shows a message and saves
        // nothing.
        editor.onSubmitClick()
        awaitUntil("the flag-off save gave no message") { events.isNotEmpty() }
        assertEquals(ShowToastMessage("MockForceUpgradeAlert feature flag should be enabled"), events.single())

        // The flag may be turned on only up to the Demo environment: the tester is on Tin, where a
        // QA build starts, as the environment picker stores it.
        RuntimeEnvironment.getApplication().getSharedPreferences("environment.settings", Context.MODE_PRIVATE)
            .edit().putString("value", ApiEnvironment.TinApiEnvironment.environmentName).commit()
        val setFlag = GlobalContext.get().get<SetIsFeatureFlagEnabledUseCase>()
        // The use case suspends and returns whether the flag was set; false would mean the
        // environment check refused it.
        assertTrue(runBlocking { setFlag(FeatureFlag.MockForceUpgradeAlertData, true) })
        // copy changes just these two fields and keeps whatever else the editor opened with.
        editor.onUpdateField { it.copy(upgradeQualifyingVersion = "4.12.0", upgradeToastFrequency = "5") }
        editor.onSubmitClick()
        // Two events: the earlier flag-off message, then SaveAndExit from this save.
        awaitUntil("the editor never closed") { events.size == 2 }
        assertEquals(SaveAndExit, events[1])

        val reopened = GlobalContext.get().get<ForceUpgradeAlertSettingsEditorViewModel>()
        // The reopened editor loads the saved values asynchronously, so its state is polled until
        // the version shows up.
        awaitUntil("the saved settings never loaded") { reopened.uiState.value.upgradeQualifyingVersion == "4.12.0" }
        assertEquals("5", reopened.uiState.value.upgradeToastFrequency)
    }

    @Test
    fun `a toast frequency that is no number is refused with a message`() {
        val editor = GlobalContext.get().get<ForceUpgradeAlertSettingsEditorViewModel>()
        val events = TestKoin.collect(editor.uiEvent)
        // The same environment and flag setup as the save test; without it the submit would only
        // give the flag-off message instead of checking the fields.
        RuntimeEnvironment.getApplication().getSharedPreferences("environment.settings", Context.MODE_PRIVATE)
            .edit().putString("value", ApiEnvironment.TinApiEnvironment.environmentName).commit()
        assertTrue(runBlocking { GlobalContext.get().get<SetIsFeatureFlagEnabledUseCase>()(FeatureFlag.MockForceUpgradeAlertData, true) })

        // "3a" cannot be read as a number, while the other fields keep the values the editor
        // opened with.
        editor.onUpdateField { it.copy(upgradeToastFrequency = "3a") }
        editor.onSubmitClick()

        awaitUntil("the editor gave no message") { events.isNotEmpty() }
        assertEquals(ShowToastMessage("Not all data is valid, please double check"), events.single())
    }

    private companion object {
        /**
         * No leading slash, so the endsWith and awaitRequest checks match it after any prefix.
         */
        const val SETTINGS_PATH = "v1/appManagement/forceUpgradeSettings"
    }
}
