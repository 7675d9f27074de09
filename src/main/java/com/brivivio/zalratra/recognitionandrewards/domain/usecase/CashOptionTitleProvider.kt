package com.brivivio.zalratra.recognitionandrewards.domain.usecase

/**
 * Provider function to retrieve the display title for the "Cash" rewards catalog option.
 */
interface CashOptionTitleProvider : () -> String
