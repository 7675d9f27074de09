/*
 * Shows the stepped-up authentication update-contact screen. The public composable resolves its
 * view model from a Koin scope and turns the view model's UI events into navigation. OnClose goes
 * up on the top-level navigator, and NavigateBack goes up on the flow navigator. It then passes
 * click handlers to a stateless private overload that draws the scaffold. Two previews render that
 * overload with and without the back arrow.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.updatecontact

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.SuaTestIds
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactViewModel.UiEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun SteppedUpAuthUpdateContactScreen(
    topDestinationsNavigator: BasicNavigator,
    flowNavigator: DestinationsNavigator,
    showNavBackArrow: Boolean = false
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (SteppedUpAuthUpdateContactViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException if the composition has no ViewModelStoreOwner, so this screen
    // must be hosted under one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions reuse it. Key,
    // qualifier and parameters are null, so there is one instance per owner and class, built
    // without parameters.
    val viewModel: SteppedUpAuthUpdateContactViewModel = resolveViewModel(
        SteppedUpAuthUpdateContactViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // Read here because composition locals are only readable during composition, not inside the
    // effect's coroutine.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the uiEvent flow, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(viewModel.uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED. It is cancelled on stop
        // and restarted on start, so no navigation is triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is UiEvent.OnClose -> topDestinationsNavigator.navigateUp()
                        is UiEvent.NavigateBack -> flowNavigator.navigateUp()
                    }
                }
            }
        }
    }

    // Passes method references so the stateless overload below never touches the view model.
    SteppedUpAuthUpdateContactScreen(
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onBackButtonClick = viewModel::onBackButtonClick,
        showNavBackArrow = showNavBackArrow
    )
}

/**
 * Stateless: all behaviour comes in through the callbacks, which lets previews call it with empty
 * lambdas.
 */
@Composable
@Suppress("LongMethod")
private fun SteppedUpAuthUpdateContactScreen(
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    showNavBackArrow: Boolean
) {
    PctyScaffold(
        topBarWithInsets = {
            PctyTopBar(
                showProgressIndicator = true,
                title = {
                    SteppedUpAuthUpdateContactTopBarTitle()
                },
                navigationIcon = if (showNavBackArrow) {
                    {
                        PctyTopBarActionIcon(
                            painter = painterResource(R.drawable.ic_back),
                            contentDescription = stringResource(R.string.image_description_back),
                            onClick = onBackButtonClick,
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                } else {
                    null
                },
                actions = {
                    PctyTopBarCloseButton(
                        onClick = onCloseButtonClick
                    )
                }
            )
        },
        modifier = Modifier.testTag(
            SuaTestIds.UpdateContacts.rootView
        ),
        sheetBackgroundColor = legacyBackgroundBottomSheet
    ) {
        SteppedUpAuthUpdateContactBodyContent()
    }
}

/**
 * Preview of the variant with the back arrow shown.
 */
@Preview
@Composable
private fun SteppedUpAuthUpdateContactScreenHasBackstackPreview() {
    SteppedUpAuthUpdateContactScreen(
        onCloseButtonClick = {},
        onBackButtonClick = {},
        showNavBackArrow = true
    )
}

/**
 * Preview of the variant without a back arrow.
 */
@Preview
@Composable
private fun SteppedUpAuthUpdateContactScreenStartRoutePreview() {
    SteppedUpAuthUpdateContactScreen(
        onCloseButtonClick = {},
        onBackButtonClick = {},
        showNavBackArrow = false
    )
}
