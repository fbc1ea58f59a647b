/*
 * Holds named int constants. Most are set where they are declared, which makes them compile-time
 * constants that javac copies into any class reading them. action0, cancel_action, end_padder and
 * media_actions are assigned in the static block instead, so reads of those four go through this
 * class at run time and trigger its initialization.
 */
package unnamed;

public final class NotificationIds {
    public static final int action0;
    public static final int action_container = 2131230777;
    public static final int action_divider = 2131230779;
    public static final int action_image = 2131230780;
    public static final int action_text = 2131230786;
    public static final int actions = 2131230787;
    public static final int async = 2131230812;
    public static final int blocking = 2131230817;
    public static final int cancel_action;
    public static final int chronometer = 2131230848;
    public static final int end_padder;
    public static final int forever = 2131230928;
    public static final int icon = 2131230946;
    public static final int icon_group = 2131230947;
    public static final int info = 2131230956;
    public static final int italic = 2131230958;
    public static final int line1 = 2131230979;
    public static final int line3 = 2131230980;
    public static final int media_actions;
    public static final int normal = 2131231042;
    public static final int notification_background = 2131231043;
    public static final int notification_main_column = 2131231044;
    public static final int notification_main_column_container = 2131231045;
    public static final int right_icon = 2131231081;
    public static final int right_side = 2131231082;
    public static final int status_bar_latest_event_content = 2131231133;
    public static final int tag_transition_group = 2131231147;
    public static final int tag_unhandled_key_event_manager = 2131231148;
    public static final int tag_unhandled_key_listeners = 2131231149;
    public static final int text = 2131231152;
    public static final int text2 = 2131231153;
    public static final int time = 2131231167;
    public static final int title = 2131231169;

    static {
        // Each blank final field must be assigned exactly once here, or the class does not
        // compile.
        action0 = 2131230769;
        cancel_action = 2131230837;
        end_padder = 2131230882;
        media_actions = 2131231005;
    }
}
