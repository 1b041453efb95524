package com.garnovex.liboda;

public final class R {
    public  static final class string{
        public static final int app_name = com.garnovex.oda.south.R.string.app_name;
    }
}
