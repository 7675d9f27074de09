/*
 * Renders a fillable-form screen: a top bar, a caption above a web view that shows the form, a
 * bottom bar of buttons and menu entries built from uiData controls, and an exit dialog. The page
 * reports its title and controls through a JavaScript interface whose callbacks go to the
 * contract. Bar buttons, menu entries, dialog choices and resource loads are also sent to the
 * contract. One WebView reference held in state is shared by the creation callback, the bottom
 * bar's blur step and the event collector, and it stays null until the web view exists. Loading
 * the return page ends the screen with a true result.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.view.KeyEvent
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.coredata.model.FillableFormsDocumentControls
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyDropdownMenu
import com.brivivio.zalratra.corepresentation.components.PctyMenuItemData
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.flow.Flow

@Composable
fun PctyFillableFormsWebContent(
    showCloseButton: Boolean,
    contentContract: FillableFormsWebContentContract,
    data: WebContentData?,
    uiData: FillableFormsWebContentViewModel.UiData?,
    defaultTitle: String,
    showSurface: Boolean,
    uiEvent: Flow<FillableFormsWebContentViewModel.UiEvent>,
    onNavigateBackWithResult: (Boolean) -> Unit,
) {

    val isKeyboardVisible by rememberKeyboardVisibilityState()
    // Holds the web view so code outside the web view callbacks can run scripts in it; it is
    // filled only by onWebViewCreated and is remembered across recompositions.
    val webView: MutableState<WebView?> = remember {
        mutableStateOf(null)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so a new uiEvent flow cancels the old collector and starts a new
    // one; repeatOnLifecycle stops collecting when the screen drops below STARTED and resumes when
    // it returns.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // NavigateUp ends the screen without a result; scripts run in the web view, and are
            // dropped while it is not ready yet.
            collectUiEvents(
                source = uiEvent,
                onNavigateBackWithResult = onNavigateBackWithResult,
                webViewRef = webView,
            )
        }
    }

    // The key is Unit, so the effect never restarts. Its disposal runs once, when this screen
    // leaves composition, and loads the screen again through the contract from the first
    // composition.
    DisposableEffect(Unit) {
        LoadScreenOnDispose(contentContract)
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    PctyTopBarTextLabel(uiData?.title ?: defaultTitle)
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    if (showCloseButton) {
                        // showCloseButton picks one exit control: a close action when true, a back
                        // navigation icon when false. Each click lambda is remembered per
                        // contract, so it is rebuilt only when the contract instance changes.
                        PctyTopBarCloseButton(onClick = remember(contentContract) { CloseButtonClickAction(contentContract) })
                    }
                },
                navigationIcon = if (!showCloseButton) {
                    {
                        PctyTopBarBackButton(onClick = remember(contentContract) { OtherCloseButtonClickAction(contentContract) })
                    }
                } else {
                    // With the close button shown, no navigation icon is passed, so the two
                    // controls never appear together.
                    null
                },
            )
        },
        bottomBar = {
            uiData?.controls?.let { controls ->
                BottomBar(
                    controls = controls,
                    function = { id ->
                        val isKeyboardVisible = isKeyboardVisible
                        // Drop focus from the active form field before the button action runs
                        if (isKeyboardVisible) {
                            // The safe call skips the blur when no web view has been created yet;
                            // the button id reaches the contract in both cases.
                            webView.value?.evaluateJavascript("document.activeElement.blur();", null)
                        }
                        contentContract.onButtonClick(id)
                    },
                )
            }
        },
        backgroundColor = if (showSurface) MaterialTheme.colors.surface else Color.Transparent,
    ) {
        // The body stays empty while data is null; the caption and web view appear only once
        // content data is available.
        data?.let { data ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.fillable_forms_web_content_fields_info),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spacing.space_md),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption,
                )
                // No fallback URL, a single window and no zoom controls; the new-window callback
                // does nothing because multiple windows are turned off.
                DeeplinkWebViewContent(
                    data = data,
                    deeplinkFallbackUrl = null,
                    onNavigateToNewWindow = {},
                    supportMultipleWindows = false,
                    shouldOverrideUrlLoading = remember(onNavigateBackWithResult) {
                        { _, url ->
                            if (url.contains(RETURN_URL)) {
                                // contains is a case-sensitive substring match, so a URL such as
                                // ".../Mobile/ReturnToNativePage?id=5" also matches; the screen
                                // reports success, and true marks the URL as handled here.
                                onNavigateBackWithResult.invoke(true)
                                true
                            } else {
                                false
                            }
                        }
                    },
                    zoomControlsEnabled = false,
                    zoomControlsVisible = false,
                    onLoadResource = remember(contentContract) { LoadResourceAction(contentContract) },
                    onWebViewCreated = remember(contentContract) {
                        {
                            // Stores the instance before the interface is attached, so the blur
                            // step and the event collector can reach it from this point on.
                            webView.value = it
                            // The page reaches this object as window.DataInterface; the title and
                            // controls it sends go to the contract, which feeds them back through
                            // uiData. Android exposes an added interface to pages only after the
                            // next page load.
                            it.addJavascriptInterface(
                                FillableFormsDataInterface(
                                    onTitleReceived = TitleReceivedAction(contentContract),
                                    onControlsReceived = ControlsReceivedAction(contentContract),
                                ),
                                "DataInterface",
                            )
                        }
                    },
                )
            }
        }
    }

    // takeIf drops false, so the dialog appears only when the flag is exactly true; a null uiData
    // or a null flag shows nothing.
    uiData?.isExitDialogVisible?.takeIf { it }?.let {
        ExitDialog(
            contract = contentContract,
        )
    }
}

// Page the web form navigates to when the user should return to the native screen
private const val RETURN_URL = "Mobile/ReturnToNativePage"

// Sends a synthetic key press to the web view
internal fun WebView.dispatchInteraction() {
    // The Boolean from dispatchKeyEvent, telling whether the view handled the key, is not used.
    dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
}

/**
 * Both choices go to the contract, which decides whether to leave the screen or hide the dialog by
 * clearing isExitDialogVisible; this composable keeps no state of its own.
 */
