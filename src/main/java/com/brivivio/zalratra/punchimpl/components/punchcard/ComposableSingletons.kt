/*
 * Builds eight preview renderings of PunchCardContent, each held as a no-argument composable
 * lambda in a val of this object. Every lambda constructs its own PunchCardViewModel.UiState,
 * overriding only the fields it wants to show and leaving the rest at the constructor defaults. It
 * then passes in a PunchCardContentContract obtained from java.lang.reflect.Proxy. The lambdas
 * share no state and can be invoked in any order, and the state and proxy are rebuilt each time a
 * lambda body runs. The states differ mainly in pending and failed sync counts, availability,
 * location forecaster state and loading flags.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.CurrentPunch
import com.brivivio.zalratra.punchimpl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import java.lang.reflect.Proxy

// Preview content of PunchCardContent in several states; contract calls go to a ContractPreviewInvocationHandler proxy.
@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$PunchCardKt` {
    /**
     * Baseline populated state: ClockIn selected while the current punch is ClockedOut on job code
     * "ABC/DEF/GHI", available, with zero punches to sync and zero sync errors.
     * Proxy.newProxyInstance uses the contract interface's own class loader and implements only
     * PunchCardContentContract, so the cast succeeds. Every callback PunchCardContent fires, such
     * as onDefaultOptionClick(punchType), is routed to the handler's invoke method rather than to
     * real logic. The same proxy construction is repeated verbatim in each lambda below.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$82738985`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    selectedPunchType = PunchType.ClockIn,
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.Available,
                    punchesToSync = 0,
                    syncErrors = 0,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Same values as the first lambda except that gettingLocationForecast = false is passed
     * explicitly. The two render alike only if that field's constructor default is also false, so
     * changing the default affects the first preview but not this one.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1644828910`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    selectedPunchType = PunchType.ClockIn,
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.Available,
                    punchesToSync = 0,
                    syncErrors = 0,
                    gettingLocationForecast = false,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Keeps zero punches to sync but sets syncErrors to 2, showing failed syncs alongside an empty
     * pending count (0 pending, 2 errors).
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$273476127`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    selectedPunchType = PunchType.ClockIn,
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.Available,
                    punchesToSync = 0,
                    syncErrors = 2,
                    gettingLocationForecast = false,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Raises the counts to 5 pending and 2 errors and sets locationForecaster to
     * LocationForecasterState.Outside.Restricted, so the forecast area renders its restricted
     * outside variant. gettingLocationForecast is left at its default here.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$647424812`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    selectedPunchType = PunchType.ClockIn,
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.Available,
                    punchesToSync = 5,
                    syncErrors = 2,
                    locationForecaster = LocationForecasterState.Outside.Restricted,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Identical to the previous lambda except that locationForecaster is
     * LocationForecasterState.Inside. Comparing the two isolates how the card reacts to inside
     * versus restricted outside while the counts stay at 5 and 2.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-2068977478`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    selectedPunchType = PunchType.ClockIn,
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.Available,
                    punchesToSync = 5,
                    syncErrors = 2,
                    locationForecaster = LocationForecasterState.Inside,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Drops the location forecaster override and instead sets displayMoreOptions and isLoading to
     * true, together with 5 pending and 2 errors. Both flags are shown at once rather than
     * separately, so previewing either flag alone would need another lambda.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-1359340478`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    selectedPunchType = PunchType.ClockIn,
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.Available,
                    punchesToSync = 5,
                    syncErrors = 2,
                    displayMoreOptions = true,
                    isLoading = true,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Uses PunchCardViewModel.UiState() with no arguments, so everything shown, including selected
     * punch type, current punch and availability, comes from the constructor defaults. Editing
     * those defaults changes this preview directly.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-257980907`: @Composable () -> Unit = {
        PunchCardContent(
            state = PunchCardViewModel.UiState(),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }

    /**
     * Leaves selectedPunchType at its default, unlike the other populated previews. It sets
     * availability to OfflineUnavailable with 2 punches to sync and 2 sync errors, pairing offline
     * unavailability with pending work.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$676401842`: @Composable () -> Unit = {
        PunchCardContent(
            state =
                PunchCardViewModel.UiState(
                    currentPunch =
                        CurrentPunchState.WithData(
                            data =
                                CurrentPunch(
                                    currentPunchType = CurrentPunchType.ClockedOut,
                                    jobCodeName = "ABC/DEF/GHI",
                                ),
                        ),
                    availability = PunchCardViewModel.UiState.Availability.OfflineUnavailable,
                    punchesToSync = 2,
                    syncErrors = 2,
                ),
            contract =
                Proxy.newProxyInstance(
                    PunchCardContentContract::class.java.classLoader,
                    arrayOf(PunchCardContentContract::class.java),
                    ContractPreviewInvocationHandler(PunchCardContentContract::class.java),
                ) as PunchCardContentContract,
        )
    }
}
