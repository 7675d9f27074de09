/*
 * Supplies the Cash catalog option's title by reading a string resource through the injected
 * Android Context on each call.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import android.content.Context
import com.brivivio.zalratra.recognitionandrewards.R

class CashOptionTitleProviderImpl(
    private val context: Context,
) : CashOptionTitleProvider {
    override fun invoke(): String = context.getString(R.string.rnr_rewards_catalog_option_cash)
}
