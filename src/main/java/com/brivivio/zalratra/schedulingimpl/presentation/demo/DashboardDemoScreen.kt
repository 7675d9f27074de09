/*
 * Shows the scheduling dashboard title in a top bar over the primary background color. The title
 * bar's back button calls navigateUp on the given navigator. The screen takes no state or view
 * model, so everything it draws comes from a string resource and theme colors.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.demo

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R

@Composable
fun DashboardDemoScreen(navigator: ScreenNavigator) {
    // The title is read through stringResource, so it follows the app's current locale resources.
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_dashboard_title)),
                leading = {
                    PctyBackButton(onClick = navigator::navigateUp)
                },
            )
        }
    ) {
    }
}
