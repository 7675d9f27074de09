/*
 * Collects the home event flow for as long as the composable stays in composition, feeding each
 * event to an EventObserver built from the same arguments and running its work in the effect's
 * coroutine scope.
 */
package com.brivivio.zalratra.homepresentation.screens

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun EventObservingEffect(
    eventsFlow: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    notificationPermission: PermissionState,
    viewModel: HomeViewModel
) {
    // Keyed on Unit, the effect starts once and is not restarted on recomposition, so arguments
    // that change later are not picked up; leaving composition cancels it and every branch the
    // observer launched.
    LaunchedEffect(key1 = Unit) {
        // Each event is handled in its own coroutine of the effect's scope
        eventsFlow.collect(
            EventObserver(
                this,
                navigator,
                snackbarHostState,
                context,
                notificationPermission,
                viewModel,
            )
        )
    }
}
