/*
 * Maps app UI state flows to system bar colors. The status bar follows one light flag. The
 * navigation bar combines two flags and turns dark when either one is set.
 */
package com.brivivio.zalratra.corepresentation.navigation.statusbar

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

public class StatusBarColorsResolver(
    appState: SystemUiAppState,
    private val lightColor: Color,
) {

    public val statusBarColor: Flow<StatusBarColor> = appState.showLightStatusBar
        .map {
            // A true flag pairs lightColor with dark icons. A false flag gives legacyGraphite1300
            // with light icons.
            StatusBarColor(
                color = when {
                    it -> lightColor
                    else -> legacyGraphite1300
                },
                darkIcons = it,
            )
        }

    /**
     * combine emits only after both flags have emitted, then again on each change of either flag.
     */
    public val systemNavigationBarColor: Flow<Color> = appState.showDarkSystemNavigationBar
        .combine(appState.showBottomNavigationBar) { showDarkSystemNavigationBar, showBottomNavigationBar ->
            when {
                // For example, dark=false with bottom=true still yields legacyGraphite1100.
                showDarkSystemNavigationBar || showBottomNavigationBar -> legacyGraphite1100
                else -> lightColor
            }
        }

}
