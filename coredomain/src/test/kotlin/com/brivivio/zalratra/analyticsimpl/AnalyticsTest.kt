/*
 * Runs the analytics use cases on the Koin graph from coreDomainInjector and checks what reached
 * the Pendo SDK. pendoCalls reads this from the debug lines Robolectric captures under the "Pendo"
 * tag. The order is fixed: the property initialiser builds a fresh injector, and
 * initialiseAnalytics then turns on debug logging before running the init use case, so the setup
 * call it makes is already logged. closeInjectors closes every injector after each test, so
 * neither a Koin app nor the API origin setting carries into the next one.
 */
package com.brivivio.zalratra.analyticsimpl

import android.app.Application
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.InitAnalyticsUseCase
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsAnonymousSessionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsIdentifiedSessionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.analyticsimpl.data.PendoHandler
import com.brivivio.zalratra.coredomain.closeCoreDomainInjectors
import com.brivivio.zalratra.coredomain.coreDomainInjector
import com.brivivio.zalratra.coredomain.pendoCalls
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {

    @After
    fun closeInjectors() = closeCoreDomainInjectors()

    /**
     * JUnit creates a new instance for each test method, so each test gets its own injector and
     * its own analytics state.
     */
    private val injector = coreDomainInjector()

    @Before
    fun initialiseAnalytics() = runBlocking {
        injector.globalScope.get<PendoHandler>().setDebuggable()
        // As BrivivioApp.initAnalytics does at start
        injector.globalScope.get<InitAnalyticsUseCase>().invoke()
    }

    @Test
    fun `app start sets up Pendo and an anonymous session starts`() = runBlocking {
        injector.globalScope.get<StartAnalyticsAnonymousSessionUseCase>()(
            environment = "Tin",
            companyCode = "C1",
            userType = "Employee",
            darkModeEnabled = false,
        )

        // pendoCalls returns every matching line present once at least one exists, so this
        // equality also fails if setup had been logged twice by then.
        assertEquals(listOf("setup"), pendoCalls("setup"))
        val session = pendoCalls("startSession").single()
        // The first argument of assertTrue is the failure message, so a failing check shows the
        // whole logged line. An anonymous session uses the fixed visitor anonymous_mobile and the
        // company code as its account.
        assertTrue(session, session.startsWith("startSession visitor=anonymous_mobile account=C1"))
        // applicationLanguage is not an argument of the use case, so en-US is added by the session
        // code itself.
        assertTrue(session, listOf("environment=Tin", "userType=Employee", "darkMode=false", "applicationLanguage=en-US").all { it in session })
    }

    @Test
    fun `a signed-in session is identified by the login id`() = runBlocking {
        // The identified session takes loginId as its visitor, here 42, where the anonymous one
        // uses anonymous_mobile.
        injector.globalScope.get<StartAnalyticsIdentifiedSessionUseCase>()(
            companyCode = "C1",
            loginId = "42",
            userType = "Admin",
            environment = "Corp",
            darkModeEnabled = true,
        )

        val session = pendoCalls("startSession").single()
        assertTrue(session, session.startsWith("startSession visitor=42 account=C1"))
        assertTrue(session, listOf("environment=Corp", "userType=Admin", "darkMode=true").all { it in session })
    }

    @Test
    fun `a user action is sent with its action, type and normalised property names`() {
        // This test does not block; tracking runs on a background scope, so pendoCalls below polls
        // until the line appears.
        injector.globalScope.get<TrackAnalyticsActionUseCase>()(
            AnalyticsAction(
                eventName = "Home => Tile tapped",
                actionName = "Tap",
                properties = mapOf("12 my-key__" to "v", "Empty" to null),
                version = 2,
            ),
        )

        // The prefix ends in a space, so only lines whose first word is exactly track match.
        val tracked = pendoCalls("track ").single()
        // The expected line shows the normalising: "12 my-key__" becomes "mykey_" (leading digits,
        // the space and the hyphen dropped, the double underscore reduced to one). The null-valued
        // "Empty" is left out, and actionName joins the properties as Action=Tap.
        assertTrue(tracked, tracked.startsWith("track Home => Tile tapped {Action=Tap, mykey_=v} "))
    }

    @Test
    fun `a frictionless login right after another login is held back`() = runBlocking {
        // Each call suspends until Pendo has the login, so all three have finished before the log
        // is read.
        val track = injector.globalScope.get<TrackSuccessLoginAnalyticsActionUseCase>()
        fun login(type: String) = AnalyticsAction("User logged in", properties = mapOf("LoginType" to type), version = 2)

        track(login("Password"))
        track(login("Frictionless"))
        track(login("Frictionless"))

        // Tracking a login returns once Pendo has it, so every login sent is there now.
        val logins = pendoCalls("track User logged in", count = 2)
        // Of the three logins only two reach Pendo, Password then Frictionless, and the third is
        // held back. The LoginType value is cut from each line between "LoginType=" and the next
        // "}", so "{LoginType=Password}" gives Password.
        assertEquals(listOf("Password", "Frictionless"), logins.map { it.substringAfter("LoginType=").substringBefore('}') })
    }
}
