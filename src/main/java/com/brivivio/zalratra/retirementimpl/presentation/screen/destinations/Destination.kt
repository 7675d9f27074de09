package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations
