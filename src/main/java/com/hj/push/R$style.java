package com.hj.push;

public final class R$style {
    public static final int hwpush_NoActionBar = 2131689876;
}
