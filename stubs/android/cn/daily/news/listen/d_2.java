package cn.daily.news.listen;

/** Stand-in for the audio player module's "play this" entry (a device, not rebuilt here). */
public class d_2 {
    /** Plays item, started at time (ms). */
    public static void e(h.Item item, long time) {
        c_2.e().play(item, time);
    }
}
