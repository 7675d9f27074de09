/*
 * Shows a static explanatory screen in the stepped-up authentication flow that asks the user to
 * update contact information, and turns its three exits into navigation. The public composable
 * gets the view model from Koin, collects its one-off UI events and maps each event to one of two
 * navigators. It then hands the view model's click handlers to a private stateless layout. Every
 * click only calls the view model, which decides which event to emit. The screen reacts only when
 * that event comes back through the collector.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SuaTestIds
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SteppedUpAuthUpdateContactScreen(
    topDestinationsNavigator: BasicNavigator,
    flowNavigator: DestinationsNavigator,
    hasBackstack: Boolean = false,
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (SteppedUpAuthUpdateContactViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model comes from Koin in the scope chosen above, so its lifetime follows that scope
    // rather than this composable.
    val viewModel = koinViewModel<SteppedUpAuthUpdateContactViewModel>(scope = scope)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event stream, so collection restarts only if the view model hands out a
    // different stream object.
    LaunchedEffect(uiEvent) {
        // Collection pauses whenever the lifecycle drops below STARTED and resumes on return, so
        // navigation is never attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SteppedUpAuthUpdateContactViewModel.UiEvent.Close -> topDestinationsNavigator.navigateUp()
                        is SteppedUpAuthUpdateContactViewModel.UiEvent.NavigateBack -> flowNavigator.navigateUp()
                    }
                }
            }
        }
    }

    // Remembering the method references keeps the same lambda instances across recompositions, as
    // long as the view model instance stays the same.
    SteppedUpAuthUpdateContactScreen(
        onSystemBackClick = remember(viewModel) { viewModel::onSystemBackButtonClick },
        onCloseClick = remember(viewModel) { viewModel::onCloseButtonClick },
        onBackClick = remember(viewModel) { viewModel::onBackButtonClick },
        hasBackstack = hasBackstack,
    )
}

@Composable
private fun SteppedUpAuthUpdateContactScreen(
    onSystemBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    hasBackstack: Boolean,
) {
    // System back is routed to the view model instead of the default pop, so it goes through the
    // same event path as the toolbar buttons.
    BackHandler(onBack = onSystemBackClick)
    PctyScaffold(
        modifier = Modifier.testTag(SuaTestIds.UpdateContacts.rootView),
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.sua_update_contact_information_top_bar_title),
                    )
                },
                startAction = if (hasBackstack) {
                    {
                        PctyTopBarActionIcon(
                            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_back),
                            contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.image_description_back),
                            onClick = onBackClick,
                            tint = MaterialTheme.colors.onSurface,
                        )
                    }
                } else {
                    // Passing null supplies no start action, so no back icon is given to the top
                    // bar.
                    null
                },
                endAction = {
                    PctyTopBarCloseButton(onClick = onCloseClick)
                },
            )
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        // Scrolling comes before padding in the chain, so the padding sits inside the scrolled
        // content and moves with it. The text stays reachable when it is longer than the screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_4xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title has the largest bottom gap after it. The two body paragraphs that follow
            // share the lighter colour and the same spacing.
            Text(
                text = stringResource(R.string.sua_update_contact_information_title),
                modifier = Modifier.padding(bottom = spacing.space_xl),
                fontWeight = FontWeight.W300,
                style = legacyTitle1Regular,
            )
            Text(
                text = stringResource(R.string.sua_update_contact_information_description),
                modifier = Modifier.padding(bottom = spacing.space_3xl),
                color = legacyTextLight,
                style = legacyBody1Regular,
            )
            Text(
                text = stringResource(R.string.sua_update_contact_information_recommendation),
                modifier = Modifier.padding(bottom = spacing.space_3xl),
                color = legacyTextLight,
                style = legacyBody1Regular,
            )
        }
    }
}

@Composable
@Preview
private fun SteppedUpAuthUpdateContactScreenHasBackstackPreview() {
    // This preview renders the hasBackstack branch, with the back icon shown beside the close
    // button.
    LegacyBrivivioTheme {
        SteppedUpAuthUpdateContactScreen(
            onSystemBackClick = {},
            onCloseClick = {},
            onBackClick = {},
            hasBackstack = true,
        )
    }
}

@Composable
@Preview
private fun SteppedUpAuthUpdateContactScreenStartRoutePreview() {
    // This preview renders the start-route branch, where the start action is null and only the
    // close button appears.
    LegacyBrivivioTheme {
        SteppedUpAuthUpdateContactScreen(
            onSystemBackClick = {},
            onCloseClick = {},
            onBackClick = {},
            hasBackstack = false,
        )
    }
}
