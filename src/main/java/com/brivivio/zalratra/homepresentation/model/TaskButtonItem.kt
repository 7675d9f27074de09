/*
 * Describes a task button only by the string resource ID of its title.
 */
package com.brivivio.zalratra.homepresentation.model

import androidx.annotation.StringRes

data class TaskButtonItem(
    @StringRes val title: Int,
)
