/*
 * Renders the localized take-photo label as plain Text; the RowScope receiver means it can only be
 * called from inside Row-scoped content.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatpresentation.R

@Composable
fun RowScope.ChatCameraDropdownMenuTakePhotoText() {
    Text(stringResource(R.string.new_chat_drop_down_menu_item_take_photo))
}
