package com.brivivio.zalratra.chatpresentation.screens.conversation
