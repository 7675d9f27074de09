/*
 * Previews the punch failure result screen in its two loaded variants and in its error page. Two
 * previews pass a ready-made UiState from PlayDefaults.PunchFailure to PunchFailureScreenContent,
 * which receives only that state here. They therefore render without a view model, navigation
 * arguments or back handling. The third preview draws PctyErrorPage by itself, with a retry
 * handler that does nothing. Each preview wraps its content in the legacy theme.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel.UiState
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel.UiState.Loaded
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.punchv2.R as PunchV2R

/**
 * The policyViolation sample goes through the same content composable as the generic failure
 * below, so the two previews differ only in the state object.
 */
@Preview
@Composable
fun PunchFailurePolicyViolationPreview() {
    // The legacy theme wraps the content so the loaded screen reads the same theme values as the
    // other previews in this package.
    LegacyBrivivioTheme {
        // Only uiState is passed and no callbacks are given, so any other parameters
        // PunchFailureScreenContent has must carry defaults for this call to compile.
        PunchFailureScreenContent(
            uiState = PlayDefaults.PunchFailure.policyViolation,
        )
    }
}

@Preview
@Composable
fun PunchFailureGenericPreview() {
    // Same wrapper and content composable as the policy violation preview, fed with genericFailure
    // instead.
    LegacyBrivivioTheme {
        PunchFailureScreenContent(
            uiState = PlayDefaults.PunchFailure.genericFailure,
        )
    }
}

/**
 * Covers the error case by drawing PctyErrorPage directly, rather than by routing an error state
 * through PunchFailureScreenContent.
 */
@Preview
@Composable
fun PunchFailureErrorPreview() {
    LegacyBrivivioTheme {
        // onRetry is an empty lambda, so pressing retry in an interactive preview does nothing.
        PctyErrorPage(
            onRetry = {},
        )
    }
}
