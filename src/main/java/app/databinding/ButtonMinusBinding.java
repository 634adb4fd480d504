/*
 * Maps the root button, clears its tag and keeps a one-bit pending flag. The constructor's
 * invalidateAll sets that flag and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cybelio.beatronome.buttons.MyImageButton;

/**
 * Binding with no observed LiveData: the local field count is 0 and only the root button is
 * mapped.
 */
public class ButtonMinusBinding extends PlusButtonBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x1. Any non-zero value reads
     * as pending.
     */
    private long dirtyFlags = -1L;

    public ButtonMinusBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        // One slot only: the root view, which is the button itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private ButtonMinusBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // The root view from slot 0 is passed up as the button. The local field count of 0 matches
        // the empty switch in onFieldChange.
        super(bindingComponent, root, 0, (MyImageButton) bindings[0]);
        // The tag is cleared after mapping, which leaves the button untagged.
        this.imageButton.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @NonNull Object object,
            int fieldId
    ) {
		// No observable slots exist, so no change ever requests a rebind.
		return switch (localFieldId) {
			default -> {
				yield false;
			}
		};
    }

    @Override
	protected void executeBindings() {
        // There is nothing to bind; the pass only clears the pending flag.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass pending, so hasPendingBindings reports true until executeBindings runs.
            this.dirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock, after the flag is set.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
