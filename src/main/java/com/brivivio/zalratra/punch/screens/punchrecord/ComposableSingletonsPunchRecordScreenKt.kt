/*
 * Holds fixed composable lambdas for the punch record detail screen as top-level values, so
 * callers can pass the same instance as slot content instead of building a new lambda each time.
 * Most of them draw one resource-backed element: an edit icon, an info banner, three list section
 * headers and a top bar title. The last two draw the whole top bar and the whole screen with fixed
 * inputs, and all of their click callbacks do nothing.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.theme.fabIconColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium as messagingInfoMedium
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState

import kotlinx.datetime.Clock

/**
 * Edit pencil icon for the edit action. Its content description comes from the edit hint string so
 * screen readers can announce it, and fabIconColor sets the tint.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_pcty_edit_pencil),
        contentDescription = stringResource(id = R.string.punch_record_detail_edit_button_hint),
        tint = fabIconColor,
    )
}

/**
 * Takes a string resource id rather than text, and the banner resolves it in the current locale.
 * Because it runs in AnimatedVisibilityScope, it can be shown or hidden with animation.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-2`: @Composable() AnimatedVisibilityScope.(Int) -> Unit = { message ->
    PctyBanner(
        icon = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_info),
        text = stringResource(id = message),
        type = messagingInfoMedium,
    )
}

/**
 * Section header for the info part of the lazy list.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-3`: @Composable() LazyItemScope.() -> Unit = {
    PctyListHeader(
        text = stringResource(id = R.string.punch_record_detail_header_info),
    )
}

/**
 * Section header for the cost centers part of the list.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-4`: @Composable() LazyItemScope.() -> Unit = {
    PctyListHeader(
        text = stringResource(id = R.string.punch_record_detail_header_cost_centers),
    )
}

/**
 * Section header for the location part of the list.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-5`: @Composable() LazyItemScope.() -> Unit = {
    PctyListHeader(
        text = stringResource(id = R.string.punch_record_detail_header_location),
    )
}

/**
 * Title text takes its color from the theme's surface color, so it follows the active
 * MaterialTheme.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-6`: @Composable() PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.punch_record_detail_tile),
        color = MaterialTheme.colors.surface,
    )
}

/**
 * Top bar in its loading state with every callback empty, so it only shows how loading looks.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-7`: @Composable() () -> Unit = {
    PunchRecordTopBar(
        loading = true,
        onClickEdit = {},
        onClickSave = {},
        onClickCancel = {},
        onClickClose = {},
    )
}

/**
 * Whole screen with sample state: a closed-period lockout, a clock-in punch, three cost centers
 * and a fixed map location. Error is null, so the error path is not shown. The time comes from
 * Clock.System at each composition, so the shown time can change between renders.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-8`: @Composable() () -> Unit = {
    PunchRecordScreen(
        uiState =
            PunchRecordViewModel.UiState(
                lockout = PunchRecordViewModel.UiState.Lockout.ClosedPeriod,
                now = Clock.System.now(),
                punchTypeCode = PunchState.PunchTypeCode.ClockIn,
                message = "Hello there",
                limit = 110,
                error = null,
                costCenters = listOf(
                    PunchRecordViewModel.UiState.CostCenter("Jobs", "203 - Senior Fruit Picker"),
                    PunchRecordViewModel.UiState.CostCenter("Location", "302 - Chicago"),
                    PunchRecordViewModel.UiState.CostCenter("Department", "404 - Management"),
                ),
                location = LatLng(42.14585, -88.007114),
            ),
        onClickEdit = {},
        onClickSave = {},
        onClickCancel = {},
        onClickPunch = {},
        onClickClose = {},
    )
}
