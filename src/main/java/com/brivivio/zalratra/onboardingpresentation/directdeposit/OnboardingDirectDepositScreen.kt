/*
 * Renders the onboarding direct-deposit task screen and connects it to its view model. The entry
 * composable resolves `OnboardingDirectDepositViewModel` from a Koin scope using a
 * `Parameters(taskType, taskId)` value, then collects its UI state, task and task-detail flows. It
 * also observes the view model's one-shot events only while the lifecycle is STARTED. The UI state
 * decides whether the body shows nothing, an error page or the loaded content. The loaded content
 * shows the instructions, the waive checkbox, a single account card, an opt-out banner and an add
 * button. User actions go back to the view model as method references, and an account returned
 * from the add-bank-account destination is passed to `onAccountChanged`.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.PctyInformativeLabel
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.components.buttons.legacy.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InProgressTag
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddBankAccountScreenDestination
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingDirectDepositViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point for the screen. It must run under a `LocalViewModelStoreOwner`, and it opts into
 * Koin's internal API because it calls `resolveViewModel` directly.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun OnboardingDirectDepositScreen(
    taskType: TaskType,
    taskId: String?,
    navigator: OnboardingScreenNavigator,
    result: ResultRecipient<OnboardingAddBankAccountScreenDestination, Account>,
) {
    // The `remember` below is keyed on this value, so the parameters lambda is rebuilt only when a
    // new `Parameters` compares unequal to the previous one.
    val parameters = Parameters(taskType, taskId)
    // Resolve the view model in either the global or the user session Koin scope
    val koinScope = if (OnboardingDirectDepositViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // `checkNotNull` throws `IllegalStateException` with this message when the composition
    // provides no store owner, so the screen cannot be hosted outside one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin calls this lambda to build the constructor parameters. It wraps `parameters` as the
    // single element of the holder, so the view model receives one `Parameters` object rather than
    // two separate values.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The qualifier and key are null, so the instance is stored in the owner's `ViewModelStore`
    // under a class-derived key. Later recompositions normally get the existing instance back, and
    // the parameters only matter when the view model is first created.
    val model = resolveViewModel(
        OnboardingDirectDepositViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition,
    )
    // All three flows are collected only while the lifecycle is at least STARTED, and each new
    // value triggers recomposition.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val onboardingTask by model.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by model.taskDetailState.collectAsStateWithLifecycle()
    // This string is resolved here because `stringResource` is composable and cannot be called
    // inside the `LaunchedEffect` coroutine below.
    val generalErrorMessage = stringResource(CoreR.string.general_error)

    // The provider supplies a snackbar host state to its children. It is read inside the provider
    // so that events can show snackbars on that same host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // The effect is keyed on `uiEvent`. `repeatOnLifecycle` cancels event collection when the
        // lifecycle drops below STARTED and restarts it on return, so navigation and snackbar
        // calls run only while the screen is visible.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventObservingEffect(
                    source = uiEvent,
                    navigator = navigator,
                    snackbarHostState = snackbarHostState,
                    genericErrorMessage = generalErrorMessage,
                )
            }
        }
        // The container hides its content while the state is `Loading`. It hands the trailing
        // lambda a waive-checkbox composable, which the loaded content places under the
        // instructions.
        TaskDetailContainer(
            isVisible = uiState !is UiState.Loading,
            onCloseButtonClick = model::onCloseButtonClick,
            onWaiveCheckedChange = model::onWaiveCheckedChange,
            taskUi = onboardingTask,
            currentTaskStatus = taskDetailState,
            bottomBar = {
                taskDetailState?.let {
                    // The bottom bar exists only when `taskDetailState` is non-null. Its buttons
                    // are disabled while a save is in progress, so no second edit, complete or
                    // waive action can start during it.
                    TaskDetailBottomBar(
                        buttonType = it.bottomBarButtonType,
                        onEditButtonClick = model::onEditTaskButtonClick,
                        onCompleteButtonClick = { model.onCompleteButtonClick() },
                        onConfirmWaiveButtonClick = model::onConfirmWaiveButtonClick,
                        enabled = !taskDetailState.isSavingInProgress(),
                    )
                }
            }
        ) { waiveTaskCheckBox ->
            when (val state = uiState) {
                is UiState.Error -> PctyErrorPage(onRetryButtonClick = { model.onRetryButtonClick() })
                is UiState.Loaded -> {
                    // The callbacks are mapped to differently named model methods: removal goes to
                    // `onEditAccountClick` and opt-out goes to `onAccountInfoIconClick`.
                    Content(
                        loaded = state,
                        waiveTaskCheckBox = waiveTaskCheckBox,
                        onAddAccount = model::onAddBankAccountButtonClick,
                        onAccountRemove = model::onEditAccountClick,
                        onOptOut = model::onAccountInfoIconClick,
                        onAccountClick = model::onAccountCardClick,
                    )
                }

                is UiState.Loading -> Unit
            }
        }

        // This handles the result of the add-bank-account destination. A cancelled navigation
        // gives null and is ignored; a returned value is forwarded to the model.
        result.onNavResult { navResult ->
            val account = when (navResult) {
                is NavResult.Canceled -> null
                is NavResult.Value -> navResult.value
            }
            account?.let { model.onAccountChanged(it) }
        }
    }
}

/**
 * Draws the loaded state inside a vertically scrollable column with `space_xl` padding. Visibility
 * of each section is derived from `loaded` and its `uiData`.
 */
