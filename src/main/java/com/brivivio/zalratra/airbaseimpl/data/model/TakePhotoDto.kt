package com.brivivio.zalratra.airbaseimpl.data.model
