/*
 * Binds a fixed source id into an ordinary click listener, so the handler's one method can branch
 * on that id.
 */
package app.listeners;

import android.view.View;

/**
 * A click listener that hands each click to its handler together with the id of the source it
 * was made for, so one binding can serve several clickable views.
 */
public final class ClickDispatcher implements View.OnClickListener {
    private final ClickHandler handler;
    /**
     * Fixed at construction and passed with every click, whatever the clicked view's own id is.
     */
    private final int sourceId;

    public ClickDispatcher(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
