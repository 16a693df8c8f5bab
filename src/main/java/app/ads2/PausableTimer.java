package app.ads2;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be paused: onTick every interval ms, onFinish once
 * total ms have run (a total of -1 never finishes). Time spent paused does not count.
 */
public abstract class PausableTimer {
    private final long interval;
    private final long total;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsed;
    private boolean running;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            elapsed += interval;
            if (total >= 0 && elapsed >= total) {
                running = false;
                onFinish();
            } else {
                handler.postDelayed(this, interval);
                onTick();
            }
        }
    };

    public PausableTimer(long interval, long total) {
        this.interval = interval;
        this.total = total;
    }

    public abstract void onTick();

    public abstract void onFinish();

    public void start() {
        if (running || cancelled) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        start();
    }

    public void cancel() {
        cancelled = true;
        pause();
    }
}
