/*
 * Holds the integer identifiers of animation resources as static constants, one field per
 * resource, so other code can name a resource by field instead of by a raw number. The class keeps
 * no state and runs no logic; callers only read the fields.
 */
package com.bytedance.gromore;

/**
 * Final and with only a private constructor, so it cannot be subclassed or instantiated and serves
 * only as a namespace for the constants.
 */
public final class R$anim {
    /**
     * The values are distinct and rise in field order but are not contiguous: after
     * abc_tooltip_exit at 0x7f01000b the next is 0x7f010018. Never derive one identifier from
     * another by arithmetic. These are constant expressions, so Java inlines them into the code
     * that reads them, and changing a value means recompiling those readers.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int bullet_bottom_dialog_enter = 0x7f010018;
    public static final int bullet_bottom_dialog_exit = 0x7f010019;
    public static final int cj_pay_activity_add_in_animation = 0x7f01001b;
    public static final int cj_pay_activity_fade_in_animation = 0x7f01001c;
    public static final int cj_pay_activity_fade_out_animation = 0x7f01001d;
    public static final int cj_pay_activity_remove_out_animation = 0x7f01001e;
    public static final int cj_pay_expo_easeout_interpolator = 0x7f01001f;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010020;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010021;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010022;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010023;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010024;
    public static final int cj_pay_slide_right_in = 0x7f010025;
    public static final int ec_alpha_in = 0x7f010026;
    public static final int ec_alpha_out = 0x7f010027;
    public static final int ec_base_enter = 0x7f010028;
    public static final int ec_base_exit = 0x7f010029;
    public static final int ec_bottom_in = 0x7f01002a;
    public static final int ec_bottom_out = 0x7f01002b;
    public static final int ec_commerce_activity_in = 0x7f01002c;
    public static final int ec_commerce_activity_out = 0x7f01002d;
    public static final int ec_commerce_pre_out = 0x7f01002e;
    public static final int ec_pop_bottom_in = 0x7f01002f;
    public static final int ec_pop_bottom_out = 0x7f010030;
    public static final int ec_pop_slide_in = 0x7f010031;
    public static final int ec_pop_slide_out = 0x7f010032;
    public static final int ec_slide_in = 0x7f010033;
    public static final int ec_slide_out = 0x7f010034;
    public static final int ec_zoom_in = 0x7f010035;
    public static final int ec_zoom_out = 0x7f010036;
    /**
     * Another gap sits here, from 0x7f010036 to 0x7f010041.
     */
    public static final int shopping_popup_fade_in = 0x7f010041;
    public static final int shopping_popup_fade_out = 0x7f010042;

    /**
     * This is the only constructor, and it is empty.
     */
    private R$anim() {
    }
}
