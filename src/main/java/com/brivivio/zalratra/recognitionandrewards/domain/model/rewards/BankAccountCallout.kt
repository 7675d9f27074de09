/*
 * Lists the two callouts a loaded bank account state can carry.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

enum class BankAccountCallout {
  WaitForPaycheck,
  AddBankAccount
}
