/*
 * Side length of the inline icon slot in the quick-action caption, in sp.
 */
package com.brivivio.zalratra.welcomepresentation.model

import androidx.compose.ui.unit.sp

internal val QUICK_ACTION_CHIP_HINT_SIZE = 24.sp
