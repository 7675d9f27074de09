/*
 * Parcelable document type with an id, a name and one of three kinds: Id, Form or Passport.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class I9DocumentType(
  val id: String,
  val name: String,
  val type: Type
) : Parcelable {

  enum class Type {
    Id,
    Form,
    Passport
  }
}
