/*
 * Opens a survey instance's participant page by giving the shared web content screen the
 * participants deep-link key and an input made from the entity id and current language, under the
 * survey title.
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
fun SurveyParticipantScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    entityId: String,
) {
    // Reading the locale during composition means the input reflects the language active when the
    // screen is drawn.
    val currentLocale = Locale.current.language
    // For id "abc" and German, the web content screen receives the input "abc,de".
    DeepLinkWebContentScreen(
        injector = injector,
        navigator = navigator,
        deepLinkScreenData = DeepLinkScreenData(
            deepLinkKey = DeepLinkKey.SurveyInstanceParticipants.key,
            input = "$entityId,$currentLocale",
        ),
        title = stringResource(id = R.string.survey_title),
    )
}
