/*
 * Shows one employee record document: its title, category, received date and two confidentiality
 * flags, with a button that opens the file. The screen gets its view model inside the Koin scope
 * of a shared view model taken from the navigator. While the lifecycle is at least STARTED, it
 * collects one-shot events and does the platform work each one asks for: opening a file, asking
 * for the storage write permission, or copying a file to Downloads and opening it. Results go back
 * to the view model, which drives the state. Content only draws a UiState and passes clicks on, so
 * the previews can feed it fixed states.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.copyToDownloadsAndOpen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentDetailViewModel.UiEvent
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentDetailViewModel.UiState
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in lets this function call the Koin internal API, resolveViewModel and defaultExtras, so
 * the view model can be resolved in a custom scope.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun SingleEmployeeRecordDocumentDetailScreen(navigator: ScreenNavigator) {
    // The Koin scope of this shared view model is passed to resolveViewModel below, so the detail
    // view model is resolved within it.
    val scopedSharedViewModel = scopedSingleEmployeeRecordSharedViewModel(navigator)

    // Resolve the view model inside the scope of the shared single employee record view model
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the current owner's ViewModelStore, so recompositions get the same
    // view model back instead of building a new one.
    val viewModel: SingleEmployeeRecordDocumentDetailViewModel = resolveViewModel(
        vmClass = SingleEmployeeRecordDocumentDetailViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scopedSharedViewModel.getScope(),
        parameters = null
    )

    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition through the delegated property.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // The grant result of a permission request goes to onFilePermissionResult, which closes the
    // loop for UiEvent.RequestFilePermission.
    val externalStoragePermissionState =
        rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
            viewModel.onFilePermissionResult(granted)
        }

    val uiEventFlow = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, the effect restarts only if the view model exposes a different
    // flow. Ordinary recompositions leave the running collector alone.
    LaunchedEffect(uiEventFlow) {
        // The collection is cancelled when the lifecycle drops below STARTED and starts again on
        // return, so events are never handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event runs in its own child coroutine, so a slow file operation does not hold
            // up the next event. These children are cancelled together with the repeatOnLifecycle
            // block.
            uiEventFlow.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is UiEvent.OpenFile -> {
                            // Only a failure result reaches the view model; success is not
                            // reported.
                            val result =
                                context.openActionView(
                                    file = uiEvent.file,
                                    fileName = uiEvent.fileName,
                                )
                            // When the file cannot be opened, the screen decides whether to
                            // suggest settings rather than just showing an error.
                            if (result.isFailure) {
                                // The value is true only when the write permission is not granted
                                // and the device runs below API 29 (Q). For example, API 28 with
                                // the permission denied gives true, and API 30 gives false
                                // whatever the permission state.
                                val shouldPromptSettings =
                                    !externalStoragePermissionState.isGranted &&
                                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                                // The view model decides what to show from this flag; the screen
                                // only supplies the permission and platform facts.
                                viewModel.onOpenFileFailed(shouldPromptSettings)
                            }
                        }
                        is UiEvent.RequestFilePermission -> {
                            // This opens the system dialog. Its answer comes back asynchronously
                            // through the callback given to rememberPermissionState above.
                            externalStoragePermissionState.launchPermissionRequest()
                        }

                        is UiEvent.CopyToDownloadsAndOpenFile -> {
                            // As with OpenFile, a success is not reported; only a failed copy or
                            // open reaches the view model.
                            val result =
                                context.copyToDownloadsAndOpen(
                                    file = uiEvent.file,
                                    fileName = uiEvent.fileName
                                )
                            if (result.isFailure) {
                                viewModel.onCopyToDownloadsAndOpenError()
                            }
                        }
                    }
                }
            }
        }
    }

    // Close goes straight to the navigator, while opening goes through the view model, which emits
    // the matching event back to the collector above.
    Content(
        uiState = uiState,
        onCloseButtonClick = navigator::navigateUp,
        onOpenDocumentButtonClick = { viewModel.onOpenDocumentButtonClick() }
    )
}

/**
 * Content has no state of its own: every value comes from uiState and every action leaves through
 * the two callbacks, so the same UiState always draws the same screen.
 */
