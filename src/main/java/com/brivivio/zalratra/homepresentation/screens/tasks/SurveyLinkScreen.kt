/*
 * Opens a survey's link page by giving the shared web content screen the open-links deep-link key
 * and an input made from the entity id and current language, under the survey title.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.homepresentation.screens.model.DeepLinkKey
import com.ramcosta.composedestinations.annotation.Destination

@Composable
@Destination
fun SurveyLinkScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    entityId: String,
) {
    // Only the language code is used, so regional variants of a language produce the same input.
    val currentLocale = Locale.current.language
    // The comma-joined input follows the same format as the other survey screens: id "7" in French
    // gives "7,fr".
    DeepLinkWebContentScreen(
        injector = injector,
        navigator = navigator,
        deepLinkScreenData = DeepLinkScreenData(
            deepLinkKey = DeepLinkKey.SurveyOpenLinks.key,
            input = "$entityId,$currentLocale",
        ),
        title = stringResource(id = R.string.survey_title),
    )
}
