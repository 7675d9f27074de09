package com.brivivio.zalratra

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.injector.InjectorHolder
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCentersNavArgs
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The screens that the app's nav host draws in place of a destination's own content, in
 * [BrivivioAppContent] as the app starts it, with the API origin pointed at a MockWebServer.
 */
@RunWith(BrivivioAppTestRunner::class)
class AppNavHostTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun `the async punch's cost-center choice opens the picker with the company's levels`() {
        val injector = InjectorHolder.injectorFrom(RuntimeEnvironment.getApplication())
        // a signed-in user
        runBlocking { injector.globalScope.get<UserSessionRepository>().setUserSession(TestKoin.signedInSession()) }
        lateinit var state: BrivivioAppState
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent {
            state = rememberBrivivioAppState()
            BrivivioAppContent(state)
        }
        // the screen draws on the test's frame clock, which moves while the test waits for it
        awaitUntil("the nav host never opened its start screen") {
            composeRule.waitForIdle()
            state.navController.currentBackStackEntry != null
        }

        val navArgs = PunchCostCentersNavArgs(TestKoin.EMPLOYEE_ID, TestKoin.COMPANY_CODE, null, false, false, PunchType.ClockIn)
        state.navController.navigate(PunchCostCentersScreenDestination(navArgs).route)

        composeRule.awaitText("Department")
    }

    companion object {
        /** The company's one cost-center level, Department, which the employee's policy shows. */
        private val server = MockWebServer().apply {
            dispatcher = RecordingDispatcher { request ->
                val path = request.requestUrl!!.encodedPath
                when {
                    path.endsWith("/costCenterLevels") -> json("""[{"level":1,"description":"Department"}]""")
                    path.endsWith("/employees/${TestKoin.EMPLOYEE_ID}") -> json("""{"policyId":"P1"}""")
                    path.endsWith("/policies/P1/costCenters") -> json("""{"displayCostCenterLevels":[1],"transferableCostCenterLevels":[1]}""")
                    path.endsWith("/costCenterAssignments") -> json("[]")
                    else -> null
                }
            }
        }

        // the API origin is set before the app starts, as the start sets it
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
            server.shutdown()
        }
    }
}
