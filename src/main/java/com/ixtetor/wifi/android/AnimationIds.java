/*
 * Exposes animation identifiers as public static final int constants; being compile-time
 * constants, they are inlined into calling classes, which must be recompiled if a value here
 * changes.
 */
package com.ixtetor.wifi.android;

public final class AnimationIds {

    public AnimationIds() {
    }

    /**
     * The fourteen values run without a gap from 0x7f040000 to 0x7f04000d in declaration order.
     */
    public static final int appear = 0x7f040000;
    public static final int disappear = 0x7f040001;
    public static final int do_not_move = 0x7f040002;
    public static final int in_from_right = 0x7f040003;
    public static final int out_to_right = 0x7f040004;
    public static final int rotate_left_in = 0x7f040005;
    public static final int rotate_left_out = 0x7f040006;
    public static final int rotate_right_in = 0x7f040007;
    public static final int rotate_right_out = 0x7f040008;
    public static final int slide_in_from_bottom = 0x7f040009;
    public static final int slide_in_from_top = 0x7f04000a;
    public static final int slide_out_to_bottom = 0x7f04000b;
    public static final int slide_out_to_top = 0x7f04000c;
    public static final int wifi_connecting_animation = 0x7f04000d;
}
