/*
 * Pairs each document category with Android string resources for a title and a caption; the three
 * constants map in order to the list A, B and C resources.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.onboardingpresentation.R

enum class DocumentCategory(
  @StringRes val titleResId: Int,
  @StringRes val captionResId: Int,
) {
  DocumentA(
      R.string.onboarding_i9_attachments_list_a_title,
      R.string.onboarding_i9_attachments_list_a_caption
  ),
  DocumentB(
      R.string.onboarding_i9_attachments_list_b_title,
      R.string.onboarding_i9_attachments_list_b_caption
  ),
  DocumentC(
      R.string.onboarding_i9_attachments_list_c_title,
      R.string.onboarding_i9_attachments_list_c_caption
  ),
}
