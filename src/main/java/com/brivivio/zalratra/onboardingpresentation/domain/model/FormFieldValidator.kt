/*
 * Validators are Boolean functions over any value, so each is called directly as validator(value).
 * Text, Email, Number and Phone reject non-String input, None accepts everything, and composite
 * passes only when each joined validator does.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import java.util.regex.Pattern

interface FormFieldValidator : (Any) -> Boolean {
  data object Text : FormFieldValidator {
    override fun invoke(value: Any): Boolean {
      return value is String && value.length in 0..2000
    }
  }

  data object Email : FormFieldValidator {
    override fun invoke(value: Any): Boolean {
      val emailValid = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
          "\\@" +
          "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
          "(" +
          "\\." +
          "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
          ")+"

      return value is String && Pattern.compile(emailValid).matcher(value).matches()
    }
  }

  data object Number : FormFieldValidator {
    override fun invoke(value: Any): Boolean {
      // An empty string passes, since all is true with no characters, and isDigit also accepts
      // non-ASCII digits.
      return value is String && value.all { it.isDigit() }
    }
  }

  data object Phone : FormFieldValidator {
    override fun invoke(value: Any): Boolean {
      val regexStr = "(\\+[0-9]+[\\- \\.]*)?" +
          "(\\([0-9]+\\)[\\- \\.]*)?" +
          "([0-9][0-9\\- \\.]+[0-9])"

      return value is String && Pattern.compile(regexStr).matcher(value).matches()
    }
  }

  data object None : FormFieldValidator {
    override fun invoke(value: Any): Boolean {
      return true
    }
  }

  companion object {
    fun composite(validators: List<FormFieldValidator>): FormFieldValidator {
      return object : FormFieldValidator {
        override fun invoke(value: Any): Boolean {
          // An empty list accepts every value, and all stops at the first failing validator.
          return validators.all { it(value) }
        }
      }
    }
  }
}
