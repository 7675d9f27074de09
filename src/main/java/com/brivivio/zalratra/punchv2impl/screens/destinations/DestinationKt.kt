package com.brivivio.zalratra.punchv2impl.screens.destinations
