/*
 * The direct deposit page is shown as deep-linked web content. The navigation arguments are packed
 * into one string, paired with the direct deposit key and passed with a localized title to the
 * shared web content screen.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.homepresentation.screens.model.DeepLinkKey

@Composable
/* ktlint-disable function-naming */
fun AddEditBankAccountScreen(
  navigator: ScreenNavigator,
  injector: Injector,
  deeplinkParams: DirectDepositNavArgs,
) {
  // Position carries meaning, so the order here must match how the options are read. For example,
  // "A1", "C2", "E3", "en" and "android" become "A1,C2,E3,en,android".
  val deeplinkOptions = deeplinkParams.let {
    listOf(
      it.assignmentId,
      it.companyId,
      it.employeeId,
      it.lang,
      it.platform,
    ).joinToString(separator = ",")
  }
  // The string resource comes from the core presentation module, not this module's resources.
  val title =
    stringResource(com.brivivio.zalratra.corepresentation.R.string.profile_profile_view_direct_deposit)
  // The function emits the shared screen and returns its Unit result.
  return DeepLinkWebContentScreen(
    injector = injector,
    navigator = navigator,
    data = DeepLinkScreenData(DeepLinkKey.DirectDeposit.key, deeplinkOptions),
    title = title,
  )
}
