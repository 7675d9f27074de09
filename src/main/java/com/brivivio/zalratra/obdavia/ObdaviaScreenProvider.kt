package com.brivivio.zalratra.obdavia

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Contract for the code that draws the Obdavia screens; ObdaviaScreen resolves it from the
 * injector and forwards to it.
 */
interface ObdaviaScreenProvider {

    /**
     * Gets the three result recipients so it can react to values sent back by the camera,
     * camera-access and direct-deposit destinations.
     */
    @Composable
    fun ObdaviaScreen(
        route: ObdaviaRoute,
        navigator: ScreenNavigator,
        cameraResultRecipient: ResultRecipient<ObdaviaCameraScreenDestination, String?>,
        cameraAccessResultRecipient: ResultRecipient<ObdaviaCameraAccessRequiredScreenDestination, Boolean?>,
        directDepositResultRecipient: ResultRecipient<ObdaviaDirectDepositScreenDestination, Boolean?>,
    )

    @Composable
    fun ObdaviaHomeScreen(navigator: ScreenNavigator)

    @Composable
    fun ObdaviaProfileScreen(navigator: ScreenNavigator)

    /**
     * Sends a Boolean back through resultBackNavigator; ObdaviaScreen receives it as Boolean?
     * through directDepositResultRecipient.
     */
    @Composable
    fun ObdaviaDirectDepositScreen(
        navigator: ScreenNavigator,
        resultBackNavigator: ResultBackNavigator<Boolean>,
    )
}
