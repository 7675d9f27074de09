package com.brivivio.zalratra.chatimpl;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int image_chat_empty = 2131231870;

        private drawable() {
        }
    }
}
