package com.brivivio.zalratra.chatimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.chat.R
import com.brivivio.zalratra.chatimpl.presentation.models.EmployeeSearchItemUi
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyRecipientChipTextStyle
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun ChatRecipientChip(
    item: EmployeeSearchItemUi,
    onChipClick: (EmployeeSearchItemUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(
                color = legacyBlue100,
                shape = RoundedCornerShape(borders.radius.sm)
            )
            .clickable { onChipClick(item) }
            .padding(horizontal = spacing.space_md, vertical = spacing.space_xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = if (item.isMe)
            stringResource(
                id = R.string.people_finder_chat_conversation_start_me,
                item.name
            ) else item.name
        Text(
            text = text,
            color = legacyTextDark,
            style = legacyRecipientChipTextStyle
        )
        Icon(
            modifier = Modifier
                .padding(start = spacing.space_xs)
                .size(PctyIconSize.Xs.value),
            painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
            contentDescription = null,
            tint = legacyTextLight
        )
    }
}

@Preview
@Composable
private fun ChatRecipientChipPreview() {
    LegacyBrivivioTheme {
    }
}
