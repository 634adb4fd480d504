/*
 * Base binding for a card layout: it holds final references to the card, icon, title, subtitle and
 * a nested text binding, plus two bindable variables. A subclass implements both setters and
 * stores position and item in the protected fields that the getters here return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.bar.MetronomeState;

public abstract class CardItemBinding extends ViewDataBinding {
    public final CardView card;
    /**
     * Starts null and is written only by the subclass; getPosition returns it unchanged, the same
     * as getItem does for item.
     */
    protected Integer position;
    public final ImageView icon;
    public final SubViewTextBinding content;
    protected MetronomeState item;
    public final TextView titleText;
    public final TextView subtitleText;

    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView card, ImageView icon, SubViewTextBinding content, TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.icon = icon;
        this.content = content;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setPosition(Integer Position);

    public Integer getPosition() {
        return position;
    }

    public abstract void setItem(MetronomeState Item);

    public MetronomeState getItem() {
        return item;
    }
}
