/*
 * Concrete binding for the touch overlay layout, whose root is a TouchLayout with four ImageViews
 * found by resource id. It fills a five-slot array and passes the views to TouchOverlayBinding in
 * that class's parameter order, then keeps one dirty flag that bind passes only clear because the
 * layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.intro.TouchLayout;

public class TouchLayoutBinding extends TouchOverlayBinding  {

    @Nullable
    private final static androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @NonNull
    private final static SparseIntArray viewIdsSparse;

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        // Slots 1 to 4 hold the touchPoint, touchFinger, touchAR and touchAL views; slot 0 is the
        // root.
        viewIdsSparse = new SparseIntArray();
        viewIdsSparse.put(R.id.touchPoint, 1);
        viewIdsSparse.put(R.id.touchFinger, 2);
        viewIdsSparse.put(R.id.touchAR, 3);
        viewIdsSparse.put(R.id.touchAL, 4);
    }

    public TouchLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewIdsSparse));
    }

    private TouchLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base takes the views as AL, AR, finger, point, so the slots are passed in reverse: 4
        // becomes touchAlView, 3 touchArView, 2 touchFingerView and 1 touchPointView.
        super(bindingComponent, view, 0
                , (TouchLayout) bindings[0], (ImageView) bindings[4], (ImageView) bindings[3]
                , (ImageView) bindings[2], (ImageView) bindings[1]);
        this.touchLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
