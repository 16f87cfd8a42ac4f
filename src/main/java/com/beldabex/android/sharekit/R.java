package com.beldabex.android.sharekit;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f02010f;
    }
    public static final class id {
        public static final int btn_account=0x7f070097;
        public static final int btn_logout=0x7f070098;
        public static final int btn_share=0x7f070096;
        public static final int testonia=0x7f070094;
        public static final int text=0x7f070095;
    }
    public static final class layout {
        public static final int main=0x7f030053;
        public static final int main_twitt=0x7f030054;
    }
    public static final class string {
        public static final int app_name=0x7f0b0031;
        public static final int bitly_apikey=0x7f0b003e;
        public static final int bitly_login=0x7f0b003f;
        public static final int facebook_app_id=0x7f0b0036;
        public static final int facebook_callback=0x7f0b0037;
        public static final int google_share_app_required=0x7f0b0041;
        public static final int google_share_title=0x7f0b0040;
        public static final int hello=0x7f0b0030;
        public static final int key_callback=0x7f0b002c;
        public static final int key_data_to_share=0x7f0b002e;
        public static final int key_facebook_callback=0x7f0b002b;
        public static final int key_image_to_share=0x7f0b002f;
        public static final int key_sharing_method=0x7f0b002d;
        public static final int key_twitter_callback=0x7f0b002a;
        public static final int news_error_while_authorizing=0x7f0b003c;
        public static final int news_error_while_requesting_authorization=0x7f0b003d;
        public static final int news_facebook=0x7f0b0006;
        public static final int news_facebook_post_successful=0x7f0b003a;
        public static final int news_facebook_post_unsuccessful=0x7f0b003b;
        public static final int news_mail=0x7f0b0007;
        public static final int news_twitt_successful=0x7f0b0038;
        public static final int news_twitt_unsuccessful=0x7f0b0039;
        public static final int news_twitter=0x7f0b0005;
        public static final int twitter_callback_news=0x7f0b0034;
        public static final int twitter_consumer_key_news=0x7f0b0032;
        public static final int twitter_consumer_sec_news=0x7f0b0033;
        public static final int twittpic_key_news=0x7f0b0035;
    }
}