@Composable
private fun Content(
    loaded: UiState.Loaded,
    waiveTaskCheckBox: @Composable () -> Unit,
    onAddAccount: () -> Unit,
    onAccountRemove: () -> Unit,
    onOptOut: () -> Unit,
    onAccountClick: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(all = spacing.space_xl)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = loaded.uiData.taskInstructions,
                style = legacyBody1Regular,
                color = legacyTextDark,
                modifier = Modifier
                    .testTag(OnboardingDirectDepositTestIds.instructionalText)
                    .fillMaxWidth()
            )

            waiveTaskCheckBox()

            Spacer(Modifier.height(spacing.space_xl))

            // The exit animation fades the account section out while collapsing it upward. The
            // inner null check means that nothing is drawn inside it when `account` is null, even
            // if the section is visible.
            AnimatedVisibility(
                visible = loaded.isAccountsContentVisible(),
                exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
            ) {
                loaded.uiData.account?.let {
                    AccountsContent(
                        account = it,
                        isEditable = loaded.isContentEditable,
                        onOptOut = onOptOut,
                        onAccountRemove = onAccountRemove,
                        onAccountClick = onAccountClick,
                    )
                }
            }

            AnimatedVisibility(
                visible = loaded.uiData.optOutFromDirectDeposit,
                exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
            ) {
                // The banner message is two string resources joined by a blank line. Only `.text`
                // is taken, so the annotated-string wrapper contributes no styling, and
                // `Int.MAX_VALUE` keeps the banner from truncating.
                PctyInfoBanner(
                    message = buildAnnotatedString {
                        append(stringResource(R.string.onboarding_direct_deposit_message) + "\n\n")
                        append(stringResource(R.string.onboarding_direct_deposit_message_anonymous))
                    }.text,
                    icon = DesignSystemR.drawable.ic_info_filled,
                    backgroundColor = legacyMessagingInfoMedium,
                    maxLines = Int.MAX_VALUE,
                )
            }

            // The add button appears only while there are no accounts. It stays visible but
            // disabled when the user has opted out of direct deposit.
            if (loaded.hasAccounts.not()) {
                AddButton(
                    type = loaded.addButtonType,
                    enabled = loaded.uiData.optOutFromDirectDeposit.not(),
                    onClick = onAddAccount,
                )
            }
        }
    }
}

/**
 * Shows the account section title label followed by one card. The label's click callback is the
 * opt-out handler.
 */
@Composable
private fun AccountsContent(
    account: Account,
    isEditable: Boolean,
    onOptOut: () -> Unit,
    onAccountRemove: () -> Unit,
    onAccountClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The arguments are positional. After the title and the callback, the two `false` flags
        // and the test-tag modifier are passed in `PctyInformativeLabel`'s declared parameter
        // order.
        PctyInformativeLabel(
            stringResource(R.string.onboarding_direct_deposit_account_title),
            onOptOut,
            false,
            false,
            Modifier.testTag(OnboardingDirectDepositTestIds.accountInfoLabel),
        )

        // `spacedBy` only adds space between children, so with the single card it inserts none.
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.End,
        ) {
            AccountCardItem(
                account = account,
                isEditable = isEditable,
                onAccountRemove = onAccountRemove,
                onAccountClick = onAccountClick
            )
        }
    }
}

/**
 * A bordered, clipped card for one account. Tapping anywhere on the card calls `onAccountClick`,
 * and the delete icon is shown only in editable mode.
 */
