/*
 * Draws a tappable grab bar for the calendar: a small rounded handle above a divider. A tap
 * anywhere across the full width calls onToggleExpand, and the whole column acts as one accessible
 * control with a localized description and a dropdown-list role.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun CalendarGrabber(onToggleExpand: () -> Unit) {
    // Read here because stringResource is composable and cannot be called inside the semantics
    // block below.
    val descriptor = stringResource(R.string.design_system_calendar_grabber_content_description)

    // Clickable comes before semantics, so the tap target and the description cover the whole
    // column, handle and divider together.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggleExpand, role = Role.DropdownList)
            .semantics { contentDescription = descriptor },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Grab handle centered above the divider
        Box(
            modifier = Modifier
                .padding(vertical = 6.dp)
                .size(width = 42.dp, height = 3.dp)
                .background(colors.content.quaternary, RoundedCornerShape(borders.radius.xl))
                .align(Alignment.CenterHorizontally),
        )
        // The divider spans the full width under the handle, which is inset 6dp above and below.
        TabRowDefaults.Divider()
    }
}
