/*
 * Describes a tab only by the string resource ID of its title.
 */
package com.brivivio.zalratra.homepresentation.model

import androidx.annotation.StringRes

data class TabItem(
    @StringRes val title: Int
)
