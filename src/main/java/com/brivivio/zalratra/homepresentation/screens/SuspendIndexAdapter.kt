package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Wraps a plain index callback so it can be passed where a suspend collector is expected.
@Composable
private fun SuspendIndexAdapter(receiver: (Int) -> Unit): suspend (Int) -> Unit =
    remember {
        { receiver(it) }
    }
