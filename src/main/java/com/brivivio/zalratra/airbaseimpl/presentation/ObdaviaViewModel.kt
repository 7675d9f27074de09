package com.brivivio.zalratra.airbaseimpl.presentation

private const val MIN_ITEMS_TO_PICK = 2
