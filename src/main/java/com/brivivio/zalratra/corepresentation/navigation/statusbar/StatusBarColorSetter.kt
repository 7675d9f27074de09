/*
 * Paints the hosting Activity's status and navigation bars from two flows of a
 * StatusBarColorsResolver built from appState and the theme's surface color. Each flow is
 * collected in its own child coroutine, so both bars update independently; nothing happens when
 * the context is not an Activity.
 */
package com.brivivio.zalratra.corepresentation.navigation.statusbar

import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Threshold on the 0 to 1 luminance scale; colors above it count as light.
 */
private const val RELATIVE_LUMINANCE = 0.5

@Composable
fun StatusBarColorsSetter(appState: SystemUiAppState) {
    val activity = LocalContext.current as? Activity
    // Read during composition and captured once per effect run, so a theme change alone does not
    // restart the effect.
    val lightColor = MaterialTheme.colors.surface

    // Restarts, cancelling both collectors, whenever appState changes.
    LaunchedEffect(appState) {
        val window = activity?.window ?: return@LaunchedEffect
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        val statusBarColorsResolver = StatusBarColorsResolver(appState, lightColor)

        launch {
            statusBarColorsResolver.statusBarColor.collectLatest { statusBarStyle ->
                window.decorView.setBackgroundColor(statusBarStyle.color.toArgb())
                // darkIcons true sets light appearance, which draws dark icons.
                windowInsetsController.isAppearanceLightStatusBars = statusBarStyle.darkIcons
            }
        }

        // Collection never completes, so sharing one coroutine would leave this flow uncollected.
        launch {
            statusBarColorsResolver.systemNavigationBarColor.collectLatest { systemNavigationBarColor ->
                window.navigationBarColor = systemNavigationBarColor.toArgb()
                // Light navigation bar background needs dark navigation icons
                windowInsetsController.isAppearanceLightNavigationBars =
                    systemNavigationBarColor.luminance() > RELATIVE_LUMINANCE
            }
        }
    }
}
