/*
 * Shows the edit-profile text label inside a row, padded on all sides by the dimen_0_5 dimension
 * and styled with subtitle1ListItem. Because it extends RowScope, it can only be called from a
 * Row's content lambda.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.subtitle1ListItem

@Composable
fun RowScope.ProfileScreenEditProfileLabel() {
    Text(
        text = stringResource(id = R.string.profile_profile_view_edit_profile),
        modifier = Modifier.padding(dimensionResource(R.dimen.dimen_0_5)),
        style = subtitle1ListItem
    )
}
