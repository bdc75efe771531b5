package com.hj.push;

public final class R$color {
    public static final int hwpush_bgcolor = 2131034255;
    public static final int hwpush_black = 2131034256;
    public static final int hwpush_black_color = 2131034257;
    public static final int hwpush_bt_txt_nor = 2131034258;
    public static final int hwpush_select_color = 2131034259;
    public static final int hwpush_text_color_history_url = 2131034260;
    public static final int hwpush_text_color_snapshot_title = 2131034261;
    public static final int hwpush_white = 2131034262;
}
