/*
 * Holds ShareBean, a plain record of title, link, image URL and subtitle that ShareUtils.share
 * accepts.
 */
package com.pribevan.mvp.utils;

public class UMengToolsInit {
    public static class ShareBean {
        public String title;
        public String link;
        public String imageUrl;
        public String subtitle;

        public ShareBean(String title, String link, String imageUrl, String subtitle) {
            this.title = title;
            this.link = link;
            this.imageUrl = imageUrl;
            this.subtitle = subtitle;
        }
    }
}
