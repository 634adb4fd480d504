/*
 * Binds a layout whose only bound view is the root MyImageButton and which has no variables or
 * expressions. Construction maps that one slot, clears the button's tag, tags the root and marks
 * the binding dirty. A later binding pass only clears that flag, so hasPendingBindings reports
 * true just between an invalidation and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

/**
 * Binding of button_plus: no variables, the only slot is the root button.
 */
public class ButtonPlusBinding extends ImageButtonBinding4 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * Starts at -1 so the object counts as pending before the constructor's invalidateAll replaces
     * it with 0x1.
     */
    private long dirtyFlags = -1L;

    public ButtonPlusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    private ButtonPlusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MyImageButton) bindings[0]);
        imageButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
