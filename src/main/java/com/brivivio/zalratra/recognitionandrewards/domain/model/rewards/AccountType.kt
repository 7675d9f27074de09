/*
 * Pairs a type code of generic type T with its text description.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

data class AccountType<T>(
  val code: T,
  val description: String
)
