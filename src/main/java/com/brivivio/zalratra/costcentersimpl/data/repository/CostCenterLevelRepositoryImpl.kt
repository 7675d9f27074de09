package com.brivivio.zalratra.costcentersimpl.data.repository

private const val COST_CENTERS_LIMIT = 25

private const val COST_CENTER_SUGGESTIONS_LIMIT = 3
