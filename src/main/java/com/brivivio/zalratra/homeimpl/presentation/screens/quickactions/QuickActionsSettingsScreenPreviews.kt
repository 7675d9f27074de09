/*
 * Previews a single quick-action chip inside the legacy app theme, so its look can be checked
 * without the settings screen, its view model or navigation.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.quickactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.lazycolumn.PctyDragDropColumn
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.LegacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.LegacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.LegacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.LegacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionItem
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionSettingListItem
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsViewModel.UiEvent
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.designsystem.R as DesignR

@Preview
@Composable
private fun ChipItemPreview() {
    // The legacy theme supplies the colours and typography the chip reads. Without it, the chip
    // would render with default Material values and not match the app.
    LegacyBrivivioTheme {
        // The sample chip is the time-off request action. It is marked both removable and
        // selected, and canRemoveMoreItems is true, so the preview shows the case where removing
        // the chip is allowed. The click handler ignores taps, so interacting in the preview
        // changes nothing. To preview other states, such as a chip that cannot be removed or the
        // point where no more items may be removed, change these three flags.
        ChipItem(
            item = QuickActionItem(
                chip = QuickActionItemUiState.Request_Time_Off,
                isRemovable = true,
                selected = true
            ),
            canRemoveMoreItems = true,
            onChipClick = { }
        )
    }
}
