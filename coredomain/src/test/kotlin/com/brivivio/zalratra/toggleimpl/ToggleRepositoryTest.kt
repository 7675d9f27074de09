/*
 * Checks that toggles written by StoreTogglesUseCase are read back by
 * IsToggleFeatureEnabledUseCase from the same injector, so both use cases share one stored state
 * within the Koin graph. A toggle counts as enabled only when its stored value is true.
 */
package com.brivivio.zalratra.toggleimpl

import android.app.Application
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredomain.closeCoreDomainInjectors
import com.brivivio.zalratra.coredomain.coreDomainInjector
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToggleRepositoryTest {

    @After
    fun closeInjectors() = closeCoreDomainInjectors()

    @Test
    fun `only toggles stored as on are enabled`() = runBlocking {
        val injector = coreDomainInjector()
        // Three toggles are stored, one each with a true, a false and a null value.
        injector.globalScope.get<StoreTogglesUseCase>().storeToggles(
            listOf(
                FeatureToggleResponseDto(toggleId = FeatureToggleType.Surveys.toggleId, value = true),
                FeatureToggleResponseDto(toggleId = FeatureToggleType.DebugMenu.toggleId, value = false),
                FeatureToggleResponseDto(toggleId = FeatureToggleType.AsyncPunch.toggleId, value = null),
            ),
        )

        val isEnabled = injector.globalScope.get<IsToggleFeatureEnabledUseCase>()
        // The expected values follow the list below. Surveys is on; DebugMenu is off as stored;
        // AsyncPunch is off because null counts as off; AccountSwitch is off because it was never
        // stored.
        assertEquals(
            listOf(true, false, false, false),
            listOf(
                FeatureToggleType.Surveys,
                FeatureToggleType.DebugMenu,
                FeatureToggleType.AsyncPunch,
                FeatureToggleType.AccountSwitch,
            ).map { isEnabled(it) },
        )
    }
}
