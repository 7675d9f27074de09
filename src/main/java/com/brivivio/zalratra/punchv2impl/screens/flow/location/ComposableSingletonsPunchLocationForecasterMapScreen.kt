/*
 * Keeps three fixed composable lambdas that each render PunchLocationForecasterMapScreenScaffold
 * with one hand-built UiState, covering the canClockIn values Outside.Restricted, Outside.Allowed
 * and Inside. Each lambda builds its state, remembers its own camera position state and passes a
 * contract made by java.lang.reflect.Proxy with ContractPreviewInvocationHandler in place of a
 * view model. All three pass hasAnyLocationPermission = true.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.runtime.Composable
import com.google.maps.android.compose.rememberCameraPositionState
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import java.lang.reflect.Proxy

@Suppress("MagicNumber")
internal object ComposableSingletonsPunchLocationForecasterMapScreenKt {
    /**
     * Outside.Restricted with refresh enabled; the three lambdas differ only in canClockIn and
     * canRefresh.
     */
    val lambda_1497197040: @Composable () -> Unit =
        @Composable {
            val uiState =
                PunchLocationForecasterMapViewModel.UiState(
                    canClockIn = LocationForecasterState.Outside.Restricted,
                    canRefresh = true
                )
            PunchLocationForecasterMapScreenScaffold(
                uiState = uiState,
                cameraPositionState = rememberCameraPositionState { },
                contract =
                    Proxy.newProxyInstance(
                        PunchLocationForecasterMapScreenContract::class.java.classLoader,
                        arrayOf(PunchLocationForecasterMapScreenContract::class.java),
                        ContractPreviewInvocationHandler(PunchLocationForecasterMapScreenContract::class.java)
                    ) as PunchLocationForecasterMapScreenContract,
                hasAnyLocationPermission = true
            )
        }

    /**
     * Same as the restricted case except canClockIn is Outside.Allowed.
     */
    val lambda_138233259: @Composable () -> Unit =
        @Composable {
            val uiState =
                PunchLocationForecasterMapViewModel.UiState(
                    canClockIn = LocationForecasterState.Outside.Allowed,
                    canRefresh = true
                )
            PunchLocationForecasterMapScreenScaffold(
                uiState = uiState,
                cameraPositionState = rememberCameraPositionState { },
                contract =
                    Proxy.newProxyInstance(
                        PunchLocationForecasterMapScreenContract::class.java.classLoader,
                        arrayOf(PunchLocationForecasterMapScreenContract::class.java),
                        ContractPreviewInvocationHandler(PunchLocationForecasterMapScreenContract::class.java)
                    ) as PunchLocationForecasterMapScreenContract,
                hasAnyLocationPermission = true
            )
        }

    /**
     * Inside is the only state here with canRefresh = false.
     */
    val lambda_2092683300: @Composable () -> Unit =
        @Composable {
            val uiState =
                PunchLocationForecasterMapViewModel.UiState(
                    canClockIn = LocationForecasterState.Inside,
                    canRefresh = false
                )
            PunchLocationForecasterMapScreenScaffold(
                uiState = uiState,
                cameraPositionState = rememberCameraPositionState { },
                contract =
                    Proxy.newProxyInstance(
                        PunchLocationForecasterMapScreenContract::class.java.classLoader,
                        arrayOf(PunchLocationForecasterMapScreenContract::class.java),
                        ContractPreviewInvocationHandler(PunchLocationForecasterMapScreenContract::class.java)
                    ) as PunchLocationForecasterMapScreenContract,
                hasAnyLocationPermission = true
            )
        }
}
