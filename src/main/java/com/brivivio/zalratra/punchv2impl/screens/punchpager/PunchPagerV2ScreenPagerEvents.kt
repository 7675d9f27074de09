/*
 * Dispatches events emitted by the punch pager to their on-screen handling. The suspend extension
 * receives the Android resources, snackbar host, screen navigator and context it would need to
 * show messages or navigate. It branches with a when on the event's concrete type. Being suspend
 * lets a branch call suspending APIs such as SnackbarHostState.showSnackbar, which waits until the
 * snackbar is dismissed before returning.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.screens.destinations.EditPunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCorrectionV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFlowV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchMapLocationPermissionsV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.RemovePunchV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityScreen
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.PunchPagerErrorsScreen
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.PunchPagerPunchScreen
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every listed event is a no-op, so collected events are consumed with no snackbar, navigation or
 * other visible effect.
 */
private suspend fun PunchPagerEvent.handlePunchPagerEvent(
    resources: Resources,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    context: Context,
) {
    // The when is used as a statement over the receiver and covers the offline response error, the
    // generic response error and the invalid-user error. Any further event type would need its own
    // branch here before it gets any handling.
    when (this) {
        is PunchPagerEvent.Error.OfflineResponseError -> Unit
        is PunchPagerEvent.Error.ResponseError -> Unit
        // Matched by equality rather than an is check, unlike the two branches above, so it fits
        // one shared instance of the event rather than any instance of a type.
        PunchPagerEvent.Error.InvalidUserError -> Unit
    }
}
