/*
 * Groups the approvals page previews in one region. Each function wraps one PreviewContent
 * composable in the legacy theme, so what a preview shows comes entirely from that content
 * function, and the wrapper adds only theming. ApprovalPreview carries the WorkflowsPreviews
 * annotation, while the other five are marked only as composables.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.FilteredOutIllustration
import com.brivivio.zalratra.workflows.presentation.components.Illustration
import com.brivivio.zalratra.workflows.presentation.components.IllustrationType
import com.brivivio.zalratra.workflows.presentation.components.InputSearch
import com.brivivio.zalratra.workflows.presentation.components.PaginationIndicator
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

// region Previews
@WorkflowsPreviews
@Composable
private fun ApprovalPreview() {
    LegacyBrivivioTheme { ApprovalPreviewContent() }
}

@Composable
private fun WorkflowsApprovalsPageLoadingPreview() {
    LegacyBrivivioTheme { WorkflowsApprovalsPageLoadingPreviewContent() }
}

@Composable
private fun WorkflowsApprovalsPageLoadedPreview() {
    LegacyBrivivioTheme { WorkflowsApprovalsPageLoadedPreviewContent() }
}

@Composable
private fun WorkflowsApprovalsPageEmptyPreview() {
    LegacyBrivivioTheme { WorkflowsApprovalsPageEmptyPreviewContent() }
}

@Composable
private fun WorkflowsApprovalsPageFilteredOutPreview() {
    LegacyBrivivioTheme { WorkflowsApprovalsPageFilteredOutPreviewContent() }
}

@Composable
private fun WorkflowsApprovalsPaginationLoadingPreview() {
    LegacyBrivivioTheme { WorkflowsApprovalsPaginationLoadingPreviewContent() }
}
// endregion
