/*
 * Builds the whole login flow UI: it styles the activity window, creates one LoginAppState, and
 * nests a scaffold, a modal bottom sheet layout and a DestinationsNavHost that maps the login,
 * help, registration and UI component destinations to their screens. Screens receive callbacks
 * instead of a navigator, and the callbacks route through the one state.navigator, so the links
 * between screens are declared here rather than inside the screens. After the host, a view model's
 * UI events are collected, and three keyed effects turn the optional message, web view parameters
 * and login parameters into navigation. The three inputs pass unchanged from LoginScreenContent
 * through LoginScaffold into LoginModalBottomSheetLayout.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.LoginWithParams
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.loginpresentation.LoginNavGraph
import com.brivivio.zalratra.loginpresentation.destinations.AlreadyRegisteredScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.BiometricScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.CreatePasswordScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.FeatureFlagsScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.FeedbackScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.IdentityScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginHelpScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginTermsAndConditionsScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginWebViewScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.MultipleCompanyFoundScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.NoMatchEmployeeRecordScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.PhoneScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.PhoneVerificationScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.ResetLoginInfoScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.SsoScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.UiComponentScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.UiComponentsScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.WebLoginHelpScreenDestination
import com.brivivio.zalratra.loginpresentation.feedback.FeedbackScreen
import com.brivivio.zalratra.loginpresentation.help.LoginHelpScreen
import com.brivivio.zalratra.loginpresentation.multiplecompanies.MultipleCompanyFoundScreen
import com.brivivio.zalratra.loginpresentation.navigation.LoginAppState
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo
import com.brivivio.zalratra.loginpresentation.navigation.LoginRootNavGraph
import com.brivivio.zalratra.loginpresentation.navigation.rememberLoginAppState
import com.brivivio.zalratra.loginpresentation.optins.biometric.BiometricScreen
import com.brivivio.zalratra.loginpresentation.registration.AlreadyRegisteredScreen
import com.brivivio.zalratra.loginpresentation.registration.CreatePasswordScreen
import com.brivivio.zalratra.loginpresentation.registration.IdentityScreen
import com.brivivio.zalratra.loginpresentation.registration.NoMatchEmployeeRecordScreen
import com.brivivio.zalratra.loginpresentation.registration.PhoneScreen
import com.brivivio.zalratra.loginpresentation.registration.PhoneVerificationScreen
import com.brivivio.zalratra.loginpresentation.resetlogininfo.ResetLoginInfoScreen
import com.brivivio.zalratra.loginpresentation.screens.sso.SsoScreen
import com.brivivio.zalratra.loginpresentation.screens.uicomponents.UiComponentScreen
import com.brivivio.zalratra.loginpresentation.screens.uicomponents.UiComponentsScreen
import com.brivivio.zalratra.loginpresentation.termsandconditions.LoginTermsAndConditionsScreen
import com.brivivio.zalratra.loginpresentation.webloginhelp.WebLoginHelpScreen
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.dependency
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point of the login UI. All three inputs default to null, and a null input triggers no
 * navigation of its own. A caller that passes only a message, for example, gets the normal start
 * route and then a login root that carries that message.
 */
@Suppress("LongMethod")
@Composable
fun LoginScreenContent(
    loginWebViewParams: LoginWebViewParams? = null,
    params: LoginWithParams? = null,
    message: LoginMessage? = null,
) {
    // The activity can be null, for instance when the composable is hosted outside an activity. In
    // that case the window styling below is skipped and the rest of the UI still renders.
    val activity = LocalActivity.current
    activity?.window?.let { window ->
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // MaterialTheme.colors is a composable read, so the surface colour is captured here during
        // composition. The SideEffect lambda below is not composable and cannot read it itself.
        val surface = MaterialTheme.colors.surface
        // SideEffect runs after every successful recomposition, so the window is restyled again
        // whenever the theme's surface colour changes.
        SideEffect {
            // The decor background and the navigation bar both take the surface colour, so the
            // window shows no contrasting strip behind the content or the bar.
            window.decorView.setBackgroundColor(surface.toArgb())
            window.navigationBarColor = surface.toArgb()
            // Setting both flags to true asks for dark system bar icons. This suits a light
            // surface, but the flags are set whatever the surface colour is.
            insetsController.isAppearanceLightNavigationBars = true
            insetsController.isAppearanceLightStatusBars = true
        }
    }

    // This state supplies the navController, bottomSheetNavigator and navigator used throughout
    // the host below. Every navigation callback in this file goes through its navigator.
    val state = rememberLoginAppState()

    // The state and the three optional inputs are passed down unchanged. No layer between here and
    // the nav host reads or alters them.
    LoginScaffold(state, loginWebViewParams, params, message)
}

