/*
 * Builds fixed welcome-screen compositions by passing WelcomeScreen a UiState whose items come
 * from a persistent list of walkthrough items. The three WelcomeScreen variants differ only in
 * that list: one Basic page, one QuickActionChips entry, or two Basic pages. Every button callback
 * is an empty lambda, so taps change nothing. Only the pager variant keeps state across
 * recompositions.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.rememberPagerState
import com.brivivio.zalratra.welcomepresentation.R
import com.brivivio.zalratra.welcomepresentation.model.WalkthroughItem
import kotlinx.collections.immutable.persistentListOf

/** Sample compositions of the welcome screen with no-op actions. */
internal object ComposableSingletonsWelcomeScreen {
    /**
     * Pairs the home string with the home background in a single Basic item and omits pagerState,
     * so WelcomeScreen falls back to that parameter's default.
     */
    internal val singlePageWelcome: @Composable () -> Unit = {
        WelcomeScreen(
            uiState = WelcomeViewModel.UiState(
                items = persistentListOf(
                    WalkthroughItem.Basic(
                        description = R.string.welcome_page_home,
                        image = R.drawable.bg_home
                    )
                )
            ),
            screenActions = { },
            onCardLoginBtnClick = { },
            onLogoutBtnClick = { },
            onRefreshBtnClick = { },
            onMoreInfoBtnClick = { },
            onContinueAsGuestBtnClick = { }
        )
    }

    /**
     * QuickActionChips carries no description or image, so this list holds only that one chips
     * entry.
     */
    internal val quickActionChipsWelcome: @Composable () -> Unit = {
        WelcomeScreen(
            uiState = WelcomeViewModel.UiState(
                items = persistentListOf(
                    WalkthroughItem.QuickActionChips
                )
            ),
            screenActions = { },
            onCardLoginBtnClick = { },
            onLogoutBtnClick = { },
            onRefreshBtnClick = { },
            onMoreInfoBtnClick = { },
            onContinueAsGuestBtnClick = { }
        )
    }

    /**
     * With initialPage = 1 the pager opens on the second of the two items, the profile page, and
     * remembering the state keeps that page across recompositions.
     */
    internal val pagerWelcome: @Composable () -> Unit = {
        val pagerState = rememberPagerState(initialPage = 1)
        WelcomeScreen(
            uiState = WelcomeViewModel.UiState(
                items = persistentListOf(
                    WalkthroughItem.Basic(
                        description = R.string.welcome_page_home,
                        image = R.drawable.bg_home
                    ),
                    WalkthroughItem.Basic(
                        description = R.string.welcome_page_profile,
                        image = R.drawable.bg_my_profile
                    ),
                )
            ),
            screenActions = { },
            onCardLoginBtnClick = { },
            onLogoutBtnClick = { },
            onRefreshBtnClick = { },
            onMoreInfoBtnClick = { },
            onContinueAsGuestBtnClick = { },
            pagerState = pagerState
        )
    }

    /**
     * Wraps the menu content in a Column, which stacks its children vertically.
     */
    internal val dropdownMenuContent: @Composable () -> Unit = {
        Column {
            SkipDropdownMenuContent(
                onVoiceoverClicked = {},
                onHelpClicked = {}
            )
        }
    }
}
