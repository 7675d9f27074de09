/*
 * Checks the menu view model over a menu saved into MenuRepository before each test: items come
 * back ordered by title, and an opened item appears among the recents. registerMenuModule binds
 * the menu part in the user session scope, while the saved menu sits in the global scope's
 * repository. setUp therefore saves it under runBlocking, before any test creates the view model.
 * The test then waits on the shared state, clicks one grid item and waits again for the navigation
 * event and the recents.
 */
package com.brivivio.zalratra.menuimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredata.model.nextgenapi.MenuItemDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.menuimpl.di.registerMenuModule
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState.MenuItemsUiState
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState.RecentsUiState
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The menu jobs through the view model and use cases that registerMenuModule joins, over the menu
 * the server gave at login (Resources and Pay).
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // This start takes no server, only the part registration.
        injector = ProfileTestKoin.start {
            registerMenuModule(InstanceScope.UserSession)
        }
        runBlocking {
            // Saved in the order Resources, Pay; the test expects Pay first, so the list is sorted
            // by title rather than kept in this order.
            injector.globalScope.get<MenuRepository>().saveMenuData(
                MyBrivivioDto(
                    claims = emptyList(),
                    highSecurityAreas = emptyList(),
                    menuItems = listOf(
                        MenuItemDto(badgeCheck = false, type = "resources", title = "Resources"),
                        MenuItemDto(badgeCheck = false, type = "pay", title = "Pay"),
                    ),
                ),
            )
        }
    }

    @After
    fun tearDown() = ProfileTestKoin.stop()

    @Test
    fun `the menu lists the products by title and an opened one is kept among the recents`() {
        val viewModel = injector.userSessionScope.get<MenuViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)
        // The state is shared while the screen watches it.
        TestKoin.collect(viewModel.uiState)
        awaitUntil { viewModel.uiState.value.menuItemsUiState is MenuItemsUiState.Content }
        val content = viewModel.uiState.value.menuItemsUiState as MenuItemsUiState.Content
        assertEquals(listOf("Pay", "Resources"), content.menuItems.map { it.title })
        // Nothing has been opened yet, so recents start hidden.
        assertEquals(RecentsUiState.Hidden, content.recents)

        // Index 1 of the sorted list is Resources.
        viewModel.onGridItemClick(content.menuItems[1])

        awaitUntil { events.isNotEmpty() }
        // The event carries the item's type, resources, not its title.
        assertEquals(MenuViewModel.UiEvent.NavigateToPortalScreen("resources"), events.single())
        // Recents may update after the event arrives, so this waits again instead of reading the
        // state at once.
        awaitUntil { (viewModel.uiState.value.menuItemsUiState as MenuItemsUiState.Content).recents is RecentsUiState.Visible }
        val recents = (viewModel.uiState.value.menuItemsUiState as MenuItemsUiState.Content).recents as RecentsUiState.Visible
        assertEquals(listOf("Resources"), recents.items.map { it.title })
    }
}
