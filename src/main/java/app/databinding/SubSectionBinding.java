/*
 * Abstract data binding base for a sub-section layout, holding a SubLayout, a LinearLayout
 * dropdown container and a SubScrollView, plus a MainViewModel variable. Subclasses store the
 * model through the abstract setViewModel, and getViewModel returns the protected field, which
 * stays null until then.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.ui.viewmodel.MainViewModel;
import com.cybelio.beatronome.layouts.SubLayout;
import com.cybelio.beatronome.layouts.SubScrollView;

public abstract class SubSectionBinding extends ViewDataBinding {
    /**
     * Written by subclass setters; this class only reads it in the getter.
     */
    protected MainViewModel viewModel;
    public final SubLayout subLayout;
    @NonNull
    public final LinearLayout dropdownContainer;
    @NonNull
    public final SubScrollView scrollView;

    protected SubSectionBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            SubLayout subLayout,
            LinearLayout dropdownContainer,
            SubScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subLayout = subLayout;
        this.dropdownContainer = dropdownContainer;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }
}
