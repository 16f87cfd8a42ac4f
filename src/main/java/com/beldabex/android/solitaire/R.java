package com.beldabex.android.solitaire;

public final class R {
    public static final class id {
        public static final int solitaire=0x7f070141;
        public static final int solitaire_text=0x7f070142;
    }
    public static final class layout {
        public static final int solitaire_main=0x7f030087;
    }
    public static final class string {
        public static final int menu_newgame=0x7f0b00b0;
        public static final int menu_restart=0x7f0b00b1;
        public static final int win_text=0x7f0b00ce;
    }
}
