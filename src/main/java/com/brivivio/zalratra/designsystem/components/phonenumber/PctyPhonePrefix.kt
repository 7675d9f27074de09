package com.brivivio.zalratra.designsystem.components.phonenumber

/**
 * Represents a phone prefix object.
 * @property displayString The code and the prefix joined by a space.
 */
data class PctyPhonePrefix(
  val code: String,
  val prefix: String,
) {
  /**
   * Built once at construction from the two fields; code "US" and prefix "+1" give "US +1".
   */
  val displayString = "$code $prefix"
}
