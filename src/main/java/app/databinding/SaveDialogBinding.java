/*
 * Binds a save dialog layout to a BarGroupListModel, observing its title, loading flag, selected
 * group index and nested bar group list as LiveData and pushing them into a text input and a
 * spinner. Observer callbacks and setModel only mark bits in dirtyFlags. executeBindings later
 * takes and clears those bits under the lock, re-reads just the LiveData groups whose bits are
 * set, moves observer registrations onto the current objects and updates the views. Two inverse
 * listeners write the user's text and spinner choice back into the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cybelio.beatronome.R;

import java.util.List;

import app.databinding.adapters.BarGroupSpinnerBindings;
import app.databinding.adapters.ViewVisibilityBindings;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.bar.BarGroup;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BarGroupListModel;

public class SaveDialogBinding extends SpinnerFormBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps the four views found by id to slots 3 to 6 of the bindings array; slots 0 to 2 hold the
     * root layout, text input and spinner, which this table does not list.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_dialog_title, 3);
        viewsWithIds.put(R.id.text_title, 4);
        viewsWithIds.put(R.id.btnCancel, 5);
        viewsWithIds.put(R.id.btn_save, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    // Writes the edited title back into the view model
    private InverseBindingListener titleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the current text in the model's title LiveData; with a null model or null
            // title LiveData the edit is not written anywhere.
            String title = TextViewBindingAdapter.getTextString(SaveDialogBinding.this.inputText);

            BarGroupListModel model = SaveDialogBinding.this.model;
            if ((model != null)) {
                MutableLiveData<String> modelName = model.getTitle();
                if ((modelName != null)) {
                    modelName.setValue(title);
                }
            }
        }
    };
    // Writes the spinner selection back into the view model
    private InverseBindingListener selectedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The value read from the spinner goes into the model's selected group index, with the
            // same null checks as the title listener.
            int selectedIndex = BarGroupSpinnerBindings.getSelectedGroupId(SaveDialogBinding.this.spinner);

            BarGroupListModel model = SaveDialogBinding.this.model;
            if ((model != null)) {
                MutableLiveData<Integer> modelIndex = model.getSelectedGroupIndex();
                if ((modelIndex != null)) {
                    modelIndex.setValue(selectedIndex);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 selected index, 0x2 title, 0x4 loading flag, 0x8 inner item list, 0x10 outer
     * items source, 0x20 model variable, 0x40 full rebind. Starts with every bit set; the
     * constructor's invalidateAll then replaces it with 0x40 alone.
     */
    private long dirtyFlags = -1L;

    public SaveDialogBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        // Seven slots are mapped: the root layout, the text input and spinner, and the four ids in
        // viewsWithIds; includes is null, so no included layouts are bound.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private SaveDialogBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // The 5 is the number of LiveData slots, ids 0 to 4, used by updateLiveDataRegistration;
        // each cast relies on its slot holding the view type named.
        super(
                bindingComponent,
                root,
                5,
                (Button) bindings[5],
                (Button) bindings[6],
                (TextInputEditText) bindings[1],
                (Spinner) bindings[2],
                (TextInputLayout) bindings[4],
                (TextView) bindings[3]
        );
        // Clears the tags of the three views not mapped by id, registers this binding on the root,
        // and marks everything dirty so the first executeBindings fills every view and attaches
        // the text watcher.
        this.inputText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spinner.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @NonNull Object object,
            int fieldId
    ) {
        // localFieldId is the slot given to updateLiveDataRegistration, so each case casts to the
        // LiveData type registered there; unknown slots report no change.
        return switch (localFieldId) {
            case 0 -> onChangeSelectedIndex((MutableLiveData<Integer>) object, fieldId);
            case 1 -> onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 2 -> onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3 -> onChangeItems((LiveData<List<BarGroup>>) object, fieldId);
            case 4 -> onChangeItemsSource((MutableLiveData<LiveData<List<BarGroup>>>) object, fieldId);
            default -> {
                yield false;
            }
        };
    }

    private boolean onChangeItemsSource(
            MutableLiveData<LiveData<List<BarGroup>>> modelItemsLive,
            int fieldId
    ) {
        // Only field id 0 marks the bit; any other id returns false, telling ViewDataBinding
        // nothing changed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(
            LiveData<List<BarGroup>> modelItems,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedIndex(
            MutableLiveData<Integer> modelGroupIndex,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(
            MutableLiveData<Boolean> modelLoading,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(
            MutableLiveData<String> modelName,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable BarGroupListModel viewModel) {
        // Bit 0x20 is in every read mask (0x79, 0x62, 0x64), so a new model re-reads and
        // re-registers all LiveData, but it is not 0x40, so the text watcher is not attached
        // again. Id 24 must match setVariable.
        this.model = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // variable declarations
        Integer selectedIndex = null;
        String title = null;
        boolean enabled = false;
        List<BarGroup> items = null;
        LiveData<Integer> groupIndex = null;
        LiveData<String> modelName = null;
        LiveData<Boolean> loading = null;
        LiveData<LiveData<List<BarGroup>>> itemsLive = null;
        LiveData<List<BarGroup>> items1 = null;

        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change arriving during binding sets
        // a fresh bit for another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BarGroupListModel viewModel = this.model;

        // Example: a title change sets only 0x2; 0x2 & 0x79 and 0x2 & 0x64 are both zero, so only
        // the title is re-read and only setText runs.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x79L) != 0) {
                if ((viewModel != null)) {
                    groupIndex = viewModel.getSelectedGroupIndex();
                    itemsLive = viewModel.getBarGroupsLive();
                }
                // Registration runs even with a null model, so a null LiveData here drops the
                // observer from the previous model's LiveData.
                this.updateLiveDataRegistration(0, groupIndex);
                this.updateLiveDataRegistration(4, itemsLive);

                if ((groupIndex != null)) {
                    selectedIndex = groupIndex.getValue();
                }
                if ((itemsLive != null)) {
                    items1 = itemsLive.getValue();
                }

                // The outer LiveData holds another LiveData; when the outer value is swapped
                // (0x10), the inner one is re-read and slot 3 moves onto it, so its later changes
                // set 0x8.
                this.updateLiveDataRegistration(3, items1);

                if ((items1 != null)) {
                    items = items1.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if ((viewModel != null)) {
                    modelName = viewModel.getTitle();
                }

                this.updateLiveDataRegistration(1, modelName);

                if ((modelName != null)) {
                    title = modelName.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if ((viewModel != null)) {
                    loading = viewModel.getLoadingFlag();
                }

                this.updateLiveDataRegistration(2, loading);

                if ((loading != null)) {
                    // safeUnbox turns a null Boolean into false, so a missing model or unset flag
                    // yields false.
                    enabled = ViewDataBinding.safeUnbox(loading.getValue());
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.inputText, title);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only the 0x40 bit attaches the watcher, so it is installed after invalidateAll, as
            // from the constructor, not on model or title changes.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, titleCallback);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewVisibilityBindings.applyVisibility(this.spinner, enabled);
        }
        if ((dirtyFlags & 0x79L) != 0) {
            // Items and selected index go in one call, with selectedCallback handed over so
            // spinner selections flow back to the model.
            BarGroupSpinnerBindings.populateBarGroups(this.spinner, items, selectedIndex, selectedCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing loses nothing, since 0x40 is in every mask.
            this.dirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setModel((BarGroupListModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
