/*
 * Declares eight preview wrappers for the correction details screen, each annotated with
 * @PreviewLightDark. Every wrapper does the same two things: it opens LegacyBrivivioTheme and
 * calls one matching preview-content function with no arguments. The wrappers hold no state and
 * take no parameters, so everything a preview shows is decided by the content function it calls,
 * and the wrapper names pair one-to-one with those function names. Because @PreviewLightDark
 * renders each function once in light and once in dark mode, the eight wrappers produce sixteen
 * preview images. Adding a case means writing a new content function and a wrapper of this same
 * shape.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaWithCursorInitiallyAtTheEnd
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.animateScrollToLastItem
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockedDialog
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.correctionNoteLabel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.compose.viewmodel.koinViewModel

/**
 * Each preview renders in both light and dark themes inside LegacyBrivivioTheme, which the legacy
 * colors and text styles expect.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsEditPreview() {
    // The content call sits inside the theme, so any theme values it reads through composition
    // locals are the ones LegacyBrivivioTheme provides.
    LegacyBrivivioTheme {
        // Called with no arguments, so the state shown in this preview is fixed inside the content
        // function.
        correctionDetailsEditPreviewContent()
    }
}

/**
 * Error-banner wrapper. Like every wrapper here it takes no parameters, as a preview function
 * without a PreviewParameter must.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsEditErrorBannerPreview() {
    // Only the called content function differs from the edit preview above.
    LegacyBrivivioTheme {
        correctionDetailsEditErrorBannerPreviewContent()
    }
}

/**
 * The PeriodLockout render is kept apart from its AlertDialogWarning variant below, so the plain
 * state and the dialog state appear as separate images.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsPeriodLockoutPreview() {
    LegacyBrivivioTheme {
        correctionDetailsPeriodLockoutPreviewContent()
    }
}

/**
 * Companion of the PeriodLockout wrapper above, shown as its own pair of light and dark images.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsPeriodLockoutAlertDialogWarningPreview() {
    LegacyBrivivioTheme {
        correctionDetailsPeriodLockoutAlertDialogWarningPreviewContent()
    }
}

/**
 * The CommentEmptyError wrapper adds nothing beyond the theme; any error text or highlighting
 * comes from its content function.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsCommentEmptyErrorPreview() {
    LegacyBrivivioTheme {
        correctionDetailsCommentEmptyErrorPreviewContent()
    }
}

/**
 * Counterpart of the first edit preview without a request note, wrapped the same way so the two
 * can be compared.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsEditWithoutRequestNotePreview() {
    LegacyBrivivioTheme {
        correctionDetailsEditWithoutRequestNotePreviewContent()
    }
}

/**
 * Employee edit wrapper; its cancel-dialog variant follows as a separate function.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsEditEmployeePreview() {
    LegacyBrivivioTheme {
        correctionDetailsEditEmployeePreviewContent()
    }
}

/**
 * Last wrapper of the set, again just the theme plus one content call.
 */
@PreviewLightDark
@Composable
fun CorrectionDetailsEditEmployeeCancelDialogPreview() {
    LegacyBrivivioTheme {
        correctionDetailsEditEmployeeCancelDialogPreviewContent()
    }
}
