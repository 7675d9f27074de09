/*
 * Checks how FindApiEnvironmentFromCompanyIdUseCase turns a typed company id into an API
 * environment. It uses the environment repository from the shared test injector, and
 * closeInjectors closes that injector after the test.
 */
package com.brivivio.zalratra.logindomain

import android.app.Application
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.closeCoreDomainInjectors
import com.brivivio.zalratra.coredomain.coreDomainInjector
import com.brivivio.zalratra.logindomain.usecases.FindApiEnvironmentFromCompanyIdUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanyIdEnvironmentTest {

    @After
    fun closeInjectors() = closeCoreDomainInjectors()

    private val environments = coreDomainInjector().globalScope.get<ApiEnvironmentRepository>()
    /**
     * The use case is built directly over the repository, not taken from the injector.
     */
    private val findEnvironment = FindApiEnvironmentFromCompanyIdUseCase(environments)

    @Test
    fun `the company's own id picks Corp, an id ending in a colon names an environment`() {
        // The id 2000 maps to Corp, while another plain id such as 12345 maps to nothing.
        assertEquals(ApiEnvironment.CorpApiEnvironment, findEnvironment("2000"))
        // An environment name followed by a colon selects that environment.
        assertEquals(ApiEnvironment.BronzeApiEnvironment, findEnvironment("Bronze:"))
        assertNull(findEnvironment("12345"))
        // Naming the environment already selected gives null, as an unknown name does. The name is
        // read at run time, so this holds whichever environment is selected.
        assertNull(findEnvironment("${environments.selectedApiEnvironment.environmentName}:"))
        assertNull(findEnvironment("nowhere:"))
    }
}
