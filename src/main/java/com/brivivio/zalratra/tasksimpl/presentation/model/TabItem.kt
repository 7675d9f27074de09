/*
 * Holds one tab's title as a string resource ID, not text.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

import androidx.annotation.StringRes

data class TabItem(@StringRes val title: Int)
