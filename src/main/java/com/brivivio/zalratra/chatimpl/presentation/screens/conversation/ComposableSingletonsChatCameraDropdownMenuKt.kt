/*
 * Holds two composable row contents, each showing one localized label: one to take a photo and one
 * to choose a picture. Because they are properties of an object, each lambda is created once and
 * reused.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.chat.R

object `ComposableSingletons$ChatCameraDropdownMenuKt` {
  internal val `lambda$1656054882`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.new_chat_drop_down_menu_item_take_photo,))
  }

  /**
   * Same shape as the lambda above, but with the choose-picture string.
   */
  internal val `lambda$44685003`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.new_chat_drop_down_menu_item_choose_picture,))
  }
}