@Composable
fun Content(
    uiState: UiState,
    onCloseButtonClick: () -> Unit,
    onOpenDocumentButtonClick: () -> Unit,
) {
    // The whole column scrolls, button dock included, so long titles or the error banner never
    // squeeze the list.
    Column(
        modifier = Modifier
            .background(colors.background.primary)
            .verticalScroll(rememberScrollState())
            .testTag(SingleEmployeeRecordTestIds.DocumentDetail.content)
    ) {
        // The close button sits in the title bar's trailing slot and calls onCloseButtonClick
        // directly.
        PctyTitleBar(
            text = PctyTitleBarText.Title(uiState.title),
            modifier = Modifier.testTag(
                SingleEmployeeRecordTestIds.DocumentDetail.header
            ),
        ) { PctyCloseButton(onCloseButtonClick) }

        // The banner appears only while isOpenDocumentError is true, between the title bar and the
        // list, and pushes the list down.
        if (uiState.isOpenDocumentError) {
            PctyBanner(
                description = stringResource(R.string.single_employee_record_document_detail_open_document_error),
                role = PctyBannerRole.Critical,
                priority = PctyBannerPriority.Low,
                modifier = Modifier.padding(
                    start = spacing.space_xl,
                    top = spacing.space_2xl,
                    end = spacing.space_xl
                )
            )
        }

        // The large bottom padding keeps the last row clear of the button dock that follows.
        Column(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_2xl,
                end = spacing.space_xl,
                bottom = spacing.space_6xl
            )
        ) {
            ListItem(
                text = stringResource(R.string.single_employee_record_document_detail_category),
                modifier = Modifier.testTag(
                    SingleEmployeeRecordTestIds.DocumentDetail.category
                )
            ) {
                TrailingText(
                    text = uiState.category
                )
            }
            ListItem(
                text = stringResource(R.string.single_employee_record_document_detail_date_received),
                modifier = Modifier.testTag(
                    SingleEmployeeRecordTestIds.DocumentDetail.dateReceived
                )
            ) {
                // The received date is formatted in the short style with the year, through the
                // shared format helper.
                TrailingText(
                    text = uiState.dateReceived.format(style = DateStyle.ShortWithYear)
                )
            }
            ListItem(
                text = stringResource(
                    id = R.string.single_employee_record_document_detail_company_confidential
                ),
                modifier = Modifier.testTag(
                    SingleEmployeeRecordTestIds.DocumentDetail.companyConfidential
                )
            ) {
                // When the flag is false the trailing slot stays empty, so the row shows no mark
                // rather than a negative icon.
                if (uiState.isCompanyConfidential) {
                    TrailingCheckMark()
                }
            }
            ListItem(
                text = stringResource(
                    id = R.string.single_employee_record_document_detail_employee_confidential
                ),
                modifier = Modifier.testTag(
                    SingleEmployeeRecordTestIds.DocumentDetail.employeeConfidential
                )
            ) {
                if (uiState.isEmployeeConfidential) {
                    TrailingCheckMark()
                }
            }
        }

        // Passing isDocumentLoading to isLoading shows the button's loading state while a document
        // is being fetched.
        PctyButtonDock(
            buttons = {
                PctyButton(
                    text = stringResource(R.string.single_employee_record_document_detail_open_document),
                    type = PctyButtonType.Common.Primary,
                    onClick = onOpenDocumentButtonClick,
                    modifier = Modifier.testTag(
                        SingleEmployeeRecordTestIds.DocumentDetail.openDocument
                    ),
                    width = PctyButtonWidth.Fill,
                    isLoading = uiState.isDocumentLoading
                )
            }
        )
    }
}

/**
 * Each row gets a bottom border and a minimum height of 56dp, so rows with an empty trailing slot
 * stay the same height as rows with text or an icon.
 */
@Composable
private fun ListItem(
    text: String,
    modifier: Modifier = Modifier,
    trailingContent: @Composable RowScope.() -> Unit
) {
    PctyListItem(
        heading = text,
        showBottomBorder = true,
        modifier = modifier.heightIn(min = 56.dp),
        trailing = trailingContent
    )
}

@Composable
private fun TrailingCheckMark() {
    // The checkmark uses the primary content colour at the Xl icon size, the same as the
    // confidentiality rows.
    PctyIcon(
        icon = PctyButtonIcon.Zest(icon = ZestIcon.Checkmark),
        size = PctyIconSize.Xl,
        color = colors.content.primary
    )
}

@Composable
private fun TrailingText(text: String) {
    // Trailing values use the primary text colour and the base label style, which sets them apart
    // from the row heading.
    Text(
        text = text,
        color = colors.text.primary,
        style = typography.label.base
    )
}

@Preview
@Composable
private fun ContentPreview() {
    // This preview leaves isOpenDocumentError and isDocumentLoading to UiState's defaults, so it
    // shows the plain state with no banner.
    Content(
        uiState = UiState(
            title = "Brivivio Policy Handbook Acknowledgment",
            category = "Personal",
            dateReceived = LocalDate(2024, 12, 6),
            isCompanyConfidential = true,
            isEmployeeConfidential = false
        ),
        onCloseButtonClick = {},
        onOpenDocumentButtonClick = {}
    )
}

@Preview
@Composable
private fun ContentWithErrorPreview() {
    // Setting isOpenDocumentError to true shows the critical banner above the list. The other
    // fields match the first preview, so the banner is the only difference.
    Content(
        uiState = UiState(
            title = "Brivivio Policy Handbook Acknowledgment",
            category = "Personal",
            dateReceived = LocalDate(2024, 12, 6),
            isCompanyConfidential = true,
            isEmployeeConfidential = false,
            isOpenDocumentError = true
        ),
        onCloseButtonClick = {},
        onOpenDocumentButtonClick = {}
    )
}
