package cn.daily.news.listen;

/** Stand-in for the audio player module's "play this" entry (a device, not rebuilt here). */
public class d_2 {
    public static void e(h.Item item, long time) {
        c_2.e().play(item, time);
    }
}
