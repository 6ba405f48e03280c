/*
 * Response holder whose nested PackageInfo carries one boolean per item style. Any flag the parsed
 * data leaves unset stays false, which is Java's default for boolean fields.
 */
package com.pribevan.xsb_main.bean;

/** Whether each item style puts its title on top. */
public class NewsConfigResponse {
    public PackageInfo package_info;

    public static class PackageInfo {
        public boolean pics_style;
        public boolean group_big_img_style;
        public boolean activity_big_img_style;
        public boolean video_big_img_style;
        public boolean live_big_img_style;
        public boolean video_album_big_img_style;
    }
}
