package com.brivivio.zalratra.corepresentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

/**
 * Base scaffold component for the app.
 *
 * This scaffold integrates with emergency mode and handles common screen layout requirements.
 *
 * @param modifier Modifier for the scaffold
 * @param topBar Optional top app bar composable
 * @param bottomBar Optional bottom app bar composable
 * @param floatingActionButton Optional floating action button
 * @param floatingActionButtonPosition Position of the floating action button
 * @param isFloatingActionButtonDocked Whether the FAB is docked
 * @param scaffoldState State holder for the scaffold
 * @param showEmergencyBanner Whether to show the emergency mode banner
 * @param navigator Optional navigator for back navigation handling
 * @param canNavigateBack Whether back navigation is allowed (true = allow navigation, false = block it)
 * @param onNavigateUp Optional callback for up/back navigation action
 * @param isLoading Whether the screen is in a loading state
 * @param backgroundColor Background color for the scaffold
 * @param content Main content of the scaffold
 */
@Composable
fun PctyScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable (BoxScope.() -> Unit)? = null,
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    showEmergencyBanner: Boolean = false,
    navigator: ScreenNavigator? = null,
    canNavigateBack: Boolean = true,
    onNavigateUp: (() -> Unit)? = null,
    isLoading: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.background,
    content: @Composable BoxScope.() -> Unit,
) {
    // Install a back handler when a navigator or onNavigateUp is provided, or back navigation is blocked
    if ((navigator != null) || (onNavigateUp != null) || !canNavigateBack) {
        // Enabled only while back is blocked, so with canNavigateBack true system back passes to
        // other handlers. When enabled the press is consumed, and since canNavigateBack is false
        // here, handleBackNavigation runs only onNavigateUp.
        BackHandler(enabled = !canNavigateBack) {
            handleBackNavigation(navigator, canNavigateBack, onNavigateUp)
        }
    }

    // imePadding after systemBarsPadding adds only the keyboard height beyond the already consumed
    // bottom bar inset, so the bottom is not padded twice.
    Scaffold(
        modifier = modifier
            .systemBarsPadding()
            .imePadding(),
        scaffoldState = scaffoldState,
        topBar =
            topBar?.let {
                {
                    // The Box gives topBar its BoxScope receiver; a null topBar becomes an empty
                    // slot that takes no height.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        topBar()
                    }
                }
            } ?: {},
        bottomBar = bottomBar,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        backgroundColor = backgroundColor,
    ) { innerPadding ->
        Column(
            modifier =
                Modifier
                    .padding(innerPadding),
        ) {
            // Emergency mode banner
            if (showEmergencyBanner) {
                // The banner sits above the content in the Column, pushing it down rather than
                // overlaying it.
                PctyEmergencyModeBannerWithViewModel()
            }

            Box {
                // While loading, content is left out of composition, so state remembered inside it
                // is lost.
                if (isLoading) {
                    PctyLoadingContent()
                } else {
                    content()
                }
            }
        }
    }
}

/**
 * navigateUp runs only when canNavigateBack is true and a navigator exists; onNavigateUp always
 * runs afterwards if given, so both fire when both are set.
 */
private fun handleBackNavigation(
    navigator: ScreenNavigator?,
    canNavigateBack: Boolean,
    onNavigateUp: (() -> Unit)?,
) {
    // Handle navigator back navigation if allowed
    if (canNavigateBack && navigator != null) {
        navigator.navigateUp()
    }
    // Call onNavigateUp callback if provided (allows custom handling)
    onNavigateUp?.invoke()
}
