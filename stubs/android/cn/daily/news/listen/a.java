package cn.daily.news.listen;

/** Stand-in for the audio player module: a callback that does nothing until overridden. */
public abstract class a implements h.a {
    @Override
    public void f() {
    }

    @Override
    public void d(boolean playing) {
    }
}
