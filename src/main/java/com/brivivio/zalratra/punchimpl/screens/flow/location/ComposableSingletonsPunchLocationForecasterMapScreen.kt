/*
 * Defines three composable preview lambdas that each draw PunchLocationForecasterMapScreenScaffold
 * with renderMap on and a hand-built UiState. They differ only in the LocationForecasterState they
 * pass and in pinLocation, which is true for both Outside states and false for Inside. Each lambda
 * makes its own camera state, and it builds a new contract proxy every time it composes.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.runtime.Composable
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import java.lang.reflect.Proxy

// Previews of the map screen scaffold for each forecaster state; the contract is a no-op proxy
val PunchLocationOutsideRestrictedPreview = @Composable {
    // The empty initializer leaves the camera at the default position from
    // rememberCameraPositionState, and the state is kept across recompositions.
    val cameraPositionState = rememberCameraPositionState { }
    // Proxy.newProxyInstance returns an object that implements only the contract interface, so the
    // cast holds. Every call on it goes to ContractPreviewInvocationHandler, which is built with
    // that same interface class.
    PunchLocationForecasterMapScreenScaffold(
        uiState = PunchLocationForecasterMapViewModel.UiState(
            locationForecaster = LocationForecasterState.Outside.Restricted,
            pinLocation = true
        ),
        cameraPositionState = cameraPositionState,
        contract = Proxy.newProxyInstance(
            PunchLocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(PunchLocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(PunchLocationForecasterMapScreenContract::class.java)
        ) as PunchLocationForecasterMapScreenContract,
        renderMap = true,
    )
}

/**
 * Same setup as the restricted preview, with Outside.Allowed as the forecaster state.
 */
val PunchLocationOutsideAllowedPreview = @Composable {
    val cameraPositionState = rememberCameraPositionState { }
    PunchLocationForecasterMapScreenScaffold(
        uiState = PunchLocationForecasterMapViewModel.UiState(
            locationForecaster = LocationForecasterState.Outside.Allowed,
            pinLocation = true
        ),
        cameraPositionState = cameraPositionState,
        contract = Proxy.newProxyInstance(
            PunchLocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(PunchLocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(PunchLocationForecasterMapScreenContract::class.java)
        ) as PunchLocationForecasterMapScreenContract,
        renderMap = true,
    )
}

/**
 * The only preview with pinLocation false, paired with the Inside state.
 */
val PunchLocationInsidePreview = @Composable {
    val cameraPositionState = rememberCameraPositionState { }
    PunchLocationForecasterMapScreenScaffold(
        uiState = PunchLocationForecasterMapViewModel.UiState(
            locationForecaster = LocationForecasterState.Inside,
            pinLocation = false
        ),
        cameraPositionState = cameraPositionState,
        contract = Proxy.newProxyInstance(
            PunchLocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(PunchLocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(PunchLocationForecasterMapScreenContract::class.java)
        ) as PunchLocationForecasterMapScreenContract,
        renderMap = true,
    )
}
