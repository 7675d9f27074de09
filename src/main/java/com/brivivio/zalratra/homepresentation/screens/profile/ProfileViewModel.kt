/*
 * Holds the profile screen's state and turns user actions into state changes and one-off events.
 * UiState is exposed as a StateFlow for rendering. Navigation, URL and snackbar requests are sent
 * through a Channel and read as uiEvent. Profile loading starts from the connectivity observer set
 * up in init. It runs again when the connection comes back, on banner retry, and on screen
 * re-entry after the profile revision changed. Every load passes through profileErrorBannerScheme,
 * which caps consecutive attempts. The rate-app request has its own scheme, so the two counts
 * never affect each other.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.moshi.moshiAdapter
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.repository.login.ToggleRepository
import com.brivivio.zalratra.coredomain.usecases.GetAppMiscDataUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.LogoutUserUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.ProfileAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.userprofile.PortalKeysUiData
import com.brivivio.zalratra.homedomain.model.userprofile.ProfileKeys
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homedomain.usecases.userprofile.ClearUserProfileUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchUserProfileUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The amount of retry attempts permitted before a dedicated failure state is returned UI-side.
 */
private const val PROFILE_FETCH_RETRY_COUNT_MAX = 2

class ProfileViewModel(
    private val fetchUserProfileUseCase: FetchUserProfileUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val getAppMiscDataUseCase: GetAppMiscDataUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val hasNewerRevisionUseCase: HasNewerRevisionUseCase,
    private val updateDataRevisionUseCase: UpdateDataRevisionUseCase,
    private val clearUserProfileUseCase: ClearUserProfileUseCase,
    private val refreshUserSessionUseCase: RefreshTokenIfNeededUseCase,
    private val toggleRepository: ToggleRepository,
) : ViewModel(),
    UserSessionViewModel {
    /**
     * These are two independent counters. One gates profile loads and feeds the banner error
     * mapping. The other gates rate-app requests and backs onSnackBarRetry.
     */
    private val profileErrorBannerScheme = RetryProfileApiScheme()
    private val errorSnackbarScheme = RetryProfileApiScheme()

    /**
     * Created with no capacity argument, so send suspends until a collector takes the event.
     * receiveAsFlow hands each event to a single collector and never replays it.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        startAutoclosingTraces(PerformanceMonitor, Trace.Profile)
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.screenPresentation)
        // isDebugMenuAvailable stays false in UiState until this toggle lookup finishes.
        launch {
            _uiState.update { currentValue ->
                currentValue.copy(
                    isDebugMenuAvailable = toggleRepository.isFeatureEnabled(FeatureToggleType.DebugMenu),
                )
            }
        }
        // This also performs the first profile load, through onStart in observeInternetConnection.
        observeInternetConnection()
    }

    /**
     * Does nothing unless the profile screen data revision changed. When it did, the block clears
     * the stored and displayed profile, refreshes the session, then reloads.
     */
    fun onScreenReenter() {
        hasNewerRevisionUseCase.ifRevisionChanged(
            DataRevisionType.ProfileScreenData,
            true,
        ) {
            // The scheme is reset before reloading, so the reload gets a full set of attempts even
            // if earlier loads used them up.
            profileErrorBannerScheme.reset()
            launch {
                clearUserProfileUseCase()
                // With userProfile null, a failed reload shows the static shimmer instead of a
                // stale profile, because showShimmer checks for null.
                _uiState.update { it.copy(userProfile = null) }
                // A failed refresh is only logged. The profile fetch below runs in both cases.
                val refreshed = refreshUserSessionUseCase(true)
                if (refreshed) {
                    Timber.d("Portal Context: Update user Session revision")
                    updateDataRevisionUseCase.forceUpdateRevision(DataRevisionType.UserSessionData)
                } else {
                    Logger.warning(
                        "User Session refresh failed after profile update",
                        LogCategory.General,
                    )
                }
                fetchUserProfileData()
            }
        }
    }

    /**
     * Returns null until a successful fetch has stored portalKeys. After that it returns those
     * keys serialized to JSON, to be passed as portal extra data.
     */
    private fun getPortalQuery() =
        uiState.value.portalKeys?.let {
            // Resolves the generic type from an anonymous TypeToken subclass
            ((object : TypeToken<PortalKeysUiData>() {}).javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
                .moshiAdapter().toJson(it)
        }

    /**
     * onStart loads once as soon as collection begins, regardless of connectivity. drop(1)
     * discards the flow's first value, so only later emissions count, and each later true triggers
     * another load. For example, going offline and then online fires one fetch, on the true.
     */
    private fun observeInternetConnection() {
        isOnlineUseCase()
            .onStart { fetchUserProfileData() }
            .drop(1)
            .onEach { if (it) fetchUserProfileData() }
            .launchIn(viewModelScope)
    }

    /**
     * Only builds and sends the event. observeEvents performs the navigation, wrapping the
     * destination in the security container when needsSecurityContainer is true.
     */
    private fun navigateToDestination(destination: Destination, needsSecurityContainer: Boolean = false) {
        launch {
            val event = if (needsSecurityContainer) {
                UiEvent.NavigateWithSecurityContainer(destination)
            } else {
                UiEvent.NavigateToDestination(destination)
            }
            _uiEvent.send(event)
        }
    }

    /**
     * Clears only the banner error; isError and the loaded profile stay as they are.
     */
    fun onBannerCloseButtonClick() {
        _uiState.update { it.copy(profileBannerError = null) }
    }

    /**
     * Shares the retry scheme with the other loads. After two failed attempts in a row, this retry
     * is refused, and the one after that runs with a fresh count.
     */
    fun onBannerRetryButtonClick() {
        fetchUserProfileData()
    }

    /**
     * Acts only while a rate-app request is still tracked by the snackbar scheme. A successful
     * request resets the scheme and clears the type, so a later snackbar retry does nothing.
     */
    fun onSnackBarRetry() {
        when (errorSnackbarScheme.getCurrentRequestType()) {
            ProfileApiRequestType.RateOurApp -> {
                rateApp()
            }

            else -> {}
        }
    }

    /**
     * On success with a non-empty URL, clears the toast error and asks the screen to open the URL.
     * On success with a null or empty URL, it only sets isError. On failure, the error is stored
     * as profileToastError and a snackbar is requested.
     */
    private fun rateApp() {
        errorSnackbarScheme.apiRequestIfRetryAllows(ProfileApiRequestType.RateOurApp, {}) {
            launch {
                val result = getAppMiscDataUseCase()
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    errorSnackbarScheme.reset()
                    if (!data?.appRatingUrl.isNullOrEmpty()) {
                        _uiState.update { it.copy(profileToastError = null) }
                        _uiEvent.send(UiEvent.NavigateToUrl(data?.appRatingUrl ?: ""))
                    } else {
                        _uiState.update { it.copy(isError = true) }
                    }
                }
                // The failure mapping uses this scheme's own count. For example, a first failed
                // attempt reads count 1 and gives DataFetchFailure, and a second reads 2 and gives
                // RetryCountExceedFailure, unless the cause is no connection.
                result.exceptionOrNull()?.let {
                    val error = exceptionToProfileBannerError(
                        it,
                        errorSnackbarScheme.getRetryCount(),
                    )
                    _uiState.update { it.copy(profileToastError = error, isError = true) }
                    _uiEvent.send(UiEvent.ShowSnackBar(error))
                }
            }
        }
    }

    /**
     * Each matched item is tracked in analytics before it acts. Any ProfileItem not listed here
     * falls to the else branch and does nothing.
     */
    fun onProfileItemClick(profileItem: ProfileItem) = when (profileItem) {
        ProfileItem.Settings -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.settingsButtonTapped)
            navigateToDestination(DestinationTo.Home.Settings)
        }

        ProfileItem.RateApp -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.rateOurAppButtonTapped)
            rateApp()
        }

        ProfileItem.AccountDeletion -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.accountDeletionButtonTapped)
            navigateToDestination(DestinationTo.Home.AccountDelete)
        }

        ProfileItem.About -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.aboutButtonTapped)
            navigateToDestination(DestinationTo.Home.About)
        }

        ProfileItem.TermsOfUse -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.termsOfUseButtonTapped)
            navigateToDestination(DestinationTo.Home.TermsOfUse)
        }

        ProfileItem.Feedback -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.feedbackButtonTapped)
            navigateToDestination(DestinationTo.Home.Feedback)
        }

        ProfileItem.EmployeeRecord -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.employeeRecordButtonTapped)
            // Passing true sends the user through the security container before the employee
            // record.
            navigateToDestination(DestinationTo.Home.EmployeeRecord, true)
        }

        ProfileItem.Followers -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.followersButtonTapped)
            // Followers and Following pass the portal keys as JSON extra data, or null if no
            // profile has loaded successfully yet.
            navigateToPortal(PortalPath.PeopleFollowers, getPortalQuery())
        }

        ProfileItem.Following -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.followingButtonTapped)
            navigateToPortal(PortalPath.PeopleFollowing, getPortalQuery())
        }

        ProfileItem.Notifications -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.notificationPreferencesButtonTapped)
            navigateToDestination(DestinationTo.Home.Notifications)
        }

        ProfileItem.Paperless -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.paperlessButtonTapped)
            navigateToPortal(PortalPath.ProfilePaperless, needsSecurityContainer = true)
        }

        ProfileItem.EmergencyContacts -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.emergencyContactsButtonTapped)
            navigateToDestination(DestinationTo.Home.EmergencyContact, true)
        }

        ProfileItem.HomeContact -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.contactButtonTapped)
            navigateToPortal(PortalPath.ProfileEditScrollHomeAddress, needsSecurityContainer = true)
        }

        ProfileItem.DirectDeposit -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.directDepositButtonTapped)
            navigateToDestination(DestinationTo.Home.DirectDeposit, true)
        }

        ProfileItem.ChangeAssignment -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.changeAssignmentsButtonTapped)
            navigateToDestination(DestinationTo.Home.Assignments)
        }

        ProfileItem.Logout -> {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.logoutButtonTapped)
            // Logout only opens the confirmation dialog. The logout call itself runs from
            // onLogoutDialogButtonClick.
            _uiState.update { currentState -> currentState.copy(isLogoutDialogVisible = true) }
        }

        else -> {}
    }

    fun onLogoutDialogButtonClick() {
        // The dialog is hidden before the logout call starts.
        _uiState.update { currentState -> currentState.copy(isLogoutDialogVisible = false) }
        Logger.info("[ProfileViewModel]::[onLogoutDialogButtonClick]", LogCategory.General)
        launch {
            // suspending until logout happens
            logoutUserUseCase(true)
        }
    }

    fun onLogoutDialogDismiss() {
        _uiState.update { currentState -> currentState.copy(isLogoutDialogVisible = false) }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onEditProfileButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.editProfileButtonTapped)
        navigateToPortal(PortalPath.ProfileEdit, needsSecurityContainer = true)
    }

    /**
     * Wraps the path in a portal screen destination and reuses navigateToDestination, so portals
     * go through the same event path and the same security container option.
     */
    private fun navigateToPortal(
        portalPath: PortalPath,
        jsonExtraData: String? = null,
        needsSecurityContainer: Boolean = false,
    ) = navigateToDestination(DestinationTo.Portals.Screen(PortalRoute(portalPath), jsonExtraData), needsSecurityContainer)

    private fun fetchUserProfileData() {
        startAutoclosingTraces(
            PerformanceMonitor,
            Trace.Profile.FetchProfile,
            parentTrace = Trace.Profile,
        )

        // Goes through the retry scheme, so init, reconnects and banner retries share one counter.
        // onScreenReenter and a successful fetch reset it.
        profileErrorBannerScheme.apiRequestIfRetryAllows(ProfileApiRequestType.Profile, {}) {
            launch {
                // Each attempt starts with loading on and the static shimmer off.
                _uiState.update { it.copy(isProfileLoading = true, showStaticShimmer = false) }

                // The session is read once per attempt and used to build the portal keys for every
                // successful emission.
                val session = getUserSessionUseCase()
                // Every emitted result replaces part of the state. An error emission is reported
                // to analytics. A success also resets the banner scheme, so the next failure
                // starts counting from zero.
                fetchUserProfileUseCase()
                    .collect { result ->
                        _uiState.update { currentState ->
                            result.exceptionOrNull()?.let {
                                trackAnalyticsActionUseCase.invoke(ProfileAnalyticsEvent.createInitRequestFailed(it))
                            }
                            if (result.exceptionOrNull() == null) {
                                profileErrorBannerScheme.reset()
                                val data = result.getOrNull()
                                val userSessions = getPortalKeys(session)
                                val imageUrl = getSelectedApiEnvironmentUseCase.imageBaseUrl
                                // Changing assignment is enabled only with more than one
                                // assignment. For example, a list of 2 gives true, while 1 or a
                                // null list gives false.
                                val headerEnabled = (data?.userAssignment?.size ?: 0) > 1
                                currentState.copy(
                                    userProfile = data,
                                    portalKeys = userSessions,
                                    isProfileLoading = false,
                                    showStaticShimmer = false,
                                    selectedImageUrl = imageUrl,
                                    canChangeAssignment = headerEnabled,
                                )
                            } else {
                                // The static shimmer is shown only when no profile is loaded yet.
                                // A failure after an earlier success keeps the old profile on
                                // screen and adds the banner error.
                                val showShimmer = currentState.userProfile == null
                                val error = exceptionToProfileBannerError(
                                    result.exceptionOrNull(),
                                    profileErrorBannerScheme.getRetryCount(),
                                )
                                currentState.copy(
                                    isProfileLoading = false,
                                    showStaticShimmer = showShimmer,
                                    profileBannerError = error,
                                    isError = true,
                                )
                            }
                        }
                    }
                // Both traces are completed only after the profile flow has finished collecting.
                PerformanceMonitor.completeTrace(Trace.Profile.FetchProfile)
                PerformanceMonitor.completeTrace(Trace.Profile)
            }
        }
    }

    /**
     * The checks run in order. No connection maps to NetworkFailure at any count. Other errors
     * give DataFetchFailure at counts below 2 and RetryCountExceedFailure from 2 on, as on the
     * second failed attempt in a row.
     */
    private fun exceptionToProfileBannerError(it: Throwable?, currentAttempt: Int): ProfileApiFetchError =
        when {
            it == null -> ProfileApiFetchError.DataFetchFailure
            it is NoInternetConnectionError -> ProfileApiFetchError.NetworkFailure
            it is InvalidDataError && currentAttempt < 2 -> ProfileApiFetchError.DataFetchFailure
            currentAttempt < 2 -> ProfileApiFetchError.DataFetchFailure
            else -> ProfileApiFetchError.RetryCountExceedFailure
        }

    /**
     * Returns null when there is no session, so portalKeys and the portal query stay null.
     */
    private fun getPortalKeys(userSession: UserSession?): PortalKeysUiData? =
        userSession?.let {
            PortalKeysUiData(
                ProfileKeys(
                    it.firstName,
                    it.companyCode,
                    it.employeeId,
                ),
            )
        }

    /**
     * showStaticShimmer is null until the first load sets it. profileBannerError belongs to
     * profile loading and is cleared by the banner close button, while profileToastError belongs
     * to the rate-app flow.
     */
    data class UiState(
        val userProfile: UserProfileUiModel? = null,
        val portalKeys: PortalKeysUiData? = null,
        val isProfileLoading: Boolean = false,
        val showStaticShimmer: Boolean? = null,
        val profileBannerError: ProfileApiFetchError? = null,
        val profileToastError: ProfileApiFetchError? = null,
        val isError: Boolean = false,
        val isLogoutDialogVisible: Boolean = false,
        val selectedImageUrl: String? = null,
        val canChangeAssignment: Boolean = false,
        val isDebugMenuAvailable: Boolean = false,
    )

    /**
     * Consumed by observeEvents. There, NavigateWithSecurityContainer is wrapped in the security
     * area container before navigating, and ShowSnackBar picks the message from its error.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateWithSecurityContainer(val destination: Destination) : UiEvent
        data class NavigateToDestination(val destination: Destination) : UiEvent
        data class NavigateToUrl(val url: String) : UiEvent
        data class ShowSnackBar(val snackbarError: ProfileApiFetchError) : UiEvent
        data object NavigateUp : UiEvent
    }

    enum class ProfileApiRequestType {
        Profile,
        RateOurApp,
    }

    /**
     * Counts consecutive attempts for the request type it currently tracks and allows two before
     * refusing one. Its state is plain fields, changed only by apiRequestIfRetryAllows and reset.
     */
    class RetryProfileApiScheme {
        private var retryCount = 0
        private var currentRequestType: ProfileApiRequestType? = null

        fun getRetryCount(): Int = retryCount

        fun getCurrentRequestType(): ProfileApiRequestType? = currentRequestType

        fun apiRequestIfRetryAllows(
            apiRequestType: ProfileApiRequestType,
            onRetryFailed: () -> Unit,
            onRetry: (ProfileApiRequestType) -> Unit,
        ) {
            // Switching request type restarts the count. For example, after two Profile attempts,
            // a RateOurApp call starts again at 0.
            if (apiRequestType != currentRequestType) {
                retryCount = 0
                currentRequestType = apiRequestType
            }

            when {
                // At counts 0 and 1 the count is incremented before onRetry runs, so the first
                // attempt is recorded as 1 and the second as 2.
                retryCount < 2 -> {
                    retryCount++
                    currentRequestType?.let { onRetry(it) }
                }

                else -> {
                    // Refused at count 2. Clearing the type means the next call of any type
                    // restarts at 0 and runs.
                    onRetryFailed()
                    currentRequestType = null
                }
            }
        }

        /**
         * Called after a success or on screen re-entry, so later requests get a full two attempts
         * again.
         */
        fun reset() {
            retryCount = 0
            currentRequestType = null
        }
    }
}
