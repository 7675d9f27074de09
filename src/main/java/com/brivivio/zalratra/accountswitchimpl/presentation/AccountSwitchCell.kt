/*
 * Draws one row of the switcher by ListItem kind. Each click lambda is built from onItemClick
 * together with the item. Company and Account rows both use SelectableCompany and ask isSelected
 * for their state. The admin row has no selected state; it shows its title, its subtitle and an
 * animated trailing part.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.ListItem
import com.brivivio.zalratra.accountswitchimpl.presentation.selectable.SelectableCompany
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * One row of the switcher list. The company set admin row expands and collapses the companies
 * under it; company and account rows are selectable, and only a company row can carry the default
 * tag.
 */
@Composable
internal fun AccountSwitchCell(
    item: ListItem,
    isSelected: (ListItem) -> Boolean,
    onItemClick: (ListItem) -> Unit,
) {
    when (item) {
        is ListItem.AdminAccount -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = ItemClickFirst(onItemClick, item))
                .padding(spacing.space_md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the text column all the width left over, which pushes the animated
            // content to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.title, style = legacyBody2Bold)
                Text(text = item.subtitle.asString(), style = legacyCaptionListItem)
            }
            // AdminAccountAnimatedContent(item) returns a composable, and the trailing parentheses
            // call it inside this row.
            AdminAccountAnimatedContent(item)()
        }

        is ListItem.Company -> SelectableCompany(
            title = item.title,
            subtitle = item.subtitle.asString(),
            selected = isSelected(item),
            isDefault = item.default,
            onClick = ItemClickSecond(onItemClick, item),
        )

        is ListItem.Account -> SelectableCompany(
            title = item.title,
            subtitle = item.subtitle.asString(),
            selected = isSelected(item),
            isDefault = false,
            onClick = ItemClickThird(onItemClick, item),
        )
    }
}