@Composable
private fun ExitDialog(
    contract: FillableFormsWebContentContract,
) {
    PctyAlertDialog(
        title = stringResource(R.string.fillable_forms_web_content_exit_dialog_title),
        text = stringResource(R.string.fillable_forms_web_content_exit_dialog_body),
        modifier = Modifier.testTag(ComponentsTestIds.fillableFormsExitDialog),
    ) {
        // The exit choice uses the Default style and the stay choice uses Tertiary, both at full
        // width.
        PctyButton(
            text = stringResource(R.string.fillable_forms_web_content_exit_dialog_exit),
            type = PctyButtonType.Common.Default,
            width = PctyButtonWidth.Fill,
            onClick = remember(contract) { ConfirmExitDialogAction(contract) },
        )
        PctyButton(
            text = stringResource(R.string.fillable_forms_web_content_exit_dialog_stay),
            type = PctyButtonType.Common.Tertiary,
            width = PctyButtonWidth.Fill,
            onClick = remember(contract) { CancelExitDialogAction(contract) },
        )
    }
}

/**
 * Lays out the document buttons in a weighted inner row, with the dropdown menu placed after them
 * in the same row.
 */
@Composable
private fun BottomBar(
    controls: FillableFormsDocumentControls,
    function: (String) -> Unit,
) {
    PctyBottomBar(
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = spacing.space_md),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                ButtonControls(controls, function)
                // The menu is left out when there are no menu items, so the button row can take
                // the full width.
                if (controls.menuItems.isNotEmpty()) {
                    PctyDropdownMenu(
                        modifier = Modifier.testTag(ComponentsTestIds.fillableFormsWebContentMenu),
                        items = controls.menuItems.map {
                            PctyMenuItemData(
                                text = it.title,
                                onClick = remember(function, it) { { function(it.id) } },
                            )
                        },
                    )
                }
            }
        },
    )
}

/**
 * Declared on RowScope so weight(1f) can give this row the width left over after the menu. The
 * start padding of space_4xl shifts the centred buttons away from the left edge.
 */
@Composable
private fun RowScope.ButtonControls(
    controls: FillableFormsDocumentControls,
    function: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .weight(1f)
            .padding(
                start = spacing.space_4xl
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        controls.buttons.forEach {
            // A spacer comes before every button, the first one included, so two buttons give
            // spacer, button, spacer, button.
            Spacer(modifier = Modifier.width(spacing.space_md))
            when (it.style) {
                // Primary maps to the Primary button type and Secondary maps to Default; every
                // button sends its own id to the shared handler.
                FillableFormsDocumentControls.DocumentButton.ButtonStyle.Primary -> {
                    PctyButton(
                        text = it.title,
                        type = PctyButtonType.Common.Primary,
                        onClick = remember(function, it) { { function(it.id) }},
                    )
                }

                FillableFormsDocumentControls.DocumentButton.ButtonStyle.Secondary -> {
                    PctyButton(
                        text = it.title,
                        type = PctyButtonType.Common.Default,
                        onClick = remember(function, it) { { function(it.id) }},
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PctyFillableFormsWebContentPreview() {
    LegacyBrivivioTheme {
    }
}