@Composable
private fun AccountCardItem(
    account: Account,
    isEditable: Boolean,
    onAccountRemove: () -> Unit,
    onAccountClick: () -> Unit
) {
    val shape = MaterialTheme.shapes.large

    // The border and the clip use the same shape. Because `clip` comes before `clickable`, the
    // click ripple stays inside the rounded outline.
    Box(
        modifier = Modifier
            .border(borders.weight.default, legacyGraphite200, shape)
            .clip(shape)
            .clickable(onClick = onAccountClick)
    ) {
        // The name falls back in order: nickname, then the account type's title resource, then
        // null, which is drawn as an empty label. For example, a nickname of `""` with a type that
        // has a title resource shows that resource string.
        val text = if (account.nickname.isNotNullOrEmpty()) {
            account.nickname
        } else {
            account.type?.titleResId?.let {
                stringResource(id = it)
            }
        }

        PctyListCell(
            cellContent = {
                Column(modifier = Modifier.testTag(OnboardingDirectDepositTestIds.accountCardName)) {
                    Label(text ?: "")
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The row is empty unless the account is in progress, in which case it
                        // holds the in-progress tag.
                        if (account.isInProgress) {
                            InProgressTag(
                                modifier = Modifier.padding(vertical = spacing.space_xxs)
                            )
                        }
                    }
                }
            },
            showDivider = false,
            leadingContent = {
                Icon(
                    painter = painterResource(R.drawable.ic_bank),
                    contentDescription = null
                )
            },
            trailingContent = {
                if (isEditable) {
                    // The delete button calls `onAccountRemove`, which the screen wires to the
                    // model's `onEditAccountClick`.
                    IconButton(
                        onClick = onAccountRemove
                    ) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null
                        )
                    }
                }
            },
        )
    }
}

/**
 * Draws the add-account button according to its type. `None` renders nothing.
 */
@Composable
private fun AddButton(
    type: UiState.Loaded.AddButtonType,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Local helper that fixes the outlined style, full width, transparent background and test tag.
    // Only the icon, the label and the enabled flag vary.
    @Composable
    fun StyledButton(
        onClick: () -> Unit,
        enabled: Boolean,
        @DrawableRes drawableRes: Int,
        @StringRes labelRes: Int
    ) {
        LegacyPctyOutlinedButton(
            text = stringResource(labelRes),
            backgroundColor = Color.Transparent,
            onClick = onClick,
            modifier = Modifier
                .testTag(OnboardingDirectDepositTestIds.addAccountButton)
                .fillMaxWidth(),
            enabled = enabled,
            leadingIcon = { Icon(painterResource(drawableRes), contentDescription = null) }
        )
    }

    when (type) {
        UiState.Loaded.AddButtonType.None -> Unit
        // The icon and the label come from the `Add` entry's own `drawableRes` and `labelRes`.
        UiState.Loaded.AddButtonType.Add -> {
            StyledButton(
                onClick = onClick,
                enabled = enabled,
                drawableRes = type.drawableRes,
                labelRes = type.labelRes
            )
        }
    }
}

/**
 * Preview with one nicknamed checking account, not opted out and editable, so the card shows its
 * delete icon and the add button is skipped because accounts exist.
 */
@Preview(showBackground = true)
@Composable
private fun FilledContentPreview() {
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
        ) {
            Content(
                loaded = UiState.Loaded(
                    uiData = OnboardingDirectDepositViewModel.UiData(
                        optOutFromDirectDeposit = false,
                        account = Account(
                            nickname = "Checking",
                            id = "1",
                            type = AccountType.Checking,
                            isInProgress = false,
                        ),
                    ),
                    isContentEditable = true,
                ),
                waiveTaskCheckBox = {},
                onAddAccount = {},
                onAccountClick = {},
                onAccountRemove = {},
                onOptOut = {},
            )
        }
    }
}

/**
 * Preview of the opted-out case. The banner is visible and the card, if shown, has no delete icon;
 * whether the account section appears depends on `isAccountsContentVisible`.
 */
@Preview(showBackground = true)
@Composable
private fun OptOutContentPreview() {
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
        ) {
            Content(
                loaded = UiState.Loaded(
                    uiData = OnboardingDirectDepositViewModel.UiData(
                        optOutFromDirectDeposit = true,
                        account = Account(
                            nickname = "Checking",
                            id = "1",
                            type = AccountType.Checking,
                            isInProgress = false,
                        ),
                    ),
                    isContentEditable = false,
                ),
                waiveTaskCheckBox = {},
                onAddAccount = {},
                onAccountClick = {},
                onAccountRemove = {},
                onOptOut = {},
            )
        }
    }
}
