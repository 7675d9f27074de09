/*
 * Draws one PagerDay cell for each of several DayState values: the states nested under
 * DayState.Working (Approved, Plain, Error, Correction, Pending and PayType) and the Placeholder
 * object. Each preview wraps a single cell in LegacyBrivivioTheme and passes an empty onDayClick,
 * so the cell can be viewed but a tap leads nowhere. The dated states use LocalDate.now(), so the
 * day number shown follows the date the preview is rendered on rather than a fixed day. Hours are
 * 40.0, 20.0 or, in one Error case, null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet1200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.disableScaling
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.NonWorking
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Placeholder
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Approved
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Correction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Error
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.PayType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Pending
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState.Working.Plain
import java.time.LocalDate

/**
 * Approved is the only state here given a breakHours argument, set to null. The other values are
 * 40.0 hours and isDotVisible true.
 */
@Composable
@Preview
private fun ApprovedPreview() {
    // Every preview below uses the same theme wrapper around a single cell.
    LegacyBrivivioTheme {
        PagerDay(
            day = Approved(
                date = LocalDate.now(),
                hours = 40.0,
                breakHours = null,
                isDotVisible = true,
            ),
            onDayClick = {}
        )
    }
}

/**
 * Plain takes date, hours and isDotVisible, with no breakHours argument.
 */
@Composable
@Preview
private fun PlainPreview() {
    LegacyBrivivioTheme {
        PagerDay(
            day = Plain(
                date = LocalDate.now(),
                hours = 40.0,
                isDotVisible = true,
            ),
            onDayClick = {}
        )
    }
}

/**
 * Error is built from date and hours only, with no isDotVisible argument. The 40.0 hours here
 * contrast with the null-hours variant below.
 */
@Composable
@Preview
private fun ErrorPreview() {
    LegacyBrivivioTheme {
        PagerDay(
            day = Error(
                date = LocalDate.now(),
                hours = 40.0,
            ),
            onDayClick = {}
        )
    }
}

/**
 * Null hours give a blank hours line while the error icon still shows.
 */
@Composable
@Preview
private fun NoEntryHoursErrorPreview() {
    // Identical to ErrorPreview except that hours is null.
    LegacyBrivivioTheme {
        PagerDay(
            day = Error(
                date = LocalDate.now(),
                hours = null,
            ),
            onDayClick = {}
        )
    }
}

/**
 * Correction with 40.0 hours and the dot on.
 */
@Composable
@Preview
private fun CorrectionPreview() {
    LegacyBrivivioTheme {
        PagerDay(
            day = Correction(
                date = LocalDate.now(),
                hours = 40.0,
                isDotVisible = true,
            ),
            onDayClick = {}
        )
    }
}

/**
 * Shows the disabled, borderless card with its day number hidden.
 */
@Composable
@Preview
private fun PlaceholderPreview() {
    // Placeholder is passed as a value with no constructor call, so no date or hours are supplied.
    LegacyBrivivioTheme {
        PagerDay(
            day = Placeholder,
            onDayClick = {}
        )
    }
}

/**
 * With isDotVisible false the dot is transparent, but the icon stays where it would be with the
 * dot shown.
 */
@Composable
@Preview
private fun CorrectionWithoutDotPreview() {
    // Hours differ too, 20.0 against 40.0 in CorrectionPreview, so these two are not a pure dot-on
    // and dot-off pair.
    LegacyBrivivioTheme {
        PagerDay(
            day = Correction(
                date = LocalDate.now(),
                hours = 20.0,
                isDotVisible = false,
            ),
            onDayClick = {}
        )
    }
}

/**
 * Pending with 20.0 hours and the dot on.
 */
@Composable
@Preview
private fun PendingApprovalPreview() {
    LegacyBrivivioTheme {
        PagerDay(
            day = Pending(
                date = LocalDate.now(),
                hours = 20.0,
                isDotVisible = true,
            ),
            onDayClick = {}
        )
    }
}

/**
 * PayType with the same date, 40.0 hours and dot setting as the Plain and Approved previews, so
 * those three can be compared on state alone.
 */
@Composable
@Preview
private fun PayTypePreview() {
    LegacyBrivivioTheme {
        PagerDay(
            day = PayType(
                date = LocalDate.now(),
                hours = 40.0,
                isDotVisible = true,
            ),
            onDayClick = {}
        )
    }
}
