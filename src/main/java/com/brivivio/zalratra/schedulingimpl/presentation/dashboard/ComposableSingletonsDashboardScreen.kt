/*
 * Renders the dashboard screen in fixed states for previews, and supplies a demo-mode icon. Each
 * preview lambda builds its DashboardContract with java.lang.reflect.Proxy and
 * ContractPreviewInvocationHandler, so no real contract implementation is needed to draw the
 * screen. In every preview, onRefresh is an empty lambda and canAddAvailability is false. The
 * previews differ only in uiState: either PreviewData.uiState adjusted through copy, or the
 * Loading and Error objects of DashboardStateHandler.UiState.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import java.lang.reflect.Proxy

/**
 * Draws the developer-mode drawable at the Xl icon size, tinted with the theme's onBackground
 * colour so it contrasts with the background; the contentDescription gives accessibility services
 * a label.
 */
internal val demoModeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_developer_mode),
        contentDescription = "Demo mode",
        modifier = Modifier.size(PctyIconSize.Xl.value),
        tint = MaterialTheme.colors.onBackground,
    )
}

// Previews use a proxy-backed contract whose calls do nothing
internal val dashboardLoadedPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = PreviewData.uiState,
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}

/**
 * A null selection with isAvailabilityEmpty false shows the case where availability exists but
 * none is chosen, which differs from the selected and empty previews below.
 */
internal val dashboardNoSelectionPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = PreviewData.uiState
        .copy(
            selectedAvailabilityIndex = null,
            isAvailabilityEmpty = false,
        ),
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}

/**
 * copy keeps every other PreviewData field; only the selection is set to index 3 and availability
 * is marked non-empty, so the screen draws a chosen availability entry.
 */
internal val dashboardSelectedAvailabilityPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = PreviewData.uiState
        .copy(
            selectedAvailabilityIndex = 3,
            isAvailabilityEmpty = false,
        ),
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}

/**
 * Pairs a null selection with isAvailabilityEmpty true to show the empty availability case, as
 * opposed to the unselected but populated case above.
 */
internal val dashboardEmptyAvailabilityPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = PreviewData.uiState
        .copy(
            selectedAvailabilityIndex = null,
            isAvailabilityEmpty = true,
        ),
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}

/**
 * Only isRefreshing is overridden, so selection and emptiness keep their PreviewData values and
 * the screen shows its refresh state over loaded content.
 */
internal val dashboardRefreshingPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = PreviewData.uiState
        .copy(isRefreshing = true),
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}

/**
 * Loading is passed as is rather than built from PreviewData, so this preview depends on no sample
 * data.
 */
internal val dashboardLoadingPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = DashboardStateHandler.UiState.Loading,
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}

/**
 * Error is likewise passed directly, independent of PreviewData.
 */
internal val dashboardErrorPreview: @Composable () -> Unit = {
	DashboardScreen(
    uiState = DashboardStateHandler.UiState.Error,
    contract = Proxy.newProxyInstance(
        DashboardContract::class.java.classLoader,
        arrayOf(DashboardContract::class.java),
        ContractPreviewInvocationHandler(DashboardContract::class.java),
    ) as DashboardContract,
    onRefresh = {},
    canAddAvailability = false,
  )
}
