package com.brivivio.zalratra.qaimpl.presentation.destinations
