/*
 * Drives the profile screen by merging six inputs into one UiState stream: the cached profile, the
 * fetch error, the non-employee flag, AI assistant state, in-app update availability and logout
 * dialog visibility. It also turns user actions into analytics calls and one-shot UiEvents.
 * Profile loading runs when connectivity observation starts and again on each later online signal,
 * on banner retry, and on re-entry after a revision change. The fetch result itself is not read
 * here, because profileData mirrors the repository's cached profile. Fetch failures set the banner
 * error through a counter that escalates repeated failures.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.analytics.ProfileAnalyticsEvent
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.atomic.AtomicInteger

/**
 * This is the failure count at which the banner switches to the retry-exceeded error. The first
 * failure gives count 1 and a data or network error. The second gives count 2 and, unless the
 * device is offline, RetryCountExceedFailure.
 */
private const val PROFILE_FETCH_RETRY_COUNT_MAX = 2

@Suppress("TooManyFunctions", "LongParameterList")
class ProfileViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val fetchUserProfileUseCase: FetchUserProfileUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val hasNewerRevisionUseCase: HasNewerRevisionUseCase,
    private val updateDataRevisionUseCase: UpdateDataRevisionUseCase,
    private val refreshTokenIfNeededUseCase: RefreshTokenIfNeededUseCase,
    private val launchInAppUpdateUseCase: LaunchInAppUpdateUseCase,
    private val markInAppUpdateSeenUseCase: MarkInAppUpdateSeenUseCase,
    private val isAccountSwitchEnabledUseCase: IsAccountSwitchEnabledUseCase,
    isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
    getAiAssistantStateUseCase: GetAiAssistantStateUseCase,
    isInAppUpdateAvailableUseCase: IsInAppUpdateAvailableUseCase,
    isNonEmployeeUseCase: IsNonEmployeeUseCase,
    getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Counts failed fetches since creation or since the last re-entry with a changed revision. It
     * is incremented from launched coroutines and is not reset by closing the banner or by a
     * successful fetch.
     */
    private val fetchErrorCount = AtomicInteger(0)
    /**
     * Stays null until the repository's cached profile emits, and a null value renders as
     * ProfileInfo.Loading with empty item lists.
     */
    private val profileData = MutableStateFlow<UserProfile?>(null)
    /**
     * Evaluated once at construction, so later toggle changes never reach the state.
     */
    private val isDebugMenuAvailable = isToggleFeatureEnabledUseCase(FeatureToggleType.DebugMenu) || isDemoBuild()
    private val isLogoutDialogVisible = MutableStateFlow(false)
    /**
     * Set only by failed fetches and cleared only by closing the banner, so a later successful
     * fetch leaves it in place.
     */
    private val error = MutableStateFlow<ProfileApiFetchError?>(null)

    /**
     * This flow is cold, so the analytics event is tracked for every Visible state emitted while
     * uiState is collected, and it can fire again after resubscription.
     */
    private val aiAssistantState = getAiAssistantStateUseCase().onEach { state ->
        if (state is AiAssistantState.Visible) {
            trackAnalyticsActionUseCase(ProfileAnalyticsEvent.aiAssistantButtonPresentation)
        }
    }

    /**
     * Because of distinctUntilChanged, the update is marked seen once each time availability turns
     * true, not on repeated true values.
     */
    private val isUpdateVisible = isInAppUpdateAvailableUseCase()
        .distinctUntilChanged()
        .onEach { isAvailable ->
            if (isAvailable) {
                markInAppUpdateSeenUseCase()
            }
        }

    /**
     * One-shot navigation and error events are sent here instead of being held in uiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * combine emits nothing until all six flows have emitted at least once, so the default
     * UiState() shows until then. Values are cast by position in the order listed. For example, a
     * profile with two assignments gives canChangeAssignment true when switching is off and false
     * when it is on. A null profile counts as zero assignments.
     */
    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<UiState> = combine(
        profileData,
        error,
        isNonEmployeeUseCase(),
        aiAssistantState,
        isUpdateVisible,
        isLogoutDialogVisible,
    ) { values ->
        val data = values[0] as UserProfile?
        val error = values[1] as ProfileApiFetchError?
        val isNonEmployee = values[2] as Boolean
        val aiAssistantState = values[3] as AiAssistantState
        val isUpdateVisible = values[4] as Boolean
        val isDialogVisible = values[5] as Boolean
        // Queried on every recombination rather than cached.
        val isAccountSwitchEnabled = isAccountSwitchEnabledUseCase()
        UiState(
            profileInfo = data?.let { mapToProfileInfo(it, isNonEmployee) } ?: ProfileInfo.Loading,
            socialItems = data?.let { profile -> mapToSocialItems(profile, isNonEmployee) } ?: persistentListOf(),
            privateItems = data?.let { profile -> mapToPrivateItems(profile, isNonEmployee) } ?: persistentListOf(),
            isLogoutDialogVisible = isDialogVisible,
            bannerError = error,
            // More than one assignment offers the change only when account switching is off
            canChangeAssignment = (data?.userAssignment?.size ?: 0) > 1 && !isAccountSwitchEnabled,
            useAccountSwitchCard = isAccountSwitchEnabled,
            aiAssistantState = aiAssistantState,
            isUpdateVisible = isUpdateVisible,
            isDebugMenuAvailable = isDebugMenuAvailable,
        )
    }.stateInWhileSubscribed(UiState())

    /**
     * Null sessions are skipped, so firstOrNull waits for the first real session. Each value has
     * the form {"companyId":"<companyCode>","employeeId":"<employeeId>"}.
     */
    private val portalQuery: Flow<String> = getUserSessionUseCase.getUserSessionFlow()
        .filterNotNull()
        .map { userSession ->
            "{\"companyId\":\"${userSession.companyCode}\",\"employeeId\":\"${userSession.employeeId}\"}"
        }

    /**
     * The screen trace starts before any fetch, because fetchUserProfileData opens its child trace
     * under Trace.Profile.
     */
    init {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.Profile)
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.screenPresentation)
        observeInternetConnection()
        collectProfileData()
    }

    /**
     * Collection runs in viewModelScope for the whole lifetime of the view model.
     */
    private fun observeInternetConnection() {
        // The initial profile request is made regardless of the connection state; later ones follow reconnects.
        isOnlineUseCase()
            .onStart {
                // Runs when collection starts, before the first connectivity value arrives.
                fetchUserProfileData()
            }
            .drop(1)
            .onEach { isConnected ->
                if (isConnected) {
                    // The first connectivity value was dropped, so only later true values reach
                    // this point. A connection that was already up at start therefore does not
                    // cause a second request.
                    fetchUserProfileData()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun collectProfileData() {
        userProfileRepository.cachedUserProfile
            .onEach(profileData::emit)
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing unless the profile-screen revision changed. When it did, the failure count
     * restarts so the next failure shows a plain error again. The token refresh finishes before
     * the fetch starts because both run in one coroutine.
     */
    fun onScreenReenter() {
        hasNewerRevisionUseCase.ifRevisionChanged(DataRevisionType.ProfileScreenData, true) {
            fetchErrorCount.set(0)
            launch {
                refreshTokenIfNeededUseCase()
                fetchUserProfileData()
            }
        }
    }

    /**
     * The dialog is hidden synchronously, before the logout coroutine starts.
     */
    fun onLogoutDialogButtonClick() {
        isLogoutDialogVisible.value = false
        Logger.info("[ProfileViewModel]::[onLogoutDialogButtonClick]", LogCategory.Profile)
        launch { logoutUserUseCase(true) }
    }

    fun onLogoutDialogDismiss() {
        isLogoutDialogVisible.value = false
    }

    /**
     * Hides the banner but keeps the failure count, so the next failure may still show the
     * retry-exceeded error.
     */
    fun onBannerCloseButtonClick() {
        error.value = null
    }

    /**
     * A failed retry raises the failure count, and from the second failure on, errors other than
     * network errors show RetryCountExceedFailure.
     */
    fun onBannerRetryButtonClick() {
        fetchUserProfileData()
    }

    /**
     * Each branch tracks its analytics event and then sends one navigation event.
     * EmergencyContacts, DirectDeposit, both record items, Paperless and HomeContact go through
     * the security container, and LoginAndSecurity tracks no event.
     */
    fun onProfileItemClick(profileItem: ProfileItem) {
        when (profileItem) {
            ProfileItem.Logout -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.logoutButtonTapped)
                isLogoutDialogVisible.value = true
            }
            ProfileItem.Feedback -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.feedbackButtonTapped)
                navigateToDestination(DestinationTo.Profile.Feedback)
            }
            ProfileItem.TermsOfUse -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.termsOfUseButtonTapped)
                navigateToDestination(DestinationTo.Profile.TermsOfUse)
            }
            ProfileItem.EsignAgreement -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.esignAgreementButtonTapped)
                navigateToDestination(DestinationTo.Profile.EsignAgreement)
            }
            ProfileItem.About -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.aboutButtonTapped)
                navigateToDestination(DestinationTo.Profile.About)
            }
            ProfileItem.AiAssistant -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.needHelpAiAssistantLinkTapped)
                navigateToDestination(DestinationTo.AiAssistant.Root.fromLaunchContext(AiAssistantLaunchContext.Profile))
            }
            ProfileItem.Settings -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.settingsButtonTapped)
                navigateToDestination(DestinationTo.Profile.Settings)
            }
            ProfileItem.Notifications -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.notificationPreferencesButtonTapped)
                navigateToDestination(DestinationTo.Profile.NotificationPreferences)
            }
            ProfileItem.EmergencyContacts -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.emergencyContactsButtonTapped)
                navigateToDestination(DestinationTo.Profile.EmergencyContact, needsSecurityContainer = true)
            }
            ProfileItem.DirectDeposit -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.directDepositButtonTapped)
                navigateToDestination(DestinationTo.Profile.DirectDeposit, needsSecurityContainer = true)
            }
            // Both record items track the same event and lead to the same destination.
            ProfileItem.EmployeeRecord,
            ProfileItem.NonEmployeeRecord,
            -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.employeeRecordButtonTapped)
                navigateToDestination(DestinationTo.Profile.EmployeeRecord, needsSecurityContainer = true)
            }
            ProfileItem.AccountDeletion -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.accountDeletionButtonTapped)
                navigateToDestination(DestinationTo.Profile.AccountDelete)
            }
            ProfileItem.RateApp -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.rateOurAppButtonTapped)
                // Uses its own event type rather than a Destination.
                launch { _uiEvent.send(UiEvent.NavigateToGooglePlay) }
            }
            ProfileItem.Followers -> {
                // Runs in a coroutine because portalQuery.firstOrNull suspends until a non-null
                // session exists. The extra data is null only if the session flow completes
                // without one, and the analytics call runs inside the same coroutine.
                launch {
                    trackAnalyticsActionUseCase(ProfileAnalyticsEvent.followersButtonTapped)
                    navigateToPortal(
                        portalPath = PortalPath.PeopleFollowers,
                        jsonExtraData = portalQuery.firstOrNull(),
                    )
                }
            }
            ProfileItem.Following -> {
                launch {
                    trackAnalyticsActionUseCase(ProfileAnalyticsEvent.followingButtonTapped)
                    navigateToPortal(
                        portalPath = PortalPath.PeopleFollowing,
                        jsonExtraData = portalQuery.firstOrNull(),
                    )
                }
            }
            ProfileItem.ChangeAssignment -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.changeAssignmentsButtonTapped)
                navigateToDestination(DestinationTo.Profile.Assignments)
            }
            ProfileItem.Paperless -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.paperlessButtonTapped)
                navigateToPortal(portalPath = PortalPath.ProfilePaperless, needsSecurityContainer = true)
            }
            ProfileItem.HomeContact -> {
                trackAnalyticsActionUseCase(ProfileAnalyticsEvent.contactButtonTapped)
                navigateToPortal(portalPath = PortalPath.ProfileEditScrollHomeAddress, needsSecurityContainer = true)
            }
            ProfileItem.LoginAndSecurity -> navigateToDestination(DestinationTo.Profile.LoginAndSecurity)
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onAccountSwitchCardClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.companySwitcherCardTapped)
    }

    fun onEditProfileButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.editProfileButtonTapped)
        navigateToPortal(portalPath = PortalPath.ProfileEdit, needsSecurityContainer = true)
    }

    /**
     * Any failure result from launching the update is reported as ShowUpdateFailedError through
     * onUpdateFailure.
     */
    fun onUpdateButtonClick(resultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        launch {
            launchInAppUpdateUseCase(resultLauncher).onFailure { onUpdateFailure() }
        }
    }

    fun onAiAssistantButtonClick() {
        trackAnalyticsActionUseCase(ProfileAnalyticsEvent.aiAssistantButtonTapped)
        launch { navigateToDestination(DestinationTo.AiAssistant.Root.fromLaunchContext(AiAssistantLaunchContext.Profile)) }
    }

    fun onUpdateFailure() {
        launch { _uiEvent.send(UiEvent.ShowUpdateFailedError) }
    }

    /**
     * Wraps the path in a PortalRoute inside a Portals.Screen destination, and jsonExtraData, when
     * given, travels with it.
     */
    private fun navigateToPortal(
        portalPath: PortalPath,
        jsonExtraData: String? = null,
        needsSecurityContainer: Boolean = false,
    ) {
        navigateToDestination(
            destination = DestinationTo.Portals.Screen(
                PortalRoute(portalPath),
                jsonExtraData,
            ),
            needsSecurityContainer = needsSecurityContainer
        )
    }

    /**
     * Sends the event from a new coroutine, so callers return at once. The flag selects
     * NavigateWithSecurityContainer over NavigateToDestination.
     */
    private fun navigateToDestination(destination: Destination, needsSecurityContainer: Boolean = false) {
        launch {
            _uiEvent.send(
                if (needsSecurityContainer) {
                    UiEvent.NavigateWithSecurityContainer(destination)
                } else {
                    UiEvent.NavigateToDestination(destination)
                }
            )
        }
    }

    /**
     * Each call opens a fetch trace under the screen trace and launches its own request, so
     * overlapping calls can run at the same time. On failure it tracks the cause, bumps the
     * failure count and maps the cause to the banner error. Both traces are completed after either
     * a success or a failure result.
     */
    private fun fetchUserProfileData() {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.Profile.FetchProfile, parent = Trace.Profile)
        launch {
            fetchUserProfileUseCase.fetchUserProfile()
                .onFailure { cause ->
                    trackAnalyticsActionUseCase(ProfileAnalyticsEvent.createInitRequestFailed(cause))
                    error.value = exceptionToProfileBannerError(cause, fetchErrorCount.incrementAndGet())
                }
            PerformanceMonitor.completeTrace(Trace.Profile.FetchProfile)
            PerformanceMonitor.completeTrace(Trace.Profile)
        }
    }

    /**
     * Worked cases: NoInternetConnectionError gives NetworkFailure at any count, and
     * InvalidDataError or any other error at count 1 gives DataFetchFailure. Any error other than
     * a network error at count 2 or more gives RetryCountExceedFailure, and a null cause gives
     * DataFetchFailure.
     */
    private fun exceptionToProfileBannerError(throwable: Throwable?, retryCount: Int) = when {
        throwable == null -> ProfileApiFetchError.DataFetchFailure
        throwable is NoInternetConnectionError -> ProfileApiFetchError.NetworkFailure
        throwable is InvalidDataError && retryCount < PROFILE_FETCH_RETRY_COUNT_MAX -> ProfileApiFetchError.DataFetchFailure
        retryCount >= PROFILE_FETCH_RETRY_COUNT_MAX -> ProfileApiFetchError.RetryCountExceedFailure
        else -> ProfileApiFetchError.DataFetchFailure
    }

    /**
     * Returns Loading rather than an empty profile when the personal section or its employee
     * record is missing. Non-employees get only text fields, with initials derived from the name
     * when none are given. For employees, non-null cost-centre codes are appended to the company:
     * company "Co" with codes A and B gives "Co [A/B]", and with no codes stays "Co". hasVideo
     * stays null unless showVideo is true and social data exists.
     */
    private fun mapToProfileInfo(userProfile: UserProfile, isNonEmployee: Boolean): ProfileInfo {
        return userProfile.personal?.employeeRecord?.let { employeeRecord ->
            if (isNonEmployee) {
                ProfileInfo.NonEmployee(
                    jobTitle = employeeRecord.jobTitle.orEmpty(),
                    name = employeeRecord.name.orEmpty(),
                    pronouns = employeeRecord.pronoun.orEmpty(),
                    companyName = employeeRecord.company.orEmpty(),
                    initials = employeeRecord.initials ?: employeeRecord.name?.getInitials().orEmpty(),
                )
            } else {
                ProfileInfo.Employee(
                    jobTitle = employeeRecord.jobTitle.orEmpty(),
                    name = employeeRecord.name.orEmpty(),
                    pronouns = employeeRecord.pronoun.orEmpty(),
                    companyName = employeeRecord.company.orEmpty() +
                        employeeRecord.costCenters.mapNotNull {
                            it.code
                        }.takeIf {
                            it.isNotEmpty()
                        }?.joinToString(prefix = " [", separator = "/", postfix = "]").orEmpty(),
                    initials = employeeRecord.initials.orEmpty(),
                    imageUrl = createImageUrl(getSelectedApiEnvironmentUseCase.getImageBaseUrl(), employeeRecord.imageId),
                    canEdit = userProfile.personal?.canEdit ?: false,
                    aboutText = userProfile.socialProfileData?.about.orEmpty(),
                    hasInterests = userProfile.socialProfileData?.hasInterest() ?: false,
                    hasVideo = if (userProfile.showVideo == true && userProfile.socialProfileData != null) {
                        userProfile.socialProfileData.hasVideo()
                    } else {
                        null
                    },
                    hasEducation = userProfile.socialProfileData?.hasEducation() ?: false,
                )
            }
        } ?: ProfileInfo.Loading
    }

    /**
     * Non-employees get an empty list. Employees always get EmergencyContacts, badged with the
     * contact count, and HomeContact: three contacts give "3", and none or null give "0".
     * DirectDeposit and Paperless follow, in that order, only when their flags are set.
     */
    private fun mapToPrivateItems(userProfile: UserProfile, isNonEmployee: Boolean) = buildList {
        if (!isNonEmployee) {
            add(
                NavigableItem(
                    ProfileItem.EmergencyContacts,
                    (userProfile.personal?.emergencyContacts?.size ?: 0).toString(),
                )
            )
            add(NavigableItem(ProfileItem.HomeContact))
            if (userProfile.showDirectDeposit) add(NavigableItem(ProfileItem.DirectDeposit))
            if (userProfile.paperless?.showPaperless == true) {
                add(NavigableItem(ProfileItem.Paperless))
            }
        }
    }.toPersistentList()

    /**
     * Non-employees get the single NonEmployeeRecord item. Employees get Followers and Following
     * with their count strings, "0" when social data or the count is missing, followed by
     * EmployeeRecord.
     */
    private fun mapToSocialItems(userProfile: UserProfile, isNonEmployee: Boolean) = mutableListOf<NavigableItem>()
        .apply {
            if (isNonEmployee) {
                add(NavigableItem(ProfileItem.NonEmployeeRecord))
            } else {
                add(NavigableItem(ProfileItem.Followers, userProfile.socialProfileData?.followersCount ?: "0"))
                add(NavigableItem(ProfileItem.Following, userProfile.socialProfileData?.followingCount ?: "0"))
                add(NavigableItem(ProfileItem.EmployeeRecord))
            }
        }
        .toPersistentList()

    /**
     * The badge is null for items shown without a count.
     */
    data class NavigableItem(
        val semantics: ProfileItem,
        val badge: String? = null,
    )

    /**
     * Loading stands both for a profile that has not loaded yet and for one without an employee
     * record.
     */
    sealed interface ProfileInfo {
        data object Loading : ProfileInfo

        data class Employee(
            val jobTitle: String = "",
            val name: String = "",
            val pronouns: String = "",
            val companyName: String = "",
            val initials: String = "",
            val imageUrl: String? = null,
            val canEdit: Boolean = false,
            val aboutText: String = "",
            val hasInterests: Boolean,
            val hasVideo: Boolean?,
            val hasEducation: Boolean,
        ) : ProfileInfo

        data class NonEmployee(
            val jobTitle: String = "",
            val name: String = "",
            val pronouns: String = "",
            val companyName: String = "",
            val initials: String = "",
        ) : ProfileInfo
    }

    /**
     * The defaults are the state shown before combine first emits.
     */
    data class UiState(
        val profileInfo: ProfileInfo = ProfileInfo.Loading,
        val socialItems: ImmutableList<NavigableItem> = persistentListOf(),
        val privateItems: ImmutableList<NavigableItem> = persistentListOf(),
        val bannerError: ProfileApiFetchError? = null,
        val isLogoutDialogVisible: Boolean = false,
        val canChangeAssignment: Boolean = false,
        val useAccountSwitchCard: Boolean = false,
        val isDebugMenuAvailable: Boolean = false,
        val aiAssistantState: AiAssistantState = AiAssistantState.Hidden,
        val isUpdateVisible: Boolean = false,
    )

    /**
     * NavigateWithSecurityContainer carries the destinations that were sent with
     * needsSecurityContainer set to true.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToGooglePlay : UiEvent
        data object NavigateUp : UiEvent
        data class NavigateToDestination(val destination: Destination) : UiEvent
        data class NavigateWithSecurityContainer(val destination: Destination) : UiEvent
        data object ShowUpdateFailedError : UiEvent
    }
}
