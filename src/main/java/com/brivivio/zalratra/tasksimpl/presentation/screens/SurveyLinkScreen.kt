/*
 * Opens the survey's links page as deep-linked web content titled with the shared survey string,
 * using the survey open-links deep-link key.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen

@Composable
fun SurveyLinkScreen(navigator: ScreenNavigator, entityId: String) {
    val title = stringResource(id = R.string.survey_title)

    val data = DeepLinkScreenData(
        DeepLinkKey.SurveyOpenLinks.key,
        "$entityId,${Locale.current.language}",
    )

    DeepLinkWebContentScreen(
        navigator as BasicNavigator,
        data,
        title,
    )
}
