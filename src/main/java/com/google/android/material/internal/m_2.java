/*
 * Measures and caches the width of text drawn with a TextPaint styled from a TextAppearance, and
 * notifies a weakly held delegate when the style or font changes. h applies a new appearance and
 * marks the cache dirty, and f measures only while the cache is dirty. The font callback marks it
 * dirty again when an asynchronous font load ends.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TextAppearance;

public class m_2 {
    private WeakReference<b_2> e;
    private TextAppearance f;
    private float c;

    private final TextPaint a = new TextPaint(1);

    // Marks the cached width dirty and notifies the delegate once the font is resolved or fails.
    private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // A synchronous result arrives inside h's update calls, and h marks the cache dirty
            // and notifies right after, so returning here avoids doing both twice.
            if (fontResolvedSynchronously) {
                return;
            }
            m_2.this.d = true;
            b_2 textDrawableDelegate = m_2.this.e.get();
            if (textDrawableDelegate != null) {
                textDrawableDelegate.a();
            }
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            m_2.this.d = true;
            b_2 textDrawableDelegate = m_2.this.e.get();
            if (textDrawableDelegate != null) {
                textDrawableDelegate.a();
            }
        }
    };
    /**
     * Starts true so the first call to f measures. f clears it, and h, i or the callback set it
     * again.
     */
    private boolean d = true;

    public interface b_2 {
        int[] getState();

        void a();

        boolean onStateChange(int[] state);
    }

    public m_2(b_2 textDrawableDelegate) {
        this.e = new WeakReference<>(null);
        g(textDrawableDelegate);
    }

    private float c(CharSequence charSequence) {
        return charSequence == null ? 0.0f : this.a.measureText(charSequence, 0, charSequence.length());
    }

    public TextAppearance d() {
        return this.f;
    }

    public TextPaint e() {
        return this.a;
    }

    /**
     * The cache ignores str. f("120") measures and stores a width, and f("1200") then returns that
     * same width until i(true) or a style change marks the cache dirty.
     */
    public float f(String str) {
        if (!this.d) {
            return this.c;
        }
        float width = c(str);
        this.c = width;
        this.d = false;
        return width;
    }

    public void g(b_2 textDrawableDelegate) {
        this.e = new WeakReference<>(textDrawableDelegate);
    }

    public void h(TextAppearance textStyle, Context context) {
        // Compared by reference. A null appearance clears the style but still notifies the
        // delegate.
        if (this.f != textStyle) {
            this.f = textStyle;
            if (textStyle != null) {
                textStyle.updateMeasureState(context, this.a, this.b);
                b_2 textDrawableDelegate = this.e.get();
                if (textDrawableDelegate != null) {
                    this.a.drawableState = textDrawableDelegate.getState();
                }
                textStyle.updateDrawState(context, this.a, this.b);
                this.d = true;
            }
            b_2 textDrawableDelegate2 = this.e.get();
            if (textDrawableDelegate2 != null) {
                textDrawableDelegate2.a();
                textDrawableDelegate2.onStateChange(textDrawableDelegate2.getState());
            }
        }
    }

    public void i(boolean dirty) {
        this.d = dirty;
    }

    public void j(Context context) {
        this.f.updateDrawState(context, this.a, this.b);
    }
}
