package com.ads.control.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A text view that types its text one character at a time. Typing runs while the view's lifecycle
 * owner is started (TypedTextView_LifecycleAdapter calls onViewStarted/onViewStopped) and is not
 * paused with setTypingResumed(false); the count of characters shown survives a state save.
 */
public class TypedTextView extends AppCompatTextView implements LifecycleObserver {
    private static final long CHARACTER_DELAY_MS = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typedCount < typedText.length()) {
                typedCount++;
                setText(typedText.subSequence(0, typedCount));
                schedule();
            }
        }
    };
    private CharSequence typedText = "";
    private int typedCount;
    private boolean started;
    private boolean paused;

    public TypedTextView(Context context) {
        super(context);
    }

    public TypedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts typing text from its first character. */
    public void setTypedText(String text) {
        typedText = text == null ? "" : text;
        typedCount = 0;
        setText("");
        schedule();
    }

    /** The observer to add to the screen's lifecycle. */
    public LifecycleObserver getLifecycleObserver() {
        return this;
    }

    /** Resumes (true) or pauses (false) the typing. */
    public void setTypingResumed(boolean resume) {
        paused = !resume;
        schedule();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onViewStarted() {
        started = true;
        schedule();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onViewStopped() {
        started = false;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(typeNext);
        if (started && !paused && typedCount < typedText.length()) {
            handler.postDelayed(typeNext, CHARACTER_DELAY_MS);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.value = typedCount;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        typedCount = Math.min(saved.value, typedText.length());
        setText(typedText.subSequence(0, typedCount));
        schedule();
    }

    /** The typed character count; SavedStateCreator reads value after the base state. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public int value;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }
    }
}
