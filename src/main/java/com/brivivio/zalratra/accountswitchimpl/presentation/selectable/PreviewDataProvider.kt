/*
 * Supplies Compose tooling with four PreviewData cases, one for each combination of the selected
 * and default flags. In one case the subtitle is overlong and in another the title is overlong, so
 * the previews also show text that does not fit.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.selectable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal class PreviewDataProvider : PreviewParameterProvider<PreviewData> {

  override val values = sequenceOf(
    PreviewData("Company Name", "Company Code", false, false),
    PreviewData("Company Name", "Company Long Long Long Long Long Long  Code", false, true),
    PreviewData("Company Name", "Company Code", true, false),
    PreviewData("Company Long Long Long Long Long Long Name", "Company Code",  true, true)
  )
}
