/*
 * Abstract data binding base for an edit dialog layout. It holds final references to twelve views:
 * four buttons, two CheckableBinding and two SeekBarBinding sub-bindings, a spinner and three text
 * views. It also holds a TempoListener and a SetDialogModel variable. The constructor hands the
 * binding component, root view and observable field count to ViewDataBinding and stores each view
 * as given; the variables are written through the abstract setters and read back through the plain
 * getters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.ui.SetDialogModel;
import app.ui.TempoDialog.TempoListener;

public abstract class EditDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button5;
    @NonNull
    public final CheckableBinding checkableBind;
    @NonNull
    public final CheckableBinding checkbox2;
    @NonNull
    public final SeekBarBinding include;
    @NonNull
    public final SeekBarBinding include2;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView tvCurrentState;
    @NonNull
    public final TextView tvDialogTitle;
    @NonNull
    public final TextView tvNewState;
    /**
     * Both variables start as null and nothing in this class assigns them, so the getters return
     * null until a subclass setter stores a value.
     */
    protected TempoListener listener;
    protected SetDialogModel viewModel;
    protected EditDialogBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            Button button2,
            Button button3,
            Button button4,
            Button button5,
            CheckableBinding checkableBind,
            CheckableBinding checkbox2,
            SeekBarBinding include,
            SeekBarBinding include2,
            Spinner spinner,
            TextView tvCurrentState,
            TextView tvDialogTitle,
            TextView tvNewState
    ) {
        // localFieldCount goes unchanged to ViewDataBinding, which sizes its table of observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.checkableBind = checkableBind;
        this.checkbox2 = checkbox2;
        this.include = include;
        this.include2 = include2;
        this.spinner = spinner;
        this.tvCurrentState = tvCurrentState;
        this.tvDialogTitle = tvDialogTitle;
        this.tvNewState = tvNewState;
    }

    public abstract void setListener(@Nullable TempoListener listener);

    public abstract void setViewModel(@Nullable SetDialogModel viewModel);

    @Nullable
    public TempoListener getListener() {
        return listener;
    }

    @Nullable
    public SetDialogModel getViewModel() {
        return viewModel;
    }
}
