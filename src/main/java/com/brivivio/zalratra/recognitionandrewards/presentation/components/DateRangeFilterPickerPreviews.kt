/*
 * Previews DateRangeFilterPicker inside a fixed 360 by 680 dp Surface, using the default date
 * range options with This Year already selected. The fixed size puts the picker in a phone-sized
 * frame instead of a size chosen by the preview tool. The three callbacks are empty, so applying,
 * closing or choosing a custom range does nothing here.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeOptionUiModel
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

@Preview
@Composable
private fun DateRangeFilterPickerPreview() {
    LegacyBrivivioTheme {
        // size fixes the width at 360 dp and the height at 680 dp, so the preview shows how the
        // picker lays out in exactly that frame. The Surface also gives the picker a background to
        // draw on.
        Surface(modifier = Modifier.size(360.dp, 680.dp)) {
            // initiallySelectedOption is PreDefined.ThisYear, a predefined option, so the preview
            // opens with a preset chosen rather than a custom range.
            // onCustomDateRangeOptionSelected is a no-op, so choosing the custom option here opens
            // nothing further.
            DateRangeFilterPicker(
                options = defaultDateRangeOptions,
                initiallySelectedOption = DateRangeOptionUiModel.PreDefined.ThisYear,
                onApplyButtonClick = {},
                onCloseButtonClick = {},
                onCustomDateRangeOptionSelected = {},
            )
        }
    }
}
