package renvitia.app.tsagaanbambaruush;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int sample_icon=0x7f020002;
        public static final int tsagaan_baavgai=0x7f020003;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f080024;
        public static final int LinearLayout2=0x7f080026;
        public static final int LinearLayout3=0x7f080028;
        public static final int RelativeLayout1=0x7f080023;
        public static final int action_settings=0x7f080048;
        public static final int bookmark_back=0x7f080008;
        public static final int bookmark_bookmark=0x7f080011;
        public static final int bookmark_list_back=0x7f080003;
        public static final int bookmark_list_et=0x7f080005;
        public static final int bookmark_list_lv=0x7f080007;
        public static final int bookmark_list_progress=0x7f080006;
        public static final int bookmark_ll=0x7f08000d;
        public static final int bookmark_next=0x7f080012;
        public static final int bookmark_prev=0x7f080010;
        public static final int bookmark_progress=0x7f08000b;
        public static final int bookmark_share=0x7f080009;
        public static final int bookmark_size=0x7f08000f;
        public static final int bookmark_title=0x7f08000a;
        public static final int bookmark_value_2=0x7f08000e;
        public static final int details_back=0x7f080013;
        public static final int details_bookmark=0x7f08001d;
        public static final int details_ll=0x7f080017;
        public static final int details_next=0x7f08001e;
        public static final int details_prev=0x7f08001c;
        public static final int details_progress=0x7f080016;
        public static final int details_screen_wv=0x7f080019;
        public static final int details_share=0x7f080014;
        public static final int details_size=0x7f08001b;
        public static final int details_title=0x7f080015;
        public static final int details_value_1=0x7f080018;
        public static final int details_value_2=0x7f08001a;
        public static final int dialog_view_seekbar=0x7f080020;
        public static final int dialog_view_title=0x7f08001f;
        public static final int dialog_view_value=0x7f080021;
        public static final int home_screen_bookmark=0x7f080029;
        public static final int home_screen_info=0x7f08002a;
        public static final int home_screen_search_by_description=0x7f080027;
        public static final int home_screen_search_by_title=0x7f080025;
        public static final int imageView1=0x7f080022;
        public static final int imageView2=0x7f08002c;
        public static final int info_screen_back=0x7f08002b;
        public static final int info_screen_bottom=0x7f08003a;
        public static final int info_screen_developer=0x7f080039;
        public static final int info_screen_list1=0x7f080030;
        public static final int info_screen_list2=0x7f080032;
        public static final int info_screen_list3=0x7f080034;
        public static final int info_screen_list4=0x7f08002f;
        public static final int info_screen_list5=0x7f080037;
        public static final int info_screen_ll1=0x7f08002e;
        public static final int info_screen_ll2=0x7f080031;
        public static final int info_screen_ll3=0x7f080033;
        public static final int info_screen_ll4=0x7f080035;
        public static final int info_screen_ll5=0x7f080036;
        public static final int info_screen_ll6=0x7f080038;
        public static final int info_screen_text1=0x7f08002d;
        public static final int scrollView1=0x7f08000c;
        public static final int search_by_desc_back=0x7f08003c;
        public static final int search_by_desc_et=0x7f08003d;
        public static final int search_by_desc_lv=0x7f08003f;
        public static final int search_by_desc_progress=0x7f08003e;
        public static final int search_by_title_back=0x7f080040;
        public static final int search_by_title_et=0x7f080041;
        public static final int search_by_title_lv=0x7f080043;
        public static final int search_by_title_progress=0x7f080042;
        public static final int splash_screen_image=0x7f080000;
        public static final int splash_screen_loading=0x7f080002;
        public static final int splash_screen_progress=0x7f080001;
        public static final int textView1=0x7f080004;
        public static final int webview=0x7f08003b;
        public static final int word_from_size=0x7f080047;
        public static final int word_screen_back=0x7f080044;
        public static final int word_screen_title=0x7f080045;
        public static final int word_screen_wv=0x7f080046;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int bookmark_list=0x7f030001;
        public static final int bookmark_screen=0x7f030002;
        public static final int details_screen=0x7f030003;
        public static final int dialog_view=0x7f030004;
        public static final int home_screen=0x7f030005;
        public static final int information_screen=0x7f030006;
        public static final int print_dialog=0x7f030007;
        public static final int search_by_desc=0x7f030008;
        public static final int search_by_title=0x7f030009;
        public static final int word_from_dic_screen=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int db_key=0x7f050008;
        public static final int error_copy_database=0x7f050003;
        public static final int hello_world=0x7f050002;
        public static final int info_screen_bottom=0x7f050004;
        public static final int info_screen_text1_1=0x7f050005;
        public static final int info_screen_text1_2=0x7f050006;
        public static final int info_screen_text1_3=0x7f050007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
