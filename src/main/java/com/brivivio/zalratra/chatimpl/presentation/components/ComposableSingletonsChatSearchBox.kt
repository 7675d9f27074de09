package com.brivivio.zalratra.chatimpl.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsChatSearchBox {
    /**
     * Sample content showing an empty [ChatSearchBox] filling the available space.
     */
    internal val lambda10852486: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxSize()) {
            ChatSearchBox(
                selectedContacts = emptyList(),
                searchValue = "Value",
                onValueChange = {},
                onBackspaceClick = {},
                onChipClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
