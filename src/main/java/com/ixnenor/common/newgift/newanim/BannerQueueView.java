/*
 * TextView that shows queued texts one at a time through its own message queue. The next task
 * polls one text, shows it and reposts itself after showTime. A poll that finds nothing hides the
 * view and clears running. enqueue posts next only when the view is started and idle, so texts
 * added during a run wait their turn.
 */
package com.ixnenor.common.newgift.newanim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * 横幅队列：start 之后把排队的文字一条条显示，每条 showTime 毫秒，没有了就隐藏；stop 清空
 */
public class BannerQueueView extends TextView {
    private final LinkedList<CharSequence> queue = new LinkedList<>();
    private final long showTime;
    private boolean started, running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            CharSequence text = queue.poll();
            // running stays true while texts remain, which stops enqueue from starting a second
            // chain.
            running = text != null;
            setVisibility(running ? VISIBLE : GONE);
            if (running) {
                setText(text);
                postDelayed(this, showTime);
            }
        }
    };

    public BannerQueueView(Context context, AttributeSet attrs, long showTime, int color) {
        super(context, attrs);
        this.showTime = showTime;
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(color);
        setPadding(16, 8, 16, 8);
        setVisibility(GONE);
    }

    public void start() {
        started = true;
        // Passing null adds nothing but begins showing any texts queued before start.
        enqueue(null);
    }

    protected void enqueue(CharSequence text) {
        if (text != null) {
            queue.add(text);
        }
        if (started && !running && !queue.isEmpty()) {
            // Set before posting, so a second enqueue in the same frame does not post next again.
            running = true;
            post(next);
        }
    }

    public void stop() {
        started = false;
        running = false;
        // Removes the pending next, so a text already on screen stays visible but nothing follows
        // it.
        removeCallbacks(next);
        queue.clear();
    }
}
