/*
 * Holds nine preview lambdas, each of which renders PunchCardContent once with a hand-built
 * PunchCardViewModel.UiState. Each lambda builds a fresh contract through java.lang.reflect.Proxy,
 * so every call the content makes on PunchCardContentContract goes to
 * ContractPreviewInvocationHandler's invoke method, not to a view model. The lambdas share no
 * state and need no call order, since each one builds its UiState and proxy inside its own body
 * every time it runs. Seven of them reuse the same ClockOut, Processed current punch and change
 * only a few fields, so comparing them shows how single inputs change the card.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.CurrentPunch
import com.brivivio.zalratra.punchv2impl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import java.lang.reflect.Proxy

// Preview content for PunchCardContent; the contract is a proxy backed by ContractPreviewInvocationHandler.
object `ComposableSingletons$PunchCardKt` {
    /**
     * Baseline state: a pending ClockIn, a processed ClockOut as the current punch, zero distance
     * and accuracy, Available, and isPreview set; every UiState parameter not passed keeps its
     * default. contactInfo and contactInfoString are separate literals that hold the same three
     * items, and the string joins them with "/", so editing one here leaves the other unchanged.
     * The proxy uses the contract interface's own class loader and lists that interface as its
     * only one, which is why the cast to PunchCardContentContract succeeds.
     */
    internal val `lambda$_463329725`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockIn),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 0,
                minLocationAccuracy = 0,
                availability = PunchCardViewModel.UiState.Availability.Available,
                isPreview = true,
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Same as the baseline except hasPermissions is false, so any difference from the first
     * preview comes from the missing-permission state alone.
     */
    internal val `lambda$840028466`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockIn),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 0,
                minLocationAccuracy = 0,
                availability = PunchCardViewModel.UiState.Availability.Available,
                isPreview = true,
                hasPermissions = false
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Same as the previous preview except minLocationAccuracy is 2 instead of 0, which shows the
     * permission-less card with a non-zero accuracy figure.
     */
    internal val `lambda$1524963875`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockIn),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 0,
                minLocationAccuracy = 2,
                availability = PunchCardViewModel.UiState.Availability.Available,
                isPreview = true,
                hasPermissions = false,
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Nearest distance 5 and accuracy 2 with locationAccuracy set to
     * LocationForecasterState.Outside.Restricted. isPreview and hasPermissions are not passed
     * here, so they take the UiState defaults and may not match the earlier previews.
     */
    internal val `lambda$112397296`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockIn),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 5,
                minLocationAccuracy = 2,
                availability = PunchCardViewModel.UiState.Availability.Available,
                locationAccuracy = LocationForecasterState.Outside.Restricted,
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Same inputs as the previous preview but with LocationForecasterState.Inside, so the pair
     * differs only in whether the forecaster reports inside or outside.
     */
    internal val `lambda$989912574`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockIn),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 5,
                minLocationAccuracy = 2,
                availability = PunchCardViewModel.UiState.Availability.Available,
                locationAccuracy = LocationForecasterState.Inside,
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Both isTimeStale and isLocationStale are true and no locationAccuracy is given, so the card
     * shows the stale-data case on top of the usual processed ClockOut punch.
     */
    internal val `lambda$51269510`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockIn),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 5,
                minLocationAccuracy = 2,
                isTimeStale = true,
                isLocationStale = true,
                availability = PunchCardViewModel.UiState.Availability.Available,
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * A UiState built with no arguments, so every field takes its default; this shows how the card
     * looks before any punch, location or availability data has arrived.
     */
    internal val `lambda$1895862425`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Adds a PunchResult.Rejected to an otherwise normal state. The rejection names ClockIn while
     * the pending action and the current punch are both ClockOut. Its timestamp and sequenceHash
     * are empty and both rule lists are empty, so the card gets no match or save rules to show for
     * the rejection.
     */
    internal val `lambda$_1257760738`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                pendingPunchType = PunchAction(PunchType.ClockOut),
                currentPunch = CurrentPunchState.WithData(
                    CurrentPunch.Async(
                        punchType = PunchType.ClockOut,
                        status = PunchStatus.Processed,
                        contactInfo = listOf("COE", "Location", "---"),
                        contactInfoString = "COE/Location/---",
                    )
                ),
                nearestLocationDistance = 2,
                minLocationAccuracy = 2,
                availability = PunchCardViewModel.UiState.Availability.Available,
                punchResult = PunchResult.Rejected(
                    entryId = "123L",
                    punchType = PunchType.ClockIn,
                    timestamp = "",
                    sequenceHash = "",
                    matchRules = emptyList(),
                    saveRules = emptyList(),
                ),
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }

    /**
     * Offline case: availability is OfflineUnavailable and neither a pending action nor a current
     * punch is passed, so only distance 2 and accuracy 2 come with the default state. This shows
     * the card when punching is unavailable and no punch data exists.
     */
    internal val `lambda$_2105447946`: @Composable () -> Unit = {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                nearestLocationDistance = 2, minLocationAccuracy = 2,
                availability = PunchCardViewModel.UiState.Availability.OfflineUnavailable,
            ),
            contract = Proxy.newProxyInstance(
                PunchCardContentContract::class.java.classLoader,
                arrayOf(PunchCardContentContract::class.java),
                ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
            ) as PunchCardContentContract,
        )
    }
}
