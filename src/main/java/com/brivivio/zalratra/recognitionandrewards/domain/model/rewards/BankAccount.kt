/*
 * Immutable record of an employee's bank account, whose type uses String codes.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

data class BankAccount(
  val bankAccountId: String,
  val employeeId: String,
  val accountType: AccountType<String>,
  val nickName: String?,
  val bankName: String?
)
