package com.android.common.orm;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755073;

        private string() {
        }
    }
}
