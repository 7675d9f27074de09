package com.brivivio.zalratra.qaimpl

import android.os.Bundle
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.notification.BrivivioNotificationHandler
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.notification.TriggerNotificationViewModel
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * QA test notification: the typed title, message, type and entity go to the app's notification
 * handler, whose channel is set up first. The handler belongs to the push-messaging part, so a
 * recording one stands in for it here.
 */
@RunWith(RobolectricTestRunner::class)
class TriggerNotificationTest {

    private val server = MockWebServer()
    private val calls = mutableListOf<String>()
    private val shown = mutableListOf<Triple<String, String, Bundle>>()

    private val handler = object : BrivivioNotificationHandler {
        override fun createNotificationChannel() {
            calls += "channel"
        }

        override fun showNotification(title: String, text: String, bundle: Bundle) {
            calls += "show"
            shown += Triple(title, text, bundle)
        }
    }

    @Before
    fun setUp() {
        server.start()
        QaTestKoin.start(server) {
            modules(module { single { handler } bind BrivivioNotificationHandler::class })
            registerQaKoinModule()
        }
    }

    @After
    fun tearDown() {
        QaTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the typed notification is handed to the notification handler`() {
        val viewModel = GlobalContext.get().get<TriggerNotificationViewModel>()

        viewModel.onTitleChange("Shift reminder")
        viewModel.onMessageChange("Your shift starts soon")
        viewModel.onTypeChange("12")
        viewModel.onEntityIdChange("42")
        viewModel.onSendNotificationClick()

        assertEquals(listOf("channel", "show"), calls)
        val (title, text, bundle) = shown.single()
        assertEquals("Shift reminder", title)
        assertEquals("Your shift starts soon", text)
        assertEquals("12", bundle.getString("type"))
        assertEquals("42", bundle.getString("entityId"))
    }
}
