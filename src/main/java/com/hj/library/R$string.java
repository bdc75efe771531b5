package com.hj.library;

public final class R$string {
    public static final int app_name = 2131623966;
}
