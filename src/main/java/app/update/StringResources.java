/*
 * Holds named int constants for lookup by other code, with no methods. Fourteen get their values
 * from field initializers and six from a static block that runs when the class is first
 * initialized.
 */
package app.update;

public final class StringResources {

    /**
     * These six are blank finals set only in the static block, so they are not compile-time
     * constants: callers read them at run time rather than inlining them, and they cannot serve as
     * switch case labels.
     */
    public static final int force_update_title;
    public static final int update_cancel;
    public static final int update_force_message;
    public static final int update_message;
    public static final int update_ok;
    public static final int update_title;
    /**
     * Initialized inline, so each is a compile-time constant that the compiler may copy into any
     * class that reads it.
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;
    public static final int action_settings = 2131886110;

    static {
        // Each blank final must be assigned exactly once here, or the class will not compile.
        force_update_title = 2131886158;
        update_cancel = 2131886269;
        update_force_message = 2131886270;
        update_message = 2131886271;
        update_ok = 2131886272;
        update_title = 2131886273;
    }
}
