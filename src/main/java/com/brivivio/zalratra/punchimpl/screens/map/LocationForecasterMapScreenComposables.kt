/*
 * Defines a top bar label for the location status title and previews the full map screen scaffold
 * for three forecaster states. Each preview builds a ViewModel UiState by hand and passes a camera
 * state with content visible. The screen contract is not given a real implementation. Instead it
 * is a java.lang.reflect.Proxy whose calls all go to ContractPreviewInvocationHandler, so the
 * scaffold can render without any ViewModel wiring.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState

import java.lang.reflect.Proxy

/**
 * Callable only where a PctyTopBarLabelContent receiver is in scope. The title is aligned to the
 * start, not centred.
 */
@Composable
private fun PctyTopBarLabelContent.PctyTopBarLocationStatusLabel() {
    PctyTopBarTextLabel(
        stringResource(R.string.punch_map_location_status_title),
        textAlign = TextAlign.Start,
    )
}

// region Previews

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun RestrictedMapScreenPreview() {
    // Proxy.newProxyInstance creates an object that implements only
    // LocationForecasterMapScreenContract and routes every method call to the given handler. It
    // uses the interface's own class loader so the generated class can see that interface, which
    // is why the cast holds. This preview pairs Restricted with the accuracy dialogue shown.
    LocationForecasterMapScreenScaffold(
        uiState = LocationForecasterMapViewModel.UiState(
            locationForecasterState = LocationForecasterState.Outside.Restricted,
            showLocationAccuracyDialogue = true
        ),
        cameraPositionState = rememberCameraPositionState(),
        contract = Proxy.newProxyInstance(
            LocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(LocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(LocationForecasterMapScreenContract::class.java)
        ) as LocationForecasterMapScreenContract,
        contentVisible = true,
    )
}

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun AllowedMapScreenPreview() {
    // Same proxy contract, this time pairing Outside.Allowed with the accuracy dialogue flag set
    // to true.
    LocationForecasterMapScreenScaffold(
        uiState = LocationForecasterMapViewModel.UiState(
            locationForecasterState = LocationForecasterState.Outside.Allowed,
            showLocationAccuracyDialogue = true
        ),
        cameraPositionState = rememberCameraPositionState(),
        contract = Proxy.newProxyInstance(
            LocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(LocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(LocationForecasterMapScreenContract::class.java)
        ) as LocationForecasterMapScreenContract,
        contentVisible = true,
    )
}

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "es")
@Composable
private fun InsideMapScreenPreview() {
    // Unlike the two Outside previews, this Inside case sets showLocationAccuracyDialogue to
    // false, so the scaffold is previewed without that dialogue.
    LocationForecasterMapScreenScaffold(
        uiState = LocationForecasterMapViewModel.UiState(
            locationForecasterState = LocationForecasterState.Inside,
            showLocationAccuracyDialogue = false
        ),
        cameraPositionState = rememberCameraPositionState(),
        contract = Proxy.newProxyInstance(
            LocationForecasterMapScreenContract::class.java.classLoader,
            arrayOf(LocationForecasterMapScreenContract::class.java),
            ContractPreviewInvocationHandler(LocationForecasterMapScreenContract::class.java)
        ) as LocationForecasterMapScreenContract,
        contentVisible = true,
    )
}
// endregion
