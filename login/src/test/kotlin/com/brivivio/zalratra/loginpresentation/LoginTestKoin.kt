/*
 * Builds the Koin graph the login tests run on by wrapping TestKoin.start: the server and session
 * go to it, and its block adds otherPartsBindings, the onboarding data and authentication modules,
 * then the caller's registerPart, in that order. With signedIn false the stored session is set to
 * null after the graph starts, so a test begins with no account at all, while passing a copy of
 * session with isUserLoggedIn false keeps the account but signed out. show and stop pass straight
 * through to TestKoin.
 */
package com.brivivio.zalratra.loginpresentation

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.authenticationimpl.di.registerAuthenticationKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.onboardingdata.di.registerOnboardingDataModule
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.timecardmanagementapi.data.storage.TimeCardManagementPersistenceDelete
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared base (testsupport's [TestKoin]) plus the login part's sign-in module and its modules
 * under test, with the onboarding data module the sign-in clears on logout. With [signedIn] the
 * employee is signed in, as the app has it after login; without it the app is at its logged-out
 * start. The few bindings that the account-switch, time-card, QA and other-app parts give are plain
 * stand-ins here.
 */
object LoginTestKoin {

    /**
     * Same values as TestKoin's, so form checks agree with the stored session.
     */
    const val EMPLOYEE_ID = TestKoin.EMPLOYEE_ID
    const val COMPANY_CODE = TestKoin.COMPANY_CODE

    /**
     * signedIn and session act separately: session is what TestKoin stores, and signedIn false
     * then clears it.
     */
    fun start(
        server: MockWebServer,
        signedIn: Boolean = true,
        session: UserSessionEntity = this.session,
        registerPart: Injector.() -> Unit,
    ): Injector {
        val injector = TestKoin.start(server, session) {
            modules(otherPartsBindings)
            registerOnboardingDataModule()
            registerAuthenticationKoinModule()
            // registerPart comes last, after the bindings and modules it may depend on.
            registerPart()
        }
        if (!signedIn) {
            // Uses the started graph's own repository to remove the session that TestKoin.start
            // stored.
            runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(null) }
        }
        // Returned for callers that want the injector; the tests shown ignore it.
        return injector
    }

    fun show(content: @Composable () -> Unit) {
        TestKoin.show(content)
    }

    fun stop() = TestKoin.stop()

    /**
     * Built once, when this object is first used; tests copy it to change fields such as
     * isUserLoggedIn.
     */
    val session: UserSessionEntity = TestKoin.signedInSession()

    /**
     * Each binding has no side effects: store and clear calls return Unit, and lookups return
     * fixed values.
     */
    private val otherPartsBindings = module {
        // Also bound to the coredata StoreCompaniesUseCase type, so code asking for either type
        // gets this same single.
        single<com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase> {
            object : com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase {
                override suspend fun storeCompanies(companySet: CompanySetDto) = Unit
                override suspend fun onLogout() = Unit
            }
        } bind StoreCompaniesUseCase::class
        // Also bound to the coredata StoreAccountsUseCase type; the accounts list is ignored.
        single<com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase> {
            object : com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase {
                override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>) = Unit
            }
        } bind StoreAccountsUseCase::class
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                /**
                 * Both calls and the flow give COMPANY_CODE, whatever session is stored.
                 */
                override suspend fun getCompanyCode(): String = COMPANY_CODE
                override suspend fun requireCompanyCode(): String = COMPANY_CODE
                override val companyCodeFlow: Flow<String?> = flowOf(COMPANY_CODE)
            }
        }
        single<TimeCardManagementPersistenceDelete> {
            object : TimeCardManagementPersistenceDelete {
                override suspend fun clearAll() = Unit
            }
        }
        single<TestUsersAvailableUseCase> {
            object : TestUsersAvailableUseCase {
                override suspend fun setAvailable(available: Boolean) = Unit
                /**
                 * Always false, whatever setAvailable was given.
                 */
                override suspend fun isAvailable(): Boolean = false
            }
        }
        single<ObdaviaClearDataUseCase> {
            object : ObdaviaClearDataUseCase {
                /**
                 * Ignores isObdaviaUser and returns at once.
                 */
                override suspend fun invoke(isObdaviaUser: Boolean) = Unit
            }
        }
    }
}
