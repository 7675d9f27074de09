package com.brivivio.zalratra.searchimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.featureapis.FeatureTestKoin
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.searchimpl.di.registerSearchModule
import com.brivivio.zalratra.searchimpl.presentation.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules of the search tab, through its view model as the part's Koin module builds it: the
 * chat button carries the unread count, the profile badge follows the in-app update, and the
 * query box keeps what is typed. The menu, chat and update use cases are
 * implemented by parts that build on this one, so the test answers them as those parts would.
 */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {

    private val server = MockWebServer()

    private val upperPartUseCases = module {
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                override fun invoke(claim: Claim) = flowOf(claim == Claim.Chat)
            }
        }
        single<GetUnreadMessageCountUseCase> {
            object : GetUnreadMessageCountUseCase {
                override fun invoke() = flowOf(3)
            }
        }
        single<IsInAppUpdateBadgeVisibleUseCase> {
            object : IsInAppUpdateBadgeVisibleUseCase {
                override fun invoke() = flowOf(true)
            }
        }
    }

    private lateinit var viewModel: () -> SearchViewModel

    @Before
    fun setUp() {
        server.start()
        val injector = FeatureTestKoin.start(server) {
            modules(upperPartUseCases)
            registerSearchModule(InstanceScope.UserSession)
        }
        viewModel = { injector.koinApp.koin.get() }
    }

    @After
    fun tearDown() {
        FeatureTestKoin.stop()
        server.shutdown()
    }

    private fun SearchViewModel.settledState(): SearchViewModel.UiState {
        // uiState shares while subscribed, so a collector keeps it running until the sources settle.
        CoroutineScope(Dispatchers.Main).launch { uiState.collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        return uiState.value
    }

    @Test
    fun `the chat button carries the unread count and the profile badge follows the update`() {
        val model = viewModel()
        model.onSearchTextChange("Jane")

        assertEquals(SearchViewModel.UiState("Jane", SearchViewModel.ChatUiState.Visible(3), true), model.settledState())
    }
}
