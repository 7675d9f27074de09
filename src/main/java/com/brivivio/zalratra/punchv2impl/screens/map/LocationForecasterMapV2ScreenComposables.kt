/*
 * Defines a top bar title label and three private lambdas that render
 * LocationForecasterMapScreenScaffold with fixed UI states. Each scaffold gets its own remembered
 * camera position state, retry enabled, and a LocationForecasterMapScreenContract built as a
 * java.lang.reflect.Proxy. Every call on that contract is routed to
 * ContractPreviewInvocationHandler, so no real screen logic runs.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import java.lang.reflect.Proxy

/**
 * Uses the map location status title string and aligns it to the start, unlike the map screen
 * title, which passes no alignment.
 */
private val topBarStatusTitle: @Composable (PctyTopBarLabelContent.() -> Unit) = {
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.punch_map_location_status_title),
        textAlign = TextAlign.Start
    )
}

/**
 * Proxy.newProxyInstance needs the interface's class loader and the interface list. The cast
 * succeeds because the proxy implements exactly LocationForecasterMapScreenContract.
 */
private val restrictedScaffold: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    LocationForecasterMapScreenScaffold(
        state = LocationForecasterMapViewModel.UiState(
            contentMode = LocationForecasterState.Outside.Restricted,
            isLocationAllowed = true
        ),
        cameraPositionState = cameraPositionState,
        // Preview-only contract whose calls are answered by ContractPreviewInvocationHandler
        contract = Proxy.newProxyInstance(
            LocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(LocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(LocationForecasterMapScreenContract::class.java)
        ) as LocationForecasterMapScreenContract,
        retryEnabled = true
    )
}

/**
 * Same setup as restrictedScaffold with contentMode Outside.Allowed. The proxy is not remembered,
 * so each recomposition builds a new contract instance.
 */
private val allowedScaffold: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    LocationForecasterMapScreenScaffold(
        state = LocationForecasterMapViewModel.UiState(
            contentMode = LocationForecasterState.Outside.Allowed,
            isLocationAllowed = true
        ),
        cameraPositionState = cameraPositionState,
        contract = Proxy.newProxyInstance(
            LocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(LocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(LocationForecasterMapScreenContract::class.java)
        ) as LocationForecasterMapScreenContract,
        retryEnabled = true
    )
}

/**
 * The only variant with isLocationAllowed = false, pairing the Inside content mode with denied
 * location.
 */
private val insideScaffold: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    LocationForecasterMapScreenScaffold(
        state = LocationForecasterMapViewModel.UiState(
            contentMode = LocationForecasterState.Inside,
            isLocationAllowed = false
        ),
        cameraPositionState = cameraPositionState,
        contract = Proxy.newProxyInstance(
            LocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(LocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(LocationForecasterMapScreenContract::class.java)
        ) as LocationForecasterMapScreenContract,
        retryEnabled = true
    )
}
