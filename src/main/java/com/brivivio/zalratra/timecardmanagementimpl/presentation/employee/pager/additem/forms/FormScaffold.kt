/*
 * Builds the shared layout for a time card form screen: a top bar with the title and a close
 * action, an animated error banner, an optional bottom action button, the caller's form body and
 * an optional acknowledgement dialog. FormScaffold keeps no form state of its own. It reads plain
 * flags and the sealed banner and dialog states from FormViewModel.UiState.Loaded, and passes
 * every click straight out through the callback lambdas. The caller must update those states for
 * the banner or dialog to change. The two previews render it once with the banner shown and once
 * with the dialog shown.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TimeCardAcknowledgementDialog

/**
 * Renders one frame of the form from its arguments. isEnabled only gates the bottom bar button.
 * isBottomBarVisible decides both whether that button exists and whether the body scrolls and gets
 * padding.
 */
@Composable
@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
internal fun FormScaffold(
    title: String,
    isEnabled: Boolean,
    isBottomBarVisible: Boolean,
    onCloseButtonClick: () -> Unit,
    onBottomBarButtonClick: () -> Unit,
    errorBanner: FormViewModel.UiState.Loaded.ErrorBannerUiState,
    acknowledgementDialog: FormViewModel.UiState.Loaded.AcknowledgementDialogUiState,
    onAcknowledgeDialogAcceptClick: () -> Unit,
    onAcknowledgeDialogCancelClick: () -> Unit,
    bottomBarButtonText: String,
    content: @Composable ColumnScope.() -> Unit
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            Column {
                // The title and close button sit above the banner in one Column, so a banner that
                // appears pushes the body down rather than covering the top bar.
                PctyTopBar(
                    showDivider = true,
                    labelContent = {
                        PctyTopBarTextLabel(
                            text = title,
                            color = legacyTextDark,
                            textAlign = TextAlign.Center
                        )
                    },
                    labelAlignment = Alignment.CenterStart,
                    endAction = {
                        PctyTopBarCloseButton(onClick = onCloseButtonClick)
                    }
                )

                // The safe cast turns Hidden into null, which is the case the banner animates out
                // on. The Shown value arrives in the lambda already narrowed, so its message and
                // showRetryButton can be read without another check.
                PctyAnimatedNullableVisibility(
                    target = errorBanner as? FormViewModel.UiState.Loaded.ErrorBannerUiState.Shown,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) { errorBannerState ->
                    PctyBanner(
                        leadingIcon = painterResource(id = R.drawable.ic_warning_circle),
                        message = errorBannerState.message.asString(),
                        backgroundColor = MaterialTheme.colors.error,
                        contentColor = MaterialTheme.colors.onError,
                        button = if (errorBannerState.showRetryButton) {
                            {
                                // Retry reuses onBottomBarButtonClick, so pressing retry runs the
                                // same action as the bottom bar button. Unlike that button, retry
                                // is not gated by isEnabled.
                                OutlinedButton(
                                    stringResource(id = com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                                    onBottomBarButtonClick
                                )
                            }
                        } else {
                            null
                        }
                    )
                }
            }
        },
        bottomBar = {
            if (isBottomBarVisible) {
                // When isBottomBarVisible is false, nothing is emitted into the bottom bar slot.
                PctyBottomBar {
                    // The button's disabled flag is the inverse of isEnabled. For example,
                    // isEnabled = false gives isDisabled = true.
                    PctyButton(
                        text = bottomBarButtonText,
                        type = PctyButtonType.Common.Primary,
                        onClick = onBottomBarButtonClick,
                        modifier = Modifier.padding(spacing.space_xl),
                        width = PctyButtonWidth.Fill,
                        isDisabled = !isEnabled
                    )
                }
            }
        },
        sheetBackgroundColor = MaterialTheme.colors.surface,
        content = {
            Column(
                modifier = if (isBottomBarVisible) {
                    // Scrolling and padding apply only with the bottom bar visible. The padding
                    // comes after verticalScroll, so it is added inside the scrolled content
                    // rather than around the viewport.
                    Modifier
                        .blockNestedScrolling()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = spacing.space_xl)
                        .padding(horizontal = spacing.space_xl)
                } else {
                    // Without the bottom bar, the body gets no scroll or padding here and must
                    // provide its own if it needs them. fillMaxWidth is still appended in both
                    // branches.
                    Modifier
                }.fillMaxWidth()
            ) {
                // content runs with ColumnScope as its receiver, so items the caller emits stack
                // vertically.
                content()
            }

            if (acknowledgementDialog is FormViewModel.UiState.Loaded.AcknowledgementDialogUiState.Shown) {
                // The dialog is emitted after the body only while the state is Shown, and its
                // description becomes the message. Accept and cancel are only forwarded, so the
                // dialog stays up until the caller sets the state to Hidden.
                TimeCardAcknowledgementDialog(
                    message = acknowledgementDialog.description,
                    onAcceptClick = onAcknowledgeDialogAcceptClick,
                    onCancelClick = onAcknowledgeDialogCancelClick
                )
            }
        }
    )
}

/**
 * Shows the banner path. showRetryButton is false, so the button branch yields null and the dialog
 * stays hidden.
 */
@Preview
@Composable
fun FormScaffoldWithErrorPreview() {
    LegacyBrivivioTheme {
        FormScaffold(
            title = "Time Card",
            isEnabled = true,
            isBottomBarVisible = true,
            onCloseButtonClick = {},
            onBottomBarButtonClick = {},
            errorBanner = FormViewModel.UiState.Loaded.ErrorBannerUiState.Shown(
                UiText.DynamicString("Error"),
                showRetryButton = false,
            ),
            acknowledgementDialog = FormViewModel.UiState.Loaded.AcknowledgementDialogUiState.Hidden,
            onAcknowledgeDialogAcceptClick = {},
            onAcknowledgeDialogCancelClick = {},
            bottomBarButtonText = "Save"
        ) {
            // A single Text stands in for a real form body.
            Text(text = "Content")
        }
    }
}

/**
 * Shows the dialog path with the banner Hidden, so the as? cast yields null and no banner is
 * drawn.
 */
@Preview
@Composable
fun FormScaffoldWithAcknowledgeDialogPreview() {
    LegacyBrivivioTheme {
        // The bottom bar is visible here, so the body also takes the scrolling, padded modifier
        // branch.
        FormScaffold(
            title = "Time Card",
            isEnabled = true,
            isBottomBarVisible = true,
            onCloseButtonClick = {},
            onBottomBarButtonClick = {},
            errorBanner = FormViewModel.UiState.Loaded.ErrorBannerUiState.Hidden,
            acknowledgementDialog = FormViewModel.UiState.Loaded.AcknowledgementDialogUiState.Shown("Description"),
            onAcknowledgeDialogAcceptClick = {},
            onAcknowledgeDialogCancelClick = {},
            bottomBarButtonText = "Save"
        ) {
            Text(text = "Content")
        }
    }
}
