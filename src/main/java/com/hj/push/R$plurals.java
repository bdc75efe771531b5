package com.hj.push;

public final class R$plurals {
    public static final int hwpush_delete_tip = 2131558400;
}
