package cn.daily.news.listen;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio player module's manager (a device, not rebuilt here): it keeps the queue,
 * the current item and the callbacks; nothing is really played.
 */
public class c_2 {
    private static final c_2 instance = new c_2();
    private final List<h.Item> queue = new ArrayList<>();
    private final List<h.a> callbacks = new ArrayList<>();
    private int current = -1;
    /** When the current item was started (the time given to d_2.e). */
    public long startedAt;

    public static c_2 e() {
        return instance;
    }

    public h.Item g(int index) {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    /** The current index, -1 when nothing is playing. */
    public int m() {
        return current;
    }

    public void d(h.a callback) {
        callbacks.add(callback);
    }

    public void A(h.a callback) {
        callbacks.remove(callback);
    }

    void play(h.Item item, long time) {
        if (!queue.contains(item)) queue.add(item);
        current = queue.indexOf(item);
        startedAt = time;
        for (h.a callback : new ArrayList<>(callbacks)) callback.d(true);
    }

    /** Stops playing: the queue is cleared and every callback's f() runs. */
    public void stop() {
        queue.clear();
        current = -1;
        for (h.a callback : new ArrayList<>(callbacks)) callback.f();
    }
}
