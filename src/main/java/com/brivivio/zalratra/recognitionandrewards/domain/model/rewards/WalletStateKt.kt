/*
 * Narrows a wallet list state to the state of one wallet type, passing Loading through and keeping
 * Error's exception.
 */
@file:JvmName("WalletStateKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

fun WalletListState.toWalletState(type: WalletType): WalletState =
   when (this) {
      is WalletListState.Loading ->
         WalletState.Loading

      is WalletListState.Error ->
         WalletState.Error(exception)

      is WalletListState.Loaded ->
         wallets.firstOrNull { it.walletType == type }
            ?.let { wallet -> WalletState.Loaded(wallet) }
            ?: run {
               Logger.error(
                  "Loaded wallet has not been found!",
                  LogCategory.Rnr
               )

               // A missing type becomes Error without an exception, after logging.
               WalletState.Error()
            }
   }
