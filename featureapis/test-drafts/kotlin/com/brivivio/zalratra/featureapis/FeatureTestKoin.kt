package com.brivivio.zalratra.featureapis

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Starts the app's Koin graph below this part (core data, core domain, analytics, session) plus
 * the part's own module under test, with the API origin pointed at [server] and a signed-in
 * employee, as the app has it after login.
 */
object FeatureTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "ACME"

    fun start(server: MockWebServer, registerPart: Injector.() -> Unit): Injector {
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val injector = injector {
            androidContext(app)
            registerCoreDataModule()
            registerCoreDomainModule()
            registerAnalyticsKoinModule()
            registerUserSessionKoinModule()
            registerPart()
        }
        startKoin(injector.koinApp)
        runBlocking {
            injector.koinApp.koin.get<UserSessionRepository>().setUserSession(
                UserSessionEntity(
                    appVersion = "1.0",
                    jwtToken = "jwt",
                    refreshToken = "refresh",
                    tokenExpiration = "2099-01-01T00:00:00Z",
                    gatewayEncryptionKey = "key",
                    gatewayToken = "gateway",
                    loginId = "login",
                    userName = "sam",
                    employeeId = EMPLOYEE_ID,
                    firstName = "Sam",
                    lastName = "Example",
                    email = "sam@example.com",
                    companyCode = COMPANY_CODE,
                    companyName = "Acme",
                    workWeekStartDay = 0,
                    identityKey = "identity",
                    isSupervisor = false,
                    termsOfUses = null,
                    imageKey = null,
                    isUserLoggedIn = true,
                    refreshLiteSettings = null,
                ),
            )
        }
        return injector
    }

    fun stop() {
        stopKoin()
        System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
    }
}
