package app.databinding;

import android.view.View;

public class MinusButtonBinding2 extends ImageButtonBinding2 {
    private static final androidx.databinding.n_2.i_2 INCLUDES = null;
    /**
     * With no id table, only the root at index 0 is collected, matching the array size of 1.
     */
    private static final android.util.SparseIntArray VIEW_IDS = null;

    // pending rebind flags
    private long dirtyFlags = -1L;

    public MinusButtonBinding2(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.n_2.z(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }
    private MinusButtonBinding2(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cybelio.beatronome.buttons.MyImageButton) bindings[0]
        );
        // The root view is the image button itself. It carries the tag "minus" rather than a
        // cleared tag.
        this.imageButton.setTag("minus");
        M(root);
        w();
    }

    @Override
    protected void l() {
        // There is nothing to bind, so a pass only clears the bit set by w().
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean v() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
