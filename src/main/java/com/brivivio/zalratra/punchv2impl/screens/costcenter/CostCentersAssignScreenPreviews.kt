/*
 * Renders four screen previews for the cost-center assignment flow. Each is a private composable
 * that wraps a matching preview-content composable in LegacyBrivivioTheme, so everything the
 * content draws gets the theme's colors and typography. The functions take no parameters and hold
 * no state; all variation lives in the content composables they call. Two use LightDarkModePreview
 * and two use PreviewMiscellaneous, so each pair renders under the configurations its annotation
 * defines.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Suppressing UnusedPrivateMember is needed because nothing in code calls these private functions.
 * Only the preview tooling invokes them, through the annotation, and static analysis would
 * otherwise flag each one.
 */
@LightDarkModePreview
@Composable
@Suppress("UnusedPrivateMember")
private fun CostCentersAssignScreenPreview() {
    // The theme has to be the outer call, because content composed outside it would not read the
    // legacy theme values.
    LegacyBrivivioTheme {
        CostCentersAssignScreenPreviewContent()
    }
}

@LightDarkModePreview
@Composable
@Suppress("UnusedPrivateMember")
private fun CostCentersAssignScreenEmptyPreview() {
    LegacyBrivivioTheme {
        CostCentersAssignScreenEmptyPreviewContent()
    }
}

/**
 * This uses the same wrapper pattern as above, for the loading state. The empty and loading
 * previews are separate functions so that each state appears as its own rendered preview.
 */
@PreviewMiscellaneous
@Composable
@Suppress("UnusedPrivateMember")
private fun CostCentersAssignScreenLoadingPreview() {
    LegacyBrivivioTheme {
        CostCentersAssignScreenLoadingPreviewContent()
    }
}

@PreviewMiscellaneous
@Composable
@Suppress("UnusedPrivateMember")
private fun CostCenterItemPreview() {
    LegacyBrivivioTheme {
        CostCenterItemPreviewContent()
    }
}
