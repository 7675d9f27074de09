/*
 * Opens a survey's detail page by giving the shared web content screen a detail deep-link key and
 * an input made from the entity id and current language, under the survey title.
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
fun SurveyDetailScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    entityId: String,
) {
    // Takes only the language code of the current locale, so any English region yields "en".
    val currentLocale = Locale.current.language
    // The input joins the id and language with a comma: entityId "42" with language "en" gives
    // "42,en".
    DeepLinkWebContentScreen(
        injector = injector,
        navigator = navigator,
        deepLinkScreenData = DeepLinkScreenData(
            deepLinkKey = DeepLinkKey.SurveyDetailScreen.key,
            input = "$entityId,$currentLocale",
        ),
        title = stringResource(id = R.string.survey_title),
    )
}
