/*
 * Renders a profile About page that lists company and version details and ends with a tappable
 * open-source notice row. AboutScreen registers the view model definition with the injector if it
 * is missing, gets the view model through Koin, and collects its one-shot events to navigate back
 * or open an external document. AboutScreenContent draws only from the UiState it is given and
 * reports clicks through two callbacks. Each row is built by UserInfoRow, which becomes clickable
 * only when it gets a handler.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.drawBottomBorder
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.borderLight
import com.brivivio.zalratra.homedomain.usecases.GetProfileAboutDataUseCase
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun AboutScreen(
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // Register the view model factory the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(AboutViewModel::class)) {
        // The containsDefinition check above keeps this definition from being added again on
        // recomposition or a later visit. The factory resolves the analytics and profile-about use
        // cases from the container each time it builds an AboutViewModel.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel {
                        AboutViewModel(
                            get<TrackAnalyticsActionUseCase>(),
                            get<GetProfileAboutDataUseCase>(),
                        )
                    },
                )
            },
        )
    }
    val scope = if (AboutViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    // koinViewModel keeps the instance in the current ViewModelStoreOwner, so recompositions reuse
    // the same view model instead of building a new one.
    val viewModel = koinViewModel<AboutViewModel>(scope = scope)
    val uiState = viewModel.uiState
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    // Keyed on the event flow, this collection starts once, restarts only if a different flow is
    // handed out, and is cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                // Each event is handled in its own child coroutine, so a slow navigation call does
                // not delay collecting the next event.
                when (event) {
                    is AboutViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is AboutViewModel.UiEvent.NavigateToExternalBrowser -> {
                        // Opening the notice goes through the composition's Android Context rather
                        // than the navigator, because the target lies outside the app.
                        context.routeToExternalUri(
                            "https://docs.vendor.example/open-source-notices-android.pdf",
                        )
                    }
                }
            }
        }
    }

    // Only the state and two callbacks are passed down, so the content never calls the view model
    // itself.
    AboutScreenContent(
        injector = injector,
        uiState = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onOpenSourceNoticeClick = viewModel::onOpenSourceNoticeClick,
    )
}

@Composable
internal fun AboutScreenContent(
    injector: Injector,
    uiState: AboutViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onOpenSourceNoticeClick: () -> Unit,
) {
    // The scaffold receives isLoading and decides how loading is shown. The column scrolls so that
    // no row is clipped on short screens.
    PctyScaffold(
        topBar = {
            PctyProfileTopBar(
                label = stringResource(R.string.about_screen_top_bar_label),
                onBackButtonClick = onBackButtonClick,
            )
        },
        isLoading = uiState.isLoading,
        injector = injector,
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .background(backgroundWhite)
                    .fillMaxSize(),
            ) {
                // Each detail row is skipped when its value is null or empty, so a missing field
                // leaves no blank row. For example, with only clientVersion set, the column shows
                // that row plus the notice row.
                if (!uiState.companyName.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.about_screen_company_name_label),
                        value = uiState.companyName,
                    )
                }
                if (!uiState.companyId.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.company_id),
                        value = uiState.companyId,
                    )
                }
                if (!uiState.clientVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.about_screen_client_version_label),
                        value = uiState.clientVersion,
                    )
                }
                if (!uiState.serviceVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.about_screen_service_version_label),
                        value = uiState.serviceVersion,
                    )
                }
                if (!uiState.portalVersion.isNullOrEmpty()) {
                    UserInfoRow(
                        label = stringResource(R.string.about_screen_portal_version_label),
                        value = uiState.portalVersion,
                    )
                }
                // This row is added without a condition, has no trailing value, and is the only
                // row given a click handler.
                UserInfoRow(
                    label = stringResource(R.string.about_screen_open_source_code_notice),
                    value = null,
                    onClick = onOpenSourceNoticeClick,
                )
            }
        },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun UserInfoRow(
    label: String,
    value: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // The minimum height and the 2 dp bottom border give every row the same size and divider,
    // whether or not it has a value.
    val modifier = Modifier
        .defaultMinSize(
            minHeight = dimensionResource(id = R.dimen.dimen_14),
        )
        .drawBottomBorder(borderLight, lineWidth = 2.dp)
    // clickable is added only when a handler exists, so plain info rows get no ripple and no click
    // semantics.
    ListItem(
        modifier = if (onClick.isNotNull()) modifier.clickable(onClick = onClick) else modifier,
        trailing = {
            if (value != null) {
                // The trailing value is right-aligned and capped in width, so a long value wraps
                // within that limit instead of crowding out the label.
                Text(
                    text = value,
                    modifier = Modifier
                        .widthIn(max = dimensionResource(id = R.dimen.dimen_56)),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body1,
                    fontWeight = FontWeight.W500,
                )
            }
        },
    ) {
        // The label uses a lighter weight than the value, W400 against W500, which sets the value
        // apart.
        Text(
            text = label,
            style = MaterialTheme.typography.body1,
            fontWeight = FontWeight.W400,
        )
    }
}

@Composable
private fun AboutScreenPreview() {
    BrivivioTheme {
    }
}
