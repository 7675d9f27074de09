package com.brivivio.zalratra.chatimpl.presentation.screens.destinations
