package com.SelteDex.FileSystem;

public final class R {
    /**
     * Private constructor, to make sure this cannot be instantiated
     */
    private R() {}
    /**
     * Resource holder class for string constants
     */
    public static final class string {
        /**
         * Private constructor, to make sure it cannot be instantiated
         */
        private string() {}
        /**
         * String resource
         */
        public static final int app_name = 2131034112;

    }
}
