package com.example.myapp;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int aaa=0x7f020029;
        public static final int abxy=0x7f020000;
        public static final int abxy_a=0x7f020001;
        public static final int abxy_b=0x7f020002;
        public static final int abxy_x=0x7f020003;
        public static final int abxy_y=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int d=0x7f020006;
        public static final int f=0x7f020007;
        public static final int fangxiang=0x7f020008;
        public static final int fanhui=0x7f020009;
        public static final int fx_s=0x7f02000a;
        public static final int fx_x=0x7f02000b;
        public static final int fx_y=0x7f02000c;
        public static final int fx_z=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int kb=0x7f02000f;
        public static final int kb1=0x7f020010;
        public static final int list_line=0x7f020011;
        public static final int ll=0x7f020012;
        public static final int ll_l=0x7f020013;
        public static final int mmm=0x7f02002a;
        public static final int no=0x7f020014;
        public static final int pop_bg=0x7f020015;
        public static final int rr=0x7f020016;
        public static final int rr_r=0x7f020017;
        public static final int selectstart=0x7f020018;
        public static final int ss_k=0x7f020019;
        public static final int ss_x=0x7f02001a;
        public static final int textselector=0x7f02001b;
        public static final int wfh=0x7f02001c;
        public static final int wzy=0x7f02001d;
        public static final int xz=0x7f02001e;
        public static final int xzk=0x7f02001f;
        public static final int zhuye=0x7f020020;
        public static final int zuhe1=0x7f020021;
        public static final int zuhe1_1=0x7f020022;
        public static final int zuhe2=0x7f020023;
        public static final int zuhe2_2=0x7f020024;
        public static final int zuhe3=0x7f020025;
        public static final int zuhe3_3=0x7f020026;
        public static final int zuhe4=0x7f020027;
        public static final int zuhe4_4=0x7f020028;
    }
    public static final class id {
        public static final int Absolute=0x7f080000;
        public static final int abxy1=0x7f08000c;
        public static final int action_settings=0x7f080042;
        public static final int addr=0x7f08000f;
        public static final int button17=0x7f080028;
        public static final int button18=0x7f080029;
        public static final int button2=0x7f080016;
        public static final int button3=0x7f08001d;
        public static final int button33=0x7f080032;
        public static final int button4=0x7f08001e;
        public static final int button44=0x7f080033;
        public static final int button55=0x7f080034;
        public static final int button7=0x7f080017;
        public static final int button8=0x7f080018;
        public static final int button9=0x7f080019;
        public static final int checkbox1=0x7f08001a;
        public static final int checkbox2=0x7f08001b;
        public static final int checkbox3=0x7f08001c;
        public static final int editText00=0x7f08002b;
        public static final int editText1=0x7f080015;
        public static final int fangxiang1=0x7f08000b;
        public static final int guanyu_imagebutton=0x7f080024;
        public static final int guanyu_view=0x7f080025;
        public static final int imageView=0x7f080022;
        public static final int imageView118=0x7f080026;
        public static final int imagebutton=0x7f080035;
        public static final int imagebutton1=0x7f080003;
        public static final int imagebutton2=0x7f080004;
        public static final int list1=0x7f080036;
        public static final int ll1=0x7f08000d;
        public static final int log_view=0x7f080005;
        public static final int nob=0x7f080002;
        public static final int pop_t1=0x7f080037;
        public static final int pop_t2=0x7f080038;
        public static final int pop_t3=0x7f080039;
        public static final int pop_t4=0x7f08003a;
        public static final int pop_t5=0x7f08003b;
        public static final int pop_t6=0x7f08003c;
        public static final int rr1=0x7f080006;
        public static final int selectstart1=0x7f08000e;
        public static final int surface_view=0x7f080001;
        public static final int sz_image=0x7f080041;
        public static final int sz_sb=0x7f08003f;
        public static final int sz_sb1=0x7f080040;
        public static final int sz_text=0x7f08003d;
        public static final int sz_text1=0x7f08003e;
        public static final int textView=0x7f080023;
        public static final int textView00=0x7f08002a;
        public static final int textView1=0x7f080013;
        public static final int textView11=0x7f08002c;
        public static final int textView111=0x7f08001f;
        public static final int textView2=0x7f080014;
        public static final int textView22=0x7f08002d;
        public static final int textView222=0x7f080020;
        public static final int textView23=0x7f08002e;
        public static final int textView3=0x7f080027;
        public static final int textView33=0x7f08002f;
        public static final int textView333=0x7f080021;
        public static final int textView44=0x7f080030;
        public static final int textView55=0x7f080031;
        public static final int w_16bit=0x7f080011;
        public static final int w_32bit=0x7f080012;
        public static final int w_8bit=0x7f080010;
        public static final int zuhe1=0x7f080007;
        public static final int zuhe2=0x7f080009;
        public static final int zuhe3=0x7f08000a;
        public static final int zuhe4=0x7f080008;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int addr_suju=0x7f030001;
        public static final int cheats_main=0x7f030002;
        public static final int file=0x7f030003;
        public static final int guanyu=0x7f030004;
        public static final int loadsave=0x7f030005;
        public static final int mydialog=0x7f030006;
        public static final int oh_main=0x7f030007;
        public static final int pngload=0x7f030008;
        public static final int popuplayout=0x7f030009;
        public static final int shezhi=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Dialog=0x7f060002;
        public static final int pop_text_style=0x7f060003;
    }
}