/**
 * Wraps the navigation UI in the app's scaffold. It keeps its own ScaffoldState so that the same
 * instance can be handed to destinations as a dependency.
 */
@Composable
private fun LoginScaffold(state: LoginAppState, loginWebViewParams: LoginWebViewParams?, params: LoginWithParams?, message: LoginMessage?) {
    // This ScaffoldState is shared with the scaffold and with the destinations through
    // dependency(scaffoldState). Replacing it in one place without the other would split them onto
    // different instances.
    val scaffoldState = rememberScaffoldState()

    PctyScaffold(scaffoldState = scaffoldState) {
        LoginModalBottomSheetLayout(state, scaffoldState, loginWebViewParams, params, message)
    }
}

/**
 * Hosts the navigation graph inside a modal bottom sheet layout, then attaches the effects that
 * navigate from view model events and from the optional inputs.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun LoginModalBottomSheetLayout(state: LoginAppState, scaffoldState: ScaffoldState, loginWebViewParams: LoginWebViewParams?, params: LoginWithParams?, message: LoginMessage?) {
    // Using the state's bottomSheetNavigator lets destinations declared as bottom sheets render in
    // this layout's sheet, above the nav host content.
    ModalBottomSheetLayout(
        bottomSheetNavigator = state.bottomSheetNavigator,
        modifier = Modifier.fillMaxSize(),
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
    ) {
        // The host starts at LoginNavGraph within LoginRootNavGraph. It uses the animated engine
        // and the state's navController, so navigation through state.navigator drives this host.
        DestinationsNavHost(
            navGraph = LoginRootNavGraph,
            modifier = Modifier.fillMaxSize(),
            startRoute = LoginNavGraph,
            engine = rememberAnimatedNavHostEngine(),
            navController = state.navController,
            dependenciesContainerBuilder = {
                dependency(scaffoldState)
                dependency(state.navigator)
            },
            manualComposableCallsBuilder = {
                composable(LoginScreenDestination) {
                    // Inside each composable block, navArgs holds the typed arguments of that
                    // destination. Here they carry the preselected company, prefilled credentials,
                    // onboarding flag and message into the login screen.
                    LoginScreen(
                        onLoginSuccess = { currentUserLoginState ->
                            LoginFlowNavigator.navigateToNextScreen(state.navigator, currentUserLoginState)
                        },
                        onNavigateToUserSSOLandingScreen = { companyCode ->
                            state.navigator.navigate(SsoScreenDestination(companyCode))
                        },
                        onNavigateToLoginWebViewScreen = { loginWebViewParams ->
                            state.navigator.navigate(
                                LoginWebViewScreenDestination(
                                    loginUrl = loginWebViewParams.url,
                                    loginSessionId = loginWebViewParams.loginId,
                                    loginType = loginWebViewParams.loginType,
                                )
                            )
                        },
                        onNavigateToPhoneVerificationScreen = {
                            state.navigator.navigate(PhoneScreenDestination)
                        },
                        onNavigateToLoginHelpScreen = {
                            state.navigator.navigate(LoginHelpScreenDestination)
                        },
                        onNavigateToForgotLoginInfoScreen = { url ->
                            state.navigator.navigate(ResetLoginInfoScreenDestination(url))
                        },
                        onNavigateToFeatureFlagsScreen = {
                            state.navigator.navigate(FeatureFlagsScreenDestination)
                        },
                        onNavigateToUiComponentsScreen = {
                            state.navigator.navigate(UiComponentsScreenDestination)
                        },
                        preselectedCompanyId = navArgs.companyId,
                        preFilledUsername = navArgs.username,
                        preFilledPassword = navArgs.password,
                        isOnboardingUser = navArgs.isOnboardingUser,
                        message = navArgs.message,
                    )
                }

                composable(LoginWebViewScreenDestination) {
                    // Both exits back to login go to the login root, but in different ways. An
                    // error string is wrapped in LoginMessage.Error and popped back to. A ready
                    // message is passed as is with clearBackStack = true.
                    LoginWebViewScreen(
                        loginUrl = navArgs.loginUrl,
                        redirectUrl = navArgs.loginSessionId,
                        loginType = navArgs.loginType,
                        onNavigateUpRequest = {
                             state.navigator.navigateUp()
                        },
                        navigateToNextScreen = { currentUserLoginState ->
                            LoginFlowNavigator.navigateToNextScreen(state.navigator, currentUserLoginState)
                        },
                        popUpToLoginWithErrorMessage = { errorMessage ->
                            state.navigator.popUpTo(
                                LoginDestinationTo.Login.Root(
                                    message = LoginMessage.Error(errorMessage)
                                )
                            )
                        },
                        navigateToLoginWithMessage = { message ->
                            state.navigator.navigate(
                                LoginDestinationTo.Login.Root(message = message),
                                NavigationOptions(clearBackStack = true)
                            )
                        },
                    )
                }

                composable(SsoScreenDestination) {
                    // The SSO screen opens the web view with a null session id and a fixed
                    // LoginType.Sso. The login screen's path, by contrast, supplies both values
                    // from its own parameters.
                    SsoScreen(
                        navigateToLoginWebView = { url ->
                            state.navigator.navigate(
                                LoginWebViewScreenDestination(
                                    loginUrl = url,
                                    loginSessionId = null,
                                    loginType = LoginType.Sso,
                                )
                            )
                        },
                        navigateToLoginHelp = {
                            state.navigator.navigate(LoginHelpScreenDestination)
                        },
                        onNavigateUpRequest = {
                            state.navigator.navigateUp()
                        },
                        companyId = navArgs.companyId,
                    )
                }

                composable(BiometricScreenDestination) {
                    // The biometric screen's only exit is the shared next-screen step. It has no
                    // back or pop callback.
                    BiometricScreen(
                        navigateToNextScreen = { currentUserLoginState ->
                            LoginFlowNavigator.navigateToNextScreen(state.navigator, currentUserLoginState)
                        }
                    )
                }

                composable(LoginHelpScreenDestination) {
                    // From the help screen, Reset opens the reset screen with the given url, while
                    // the web help and feedback screens take no arguments.
                    LoginHelpScreen(
                        navigateToResetLoginInfo = { url ->
                            state.navigator.navigate(ResetLoginInfoScreenDestination(url))
                        },
                        navigateToLoginHelp = {
                            state.navigator.navigate(WebLoginHelpScreenDestination)
                        },
                        navigateToFeedback = {
                            state.navigator.navigate(FeedbackScreenDestination)
                        },
                        onNavigateUpRequest = {
                            state.navigator.navigateUp()
                        },
                    )
                }

                composable(PhoneScreenDestination) {
                    // The phone step is the first in a chain: Phone passes displayNumber and
                    // verificationId to PhoneVerification, which passes codeVerificationId to
                    // Identity, which branches to create password, multiple companies, no record
                    // or already registered.
                    PhoneScreen(
                        navigateToPhoneVerification = { displayNumber, verificationId ->
                            state.navigator.navigate(
                                PhoneVerificationScreenDestination(
                                    displayNumber = displayNumber,
                                    verificationId = verificationId,
                                )
                            )
                        },
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                    )
                }

                composable(IdentityScreenDestination) {
                    // Identity is the branching point of registration. Each outcome maps to one
                    // destination, and only the no-record branch carries no arguments.
                    IdentityScreen(
                        codeVerificationId = navArgs.codeVerificationId,
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                        navigateToCreatePassword = { codeVerificationId, companyInfo ->
                            state.navigator.navigate(
                                CreatePasswordScreenDestination(codeVerificationId, companyInfo)
                            )
                        },
                        navigateToMultipleCompanyFound = { multipleCompanyFoundArgs ->
                            state.navigator.navigate(
                                MultipleCompanyFoundScreenDestination(multipleCompanyFoundArgs)
                            )
                        },
                        navigateToNoEmployeeRecord = {
                            state.navigator.navigate(NoMatchEmployeeRecordScreenDestination)
                        },
                        navigateToAlreadyRegistered = { alreadyRegisteredNavArgs ->
                            state.navigator.navigate(
                                AlreadyRegisteredScreenDestination(
                                    alreadyRegisteredNavArgs
                                )
                            )
                        },
                    )
                }

                composable(PhoneVerificationScreenDestination) {
                    // The verification screen keeps both navArgs values. It can go forward to
                    // Identity, step back with navigateUp, or return to the login root.
                    PhoneVerificationScreen(
                        displayNumber = navArgs.displayNumber,
                        verificationId = navArgs.verificationId,
                        navigateToIdentity = { codeVerificationId ->
                            state.navigator.navigate(IdentityScreenDestination(codeVerificationId))
                        },
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                        navigateUp = {
                            state.navigator.navigateUp()
                        },
                    )
                }

                composable(MultipleCompanyFoundScreenDestination) {
                    // The screen receives its whole navArgs object. When it moves on to create
                    // password, its args' data field becomes identityResponse, next to the same
                    // codeVerificationId.
                    MultipleCompanyFoundScreen(
                        navArgs = this.navArgs,
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                        navigateToCreatePassword = { createPasswordScreenNavArgs ->
                            state.navigator.navigate(
                                CreatePasswordScreenDestination(
                                    codeVerificationId = createPasswordScreenNavArgs.codeVerificationId,
                                    identityResponse = createPasswordScreenNavArgs.data
                                )
                            )
                        },
                        navigateToAlreadyRegistered = { alreadyRegisteredNavArgs ->
                            state.navigator.navigate(
                                AlreadyRegisteredScreenDestination(alreadyRegisteredNavArgs)
                            )
                        },
                    )
                }

                composable(FeedbackScreenDestination) {
                    // Feedback offers both a plain step back and a pop to the login root. The
                    // caller of each callback decides which one is used.
                    FeedbackScreen(
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                        navigateUp = {
                            state.navigator.navigateUp()
                        },
                    )
                }

                composable(AlreadyRegisteredScreenDestination) {
                    // The credentials path clears the back stack, so Back from the login screen
                    // cannot re-enter the registration flow.
                    AlreadyRegisteredScreen(
                        navArgs = this.navArgs,
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                        navigateToLoginWithUserInfo = { username, companyId ->
                            state.navigator.navigate(
                                LoginDestinationTo.Login.Root(
                                    preFilledUsername = username,
                                    preselectedCompanyId = companyId,
                                ), options = NavigationOptions(clearBackStack = true)
                            )
                        },
                        navigateToResetPassword = { url ->
                            state.navigator.navigate(ResetLoginInfoScreenDestination(url))
                        },
                    )
                }

                composable(WebLoginHelpScreenDestination) {
                    // Web help has a single exit, which steps back one entry.
                    WebLoginHelpScreen(
                        navigateUp = {
                            state.navigator.navigateUp()
                        },
                    )
                }

                composable(NoMatchEmployeeRecordScreenDestination) {
                    // When no employee record matches, the user can step back or open the reset
                    // screen with a url supplied by the screen.
                    NoMatchEmployeeRecordScreen(
                        navigateUp = {
                            state.navigator.navigateUp()
                        },
                        navigateToResetPassword = { url ->
                            state.navigator.navigate(ResetLoginInfoScreenDestination(url))
                        }
                    )
                }

                composable(CreatePasswordScreenDestination) {
                    // On success the message is wrapped as AccountCreatedSuccess and the username
                    // and company are prefilled on a fresh login root.
                    CreatePasswordScreen(
                        navArgs = this.navArgs,
                        popUpToLogin = {
                            state.navigator.popUpTo(LoginDestinationTo.Login.Root())
                        },
                        navigateToLoginWithMessage = {
                            successMessage, preFilledUsername, preselectedCompanyId ->
                            state.navigator.navigate(
                                LoginDestinationTo.Login.Root(
                                    message = LoginMessage.AccountCreatedSuccess(successMessage),
                                    preFilledUsername = preFilledUsername,
                                    preselectedCompanyId = preselectedCompanyId,
                                ), options = NavigationOptions(clearBackStack = true)
                            )
                        },
                    )
                }

                composable(ResetLoginInfoScreenDestination) {
                    // On success, the message is wrapped as ResetLoginInfoSuccess and the login
                    // root is rebuilt with prefills on a cleared back stack. The pop path passes
                    // its message through unwrapped.
                    ResetLoginInfoScreen(
                        url = navArgs.url,
                        navigateToLoginWithUserInfo = { companyId, username, successMessage ->
                            state.navigator.navigate(
                                LoginDestinationTo.Login.Root(
                                    message = LoginMessage.ResetLoginInfoSuccess(successMessage),
                                    preFilledUsername = username,
                                    preselectedCompanyId = companyId,
                                ), options = NavigationOptions(clearBackStack = true)
                            )
                        },
                        popUpToLoginWithMessage = { message ->
                            state.navigator.popUpTo(
                                LoginDestinationTo.Login.Root(
                                    message = message,
                                )
                            )
                        },
                    )
                }

                composable(LoginTermsAndConditionsScreenDestination) {
                    // Terms acceptance feeds the same next-screen step as login success, using the
                    // state supplied by the screen.
                    LoginTermsAndConditionsScreen(
                        navigateToNextScreen = { currentUserLoginState ->
                            LoginFlowNavigator.navigateToNextScreen(state.navigator, currentUserLoginState)
                        },
                    )
                }

                composable(UiComponentsScreenDestination) {
                    // This list screen opens a single component screen, passing the chosen
                    // uiComponentScreen as that destination's argument.
                    UiComponentsScreen(
                        onNavigateToComponent = { uiComponentScreen ->
                            state.navigator.navigate(UiComponentScreenDestination(uiComponentScreen))
                        },
                        onNavigateUp = {
                            state.navigator.navigateUp()
                        },
                    )
                }

                composable(UiComponentScreenDestination) {
                    // The component to show comes from navArgs, as set by the list screen above.
                    UiComponentScreen(
                        onNavigateUp = {
                            state.navigator.navigateUp()
                        },
                        component = navArgs.component,
                    )
                }
            }
        )

        // This check compares two fixed classes, so it gives the same result on every composition.
        // If LoginScreenContentViewModel is a GlobalViewModel, the global scope is used; otherwise
        // the user session scope is used.
        val viewModelKoinScope =
            if (GlobalViewModel::class.java.isAssignableFrom(LoginScreenContentViewModel::class.java)) {
                Injector.getGlobalScope()
            } else {
                Injector.getUserSessionScope()
            }

        // The view model is resolved from the chosen Koin scope rather than the default one, so
        // its lifetime follows that scope.
        val viewModel =
            koinViewModel<LoginScreenContentViewModel>(
                scope = viewModelKoinScope,
            )

        // The effect below is keyed on this uiEvent object. It restarts only if the view model
        // exposes a different instance.
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Events are only collected while the screen is at least started.
        LaunchedEffect(uiEvent) {
            // Collection follows the screen's started and stopped state. A logout sends the
            // navigator back to the login root.
            lifecycle.collectUiEventsOnLifecycle(uiEvent, state)
        }

        // Keyed on message, so a given message navigates once per change, not on every
        // recomposition. A non-null message opens a fresh login root carrying it, with the back
        // stack cleared.
        LaunchedEffect(message) {
            message?.let {
                state.navigator.navigate(
                    LoginDestinationTo.Login.Root(message = it),
                    NavigationOptions(clearBackStack = true)
                )
            }
        }

        // When web view parameters are supplied, this opens the web view using the same field
        // mapping as the login screen's callback: url, loginId as session id, and loginType. The
        // stack is not cleared.
        LaunchedEffect(loginWebViewParams) {
            loginWebViewParams?.let {
                state.navigator.navigate(
                    LoginWebViewScreenDestination(
                        loginUrl = it.url,
                        loginSessionId = it.loginId,
                        loginType = it.loginType,
                    )
                )
            }
        }

        // params is nullable and is called without a safe call, so navigateToLoginWithParams is an
        // extension on the nullable type. It handles the null case itself, and it reruns whenever
        // params changes.
        LaunchedEffect(params) {
            params.navigateToLoginWithParams(state)
        }
    }
}
