/*
 * Shows the impression detail screen in the IDE preview with fixed sample text, rendered once in
 * the light theme and once in the dark theme. Because the stateless overload is called with
 * literal arguments and empty callbacks, the preview has no links to navigation, injection or
 * lifecycle. Tapping close or the community button in the preview does nothing.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.impression

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@PreviewLightDark
@Composable
private fun ScreenContentPreview() {
    // The legacy theme must wrap the screen so that its colours and text styles resolve as they do
    // in the app. Without it, the preview falls back to default Material values. The sample
    // arguments set showViewOnCommunityButton to true, so the community button is part of what the
    // preview shows. The two-letter authorInitials give the avatar something to draw.
    LegacyBrivivioTheme {
        // Calls the stateless overload directly, so the preview needs no view model, Koin scope or
        // navigator.
        ImpressionDetailScreen(
            args = ImpressionDetailNavArgs(
                title = "title",
                body = "body",
                badgeDescription = "badge description",
                date = "2024",
                author = "author",
                authorInitials = "LJ"
            ),
            onCloseClick = {},
            onViewOnCommunityClick = {},
            showViewOnCommunityButton = true
        )
    }
}
