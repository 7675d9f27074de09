package com.brivivio.zalratra.homeimpl.presentation.screens.destinations
