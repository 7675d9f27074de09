/*
 * Drives a screen for switching to another account or company and for choosing a default company.
 * The switchable accounts, the switchable companies, the expand toggle and the search query are
 * combined into a list of rows. That list is filtered by accent-stripped search tokens and merged
 * with the selection, screen state and checkbox state into one UiState StateFlow. A deferred flag,
 * computed once at construction, says whether the screen is in default-selection mode, and it
 * shapes the rows, the analytics events and the default flag passed when switching company. The
 * init block picks the initial selection, and onSelectClick runs the matching switch use case and
 * reports the outcome as a screen state plus a navigation event.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.R
import com.brivivio.zalratra.accountswitch.usecases.ShouldSelectDefaultCompanyUseCase
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountResult
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountUseCase
import com.brivivio.zalratra.accountswitch.usecases.SwitchCompanyUseCase
import com.brivivio.zalratra.accountswitchimpl.analytics.AccountSwitchDefaultAnalytics
import com.brivivio.zalratra.accountswitchimpl.analytics.AccountSwitchSelectAnalytics
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableAccount
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.CanSwitchAccountsUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.CanSwitchCompaniesUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetSwitchableAccountsUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetSwitchableCompaniesUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.extensions.removeAccents
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The last two constructor parameters are not stored as properties; they are only read while the
 * fields below are initialised.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class AccountSwitchViewModel(
    private val canSwitchAccountsUseCase: CanSwitchAccountsUseCase,
    private val canSwitchCompaniesUseCase: CanSwitchCompaniesUseCase,
    private val getSwitchableAccountsUseCase: GetSwitchableAccountsUseCase,
    private val getSwitchableCompaniesUseCase: GetSwitchableCompaniesUseCase,
    private val switchAccountUseCase: SwitchAccountUseCase,
    private val switchCompanyUseCase: SwitchCompanyUseCase,
    shouldSelectDefaultCompanyUseCase: ShouldSelectDefaultCompanyUseCase,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Started as soon as the view model is built, and only the first emission is taken. A failing
     * use case yields false rather than an exception, so every later await sees a plain Boolean.
     */
    private val isInDefaultSelectionMode = viewModelScope.async {
        runCatching { shouldSelectDefaultCompanyUseCase().first() }.getOrDefault(false)
    }

    /**
     * Gets the same deferred as the row builder, so analytics events branch on the same mode as
     * the visible rows.
     */
    private val analyticsWrapper = AnalyticsWrapper(trackAnalyticsActionUseCase, isInDefaultSelectionMode)

    /**
     * Stays null until the init block resolves the current company or account, or until the user
     * taps a row; onSelectClick requires it to be set.
     */
    private val currentSelection = MutableStateFlow<SelectableItem?>(null)

    /**
     * While this is Processing, query changes and row taps are ignored.
     */
    private val screenState = MutableStateFlow<ScreenState>(ScreenState.Idle)
    private val areCompaniesExpanded = MutableStateFlow(false)
    private val isDefaultChecked = MutableStateFlow(false)
    private val searchQuery = MutableStateFlow("")

    /**
     * Emits only when the query changes between empty and non-empty, so items is not rebuilt on
     * every keystroke; matching against the text itself happens in filteredItems.
     */
    private val isInQueryMode = searchQuery
        .map { it.isNotEmpty() }
        .distinctUntilChanged()

    /**
     * Rebuilt whenever any of the four sources emits. The resulting order is the admin header row,
     * then company rows, then the remaining account rows.
     */
    private val items = combine(
        getSwitchableAccountsUseCase(),
        getSwitchableCompaniesUseCase(),
        areCompaniesExpanded,
        isInQueryMode,
    ) { accounts, companies, areCompaniesExpanded, isInQueryMode ->
        buildList {
            // Both permission checks run again on every rebuild instead of being captured once.
            val canSwitchAccounts = canSwitchAccountsUseCase()
            val canSwitchCompanies = canSwitchCompaniesUseCase()

            val companySet = accounts.companySet
            // Without company switching or a company set there is no header or company row, only a
            // flat account list, and that list is empty when account switching is also off.
            if (canSwitchCompanies.not() || companySet == null) {
                if (canSwitchAccounts) {
                    accounts.accounts.forEach {
                        add(ListItem.Account(src = it))
                    }
                }

                return@buildList
            }

            val current = accounts.current
            add(
                ListItem.AdminAccount(
                    companySetName = companySet.name,
                    companySetId = companySet.setId,
                    username = current?.username,
                    userId = current?.employeeId.orEmpty(),
                    isExpanded = areCompaniesExpanded || isInQueryMode,
                ),
            )

            // A non-empty query shows the company rows even while collapsed, so they can be found
            // by search.
            if (areCompaniesExpanded || isInQueryMode) {
                companies.companies.forEach {
                    add(
                        ListItem.Company(
                            src = it,
                            isDefault = companies.default?.code == it.code,
                        ),
                    )
                }
            }

            // Suspends until the mode flag is known; in default-selection mode no account rows are
            // added.
            val isDefaultSelection = isInDefaultSelectionMode.await()

            if (isDefaultSelection.not() && canSwitchAccounts) {
                accounts.accounts
                    .filterNot {
                        // Leaves out the account currently in use, matched on both company code
                        // and employee id.
                        it.code == current?.code && it.employeeId == current.employeeId
                    }
                    .forEach {
                        add(
                            ListItem.Account(src = it),
                        )
                    }
            }
        }
    }

    /**
     * True only when the selected company's row is present and marked default. While the companies
     * are collapsed and there is no query, no company rows exist, so the result is false.
     */
    private val isSelectedItemDefault = combine(items, currentSelection) { items, selectedItem ->
        if (selectedItem is SelectableItem.Company) {
            items.filterIsInstance<ListItem.Company>()
                .firstOrNull { it.isSelected(selectedItem) }?.default
                ?: false
        } else {
            false
        }
    }

    private val filteredItems = combine(items, searchQuery) { items, query ->
        if (query.isEmpty()) {
            items.toImmutableList()
        } else {
            // Splits on single spaces, then trims and strips accents; the set removes repeated
            // words. For example, "Acme  12" gives {"Acme", "", "12"}, and the empty token matches
            // any row because every string contains "".
            val tokens = query.split(" ").map { it.trim().removeAccents() }.toSet()

            items.filter { it.matches(tokens) }.toImmutableList()
        }
    }

    /**
     * The six-source combine hands the values over as an array, so each index below must follow
     * the argument order above.
     */
    private val _uiState: Flow<UiState> = combine(
        searchQuery,
        filteredItems,
        currentSelection,
        screenState,
        isDefaultChecked,
        isSelectedItemDefault,
    ) { values ->
        @Suppress("UNCHECKED_CAST")
        UiState.Loaded(
            query = values[0] as String,
            items = values[1] as ImmutableList<ListItem>,
            selectedItem = values[2] as SelectableItem?,
            isDefaultSelection = isInDefaultSelectionMode.await(),
            screenState = values[3] as ScreenState,
            isDefaultChecked = values[4] as Boolean,
            isSelectedItemDefault = values[5] as Boolean,
        )
    }
    /**
     * Collection starts immediately and holds Loading until all six sources have emitted and the
     * mode flag has resolved.
     */
    val uiState: StateFlow<UiState> = _uiState.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        // Builds the initial selection in the same shape the list rows compare against: a company
        // code when companies can be switched, otherwise company code plus employee id.
        launch {
            val canSwitchAccounts = canSwitchAccountsUseCase()
            val canSwitchCompanies = canSwitchCompaniesUseCase()

            currentSelection.update {
                if (canSwitchCompanies) {
                    getSwitchableCompaniesUseCase().first().current?.let {
                        SelectableItem.Company(companyId = it.code)
                    }
                } else {
                    getSwitchableAccountsUseCase().first().current?.let {
                        SelectableItem.Account(companyId = it.code, userId = it.employeeId)
                    }
                }
            }

            // Starts expanded when account switching is off or in default-selection mode, so
            // company rows appear without a tap.
            areCompaniesExpanded.update { canSwitchAccounts.not() || isInDefaultSelectionMode.await() }

            analyticsWrapper.trackScreenPresentation()
        }
    }

    fun onCloseClick() {
        launch {
            analyticsWrapper.trackCloseTapped()
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Setting Idle here also clears an Error banner as soon as the user types.
     */
    fun onQueryChange(text: String) {
        if (screenState.value != ScreenState.Processing) {
            screenState.update { ScreenState.Idle }
            searchQuery.update { text }
        }
    }

    fun onItemClick(item: ListItem) {
        if (screenState.value != ScreenState.Processing) {
            when (item) {
                is ListItem.AdminAccount -> {
                    // Tracked only when the list expands, not when it collapses; the toggle itself
                    // happens either way.
                    if (areCompaniesExpanded.value.not()) {
                        launch { analyticsWrapper.trackCompanySetTapped() }
                    }
                    areCompaniesExpanded.update { !it }
                }
                is ListItem.Account -> currentSelection.update { item.toSelectableItem() }
                is ListItem.Company -> currentSelection.update { item.toSelectableItem() }
            }
        }
    }

    fun onDefaultChange() {
        // Tracked only on the unchecked-to-checked transition.
        if (isDefaultChecked.value.not()) {
            launch { analyticsWrapper.trackSetAsDefaultTapped() }
        }
        isDefaultChecked.update { !it }
    }

    fun onSelectClick() {
        // Snapshot taken before launching; its checkbox and mode values decide the default flag
        // sent with a company switch.
        val state = uiState.value.let { it as UiState.Loaded }

        launch {
            screenState.update {
                ScreenState.Processing
            }

            // A selection must exist here, coming from the init block or from a tapped row.
            val selection = currentSelection.value.let { requireNotNull(it) }
            analyticsWrapper.trackSelectTapped(isAccount = selection is SelectableItem.Account)

            when (selection) {
                is SelectableItem.Account -> {
                    // Failure shows the account error banner; RequiresAuth returns to Idle and
                    // asks for a login tagged as an account switch; Success returns to Idle and
                    // goes home.
                    when (val result = switchAccountUseCase.switchAccount(selection.userId, selection.companyId)) {
                        is SwitchAccountResult.Failure -> {
                            screenState.update {
                                ScreenState.Error(errorText = UiText.StringResource(R.string.account_switch_account_error_banner))
                            }
                        }
                        is SwitchAccountResult.RequiresAuth -> {
                            screenState.update { ScreenState.Idle }
                            _uiEvent.send(
                                UiEvent.NavigateToLogin(
                                    loginUrl = result.loginUrl,
                                    loginId = result.loginId,
                                    loginType = LoginType.SwitchAccounts,
                                ),
                            )
                        }
                        is SwitchAccountResult.Success -> {
                            screenState.update { ScreenState.Idle }
                            _uiEvent.send(UiEvent.NavigateToHome)
                        }
                    }
                }

                is SelectableItem.Company -> {
                    // The company becomes the default when the box was checked or when the screen
                    // is in default-selection mode. Failure shows the company error banner
                    // instead.
                    switchCompanyUseCase.switchCompany(
                        selection.companyId,
                        state.isDefaultChecked || state.isDefaultSelection,
                    ).onSuccess {
                        screenState.update { ScreenState.Idle }
                        _uiEvent.send(UiEvent.NavigateToHome)
                    }.onFailure {
                        screenState.update {
                            ScreenState.Error(errorText = UiText.StringResource(R.string.account_switch_company_error_banner))
                        }
                    }
                }
            }
        }
    }

    fun onSearchFocused() {
        launch { analyticsWrapper.trackSearchTapped() }
    }

    fun onBannerCloseClick() {
        launch { analyticsWrapper.trackBannerCloseTapped() }
    }

    /**
     * Every method awaits the mode flag first. Close, company-set and set-as-default events are
     * sent only outside default-selection mode, the banner-close event only inside it.
     */
    private class AnalyticsWrapper(
        private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
        private val isDefaultSelection: Deferred<Boolean>,
    ) {

        suspend fun trackScreenPresentation() {
            if (isDefaultSelection.await()) {
                trackAnalyticsActionUseCase(AccountSwitchDefaultAnalytics.screenPresentation)
            } else {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.screenPresentation)
            }
        }

        suspend fun trackCloseTapped() {
            if (isDefaultSelection.await().not()) {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.closeTapped)
            }
        }

        suspend fun trackSearchTapped() {
            if (isDefaultSelection.await()) {
                trackAnalyticsActionUseCase(AccountSwitchDefaultAnalytics.searchTapped)
            } else {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.searchTapped)
            }
        }

        suspend fun trackCompanySetTapped() {
            if (isDefaultSelection.await().not()) {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.companySetTapped)
            }
        }

        suspend fun trackSetAsDefaultTapped() {
            if (isDefaultSelection.await().not()) {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.setAsDefaultTapped)
            }
        }

        /**
         * In default-selection mode one select event covers both row kinds; otherwise the event
         * depends on whether an account or a company was chosen.
         */
        suspend fun trackSelectTapped(isAccount: Boolean) {
            if (isDefaultSelection.await()) {
                trackAnalyticsActionUseCase(AccountSwitchDefaultAnalytics.selectTapped)
            } else if (isAccount) {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.selectAccountTapped)
            } else {
                trackAnalyticsActionUseCase(AccountSwitchSelectAnalytics.selectCompanyTapped)
            }
        }

        suspend fun trackBannerCloseTapped() {
            if (isDefaultSelection.await()) {
                trackAnalyticsActionUseCase(AccountSwitchDefaultAnalytics.bannerCloseTapped)
            }
        }
    }

    sealed interface UiState {

        data object Loading : UiState

        data class Loaded(
            val query: String,
            val items: ImmutableList<ListItem>,
            val selectedItem: SelectableItem?,
            val screenState: ScreenState,
            val isDefaultSelection: Boolean,
            val isDefaultChecked: Boolean,
            val isSelectedItemDefault: Boolean,
        ) : UiState {
            /**
             * A row counts as selected only when it is the same kind as the selection and its
             * identifiers match; admin header rows never count.
             */
            fun isSelected(item: ListItem): Boolean =
                when (val selectedItem = selectedItem) {
                    is SelectableItem.Account -> if (item is ListItem.Account) {
                        item.isSelected(selectedItem)
                    } else {
                        false
                    }
                    is SelectableItem.Company -> if (item is ListItem.Company) {
                        item.isSelected(selectedItem)
                    } else {
                        false
                    }
                    null -> false
                }
        }
    }

    sealed interface UiEvent : PctyUiEvent {

        data class NavigateToLogin(
            val loginUrl: String,
            val loginId: String,
            val loginType: LoginType,
        ) : UiEvent

        data object NavigateToHome : UiEvent

        data object NavigateUp : UiEvent
    }

    sealed interface ScreenState {
        data object Idle : ScreenState

        data class Error(
            val errorText: UiText,
        ) : ScreenState

        data object Processing : ScreenState
    }

    /**
     * Rows come in three kinds, each with its own contentType value from 1 to 3; tokens holds the
     * accent-stripped values that search matches against.
     */
    sealed interface ListItem {

        val key: String

        val contentType: Int

        val title: String

        val subtitle: UiText

        val tokens: Set<String>

        /**
         * Every query token must appear, ignoring case, inside at least one row token. For
         * example, {"acme", "42"} matches an account row whose company name is "Acme Corp" and
         * whose user id is "42".
         */
        fun matches(queryTokens: Set<String>): Boolean = queryTokens.all { queryToken ->
            tokens.any { it.contains(queryToken, ignoreCase = true) }
        }

        data class Account(
            private val companyName: String,
            private val companyId: String,
            private val username: String?,
            private val userId: String,
        ) : ListItem {

            constructor(src: SwitchableAccount) :
                this(
                    companyName = src.name,
                    companyId = src.code,
                    username = src.username,
                    userId = src.employeeId,
                )

            /**
             * Built from company id and user id, so the key differs for every account row.
             */
            override val key: String = "Account($companyId,$userId)"

            override val contentType: Int = 3

            override val title: String = companyName

            /**
             * Shows the username when it is non-blank, otherwise falls back to the user id.
             */
            override val subtitle: UiText = if (username?.isNotBlank() == true) {
                UiText.StringResource(
                    id = R.string.account_switch_company_id_username_label,
                    companyId,
                    username,
                )
            } else {
                UiText.StringResource(
                    id = R.string.account_switch_company_id_user_id_label,
                    companyId,
                    userId,
                )
            }

            /**
             * A null username is dropped from the set instead of becoming a token.
             */
            override val tokens: Set<String> = setOfNotNull(
                companyId.removeAccents(),
                companyName.removeAccents(),
                username?.removeAccents(),
                userId.removeAccents(),
            )

            fun toSelectableItem(): SelectableItem.Account =
                SelectableItem.Account(companyId = companyId, userId = userId)

            fun isSelected(selection: SelectableItem.Account): Boolean =
                selection.companyId == companyId && selection.userId == userId
        }

        data class Company(
            private val companyName: String,
            private val companyId: String,
            val default: Boolean,
        ) : ListItem {

            constructor(src: SwitchableCompany, isDefault: Boolean) :
                this(
                    companyName = src.name,
                    companyId = src.code,
                    default = isDefault,
                )

            /**
             * The default flag is part of the key, so the same company gets a different key when
             * its default status changes.
             */
            override val key: String = "Company($companyId,$default)"

            override val contentType: Int = 2

            override val title: String = companyName

            override val subtitle: UiText = UiText.StringResource(
                id = R.string.account_switch_company_id_label,
                companyId,
            )

            override val tokens: Set<String> = setOfNotNull(
                companyId.removeAccents(),
                companyName.removeAccents(),
            )

            fun toSelectableItem(): SelectableItem.Company =
                SelectableItem.Company(companyId = companyId)

            fun isSelected(selection: SelectableItem.Company): Boolean =
                selection.companyId == companyId
        }

        data class AdminAccount(
            private val companySetName: String,
            private val companySetId: String,
            private val username: String?,
            private val userId: String,
            val isExpanded: Boolean,
        ) : ListItem {

            /**
             * A constant key, since a list holds at most one header row.
             */
            override val key: String = "AdminAccount"

            override val contentType: Int = 1

            override val title: String = companySetName

            override val subtitle: UiText = if (username?.isNotBlank() == true) {
                UiText.StringResource(
                    id = R.string.account_switch_company_id_username_label,
                    companySetId,
                    username,
                )
            } else {
                UiText.StringResource(
                    id = R.string.account_switch_company_id_user_id_label,
                    companySetId,
                    userId,
                )
            }

            override val tokens: Set<String> = setOfNotNull(
                companySetId.removeAccents(),
                companySetName.removeAccents(),
                username?.removeAccents(),
                userId.removeAccents(),
            )
        }
    }

    /**
     * Keeps only the identifiers needed to match rows again after the list is rebuilt.
     */
    sealed interface SelectableItem {

        data class Company(val companyId: String) : SelectableItem

        data class Account(
            val companyId: String,
            val userId: String,
        ) : SelectableItem
    }
}
