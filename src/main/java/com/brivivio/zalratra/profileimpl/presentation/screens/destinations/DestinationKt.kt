package com.brivivio.zalratra.profileimpl.presentation.screens.destinations
