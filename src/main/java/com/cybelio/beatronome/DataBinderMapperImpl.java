/*
 * Looks up the Android data binding object for each of this app's layouts. A static table gives
 * each of 43 layout resources an internal id from 1 to 43. getDataBinder finds that id, then reads
 * the root view's tag string to choose the binding class; three layouts have a separate class for
 * landscape. A second static block uses reflection to build two more tables: tag string to layout
 * id, and BR field value to field name. getLayoutId and convertBrIdToString read those tables, and
 * collectDependencies hands the framework the library's base adapter mapper alongside this one.
 */
package com.cybelio.beatronome;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ButtonPlusBinding;
import app.databinding.ButtonPreviousBinding;
import app.databinding.ButtonEditBinding;
import app.databinding.NavDrawerContentBinding;
import app.databinding.NavDrawerAppBarImplBinding;
import app.databinding.BarCountBinding;
import app.databinding.LabelBinding;
import app.databinding.BarItemBindingImpl;
import app.databinding.BarItemSmallBinding;
import app.databinding.FabRecyclerBinding;
import app.databinding.ButtonMinusBinding;
import app.databinding.ButtonNewBinding;
import app.databinding.ButtonNextBinding;
import app.databinding.PlayTagButtonBinding;
import app.databinding.TapButtonViewBinding;
import app.databinding.HudBinding;
import app.databinding.ImageBgBinding;
import app.databinding.NavHostBinding;
import app.databinding.AboutDialogBindingImpl;
import app.databinding.TempoBindingImpl;
import app.databinding.PurchaseDialogBinding;
import app.databinding.SaveDialogBinding;
import app.databinding.TempoSettingsBinding;
import app.databinding.BeatControlsBinding;
import app.databinding.TitleLayoutBinding;
import app.databinding.NumberPickerPanelBinding;
import app.databinding.TabsLayoutBinding;
import app.databinding.OnboardingLayoutImpl;
import app.databinding.FragmentMainBindingImpl;
import app.databinding.FragmentMainBindingLandImpl;
import app.databinding.FragmentPracticeBindingImpl;
import app.databinding.FragmentPracticeBindingLandImpl;
import app.databinding.SingleImageBindingImpl;
import app.databinding.IntroSlideBindingImpl;
import app.databinding.IntroSlideBindingLandImpl;
import app.databinding.CheckBoxBinding;
import app.databinding.SubDropdownBinding;
import app.databinding.TimeLayoutBinding;
import app.databinding.SubViewPanelBinding;
import app.databinding.TempoBinding;
import app.databinding.SeekBarPanelBinding;
import app.databinding.MenuTitleBinding;
import app.databinding.TempoCardBinding;
import app.databinding.TextViewBinding;
import app.databinding.RepsLabelBinding;
import app.databinding.TouchLayoutBinding;

/**
 * Holds no instance state, and every lookup reads the static tables, so one instance can serve all
 * calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the internal ids switched on in getDataBinder.
    private static final SparseIntArray LAYOUT_IDS;

    static {
        // Sized for the 43 entries put below. The internal ids must stay in step with the case
        // labels in getDataBinder, because an id with no matching case falls to the default branch
        // and yields null.
        SparseIntArray sparseIntArray = new SparseIntArray(43);
        LAYOUT_IDS = sparseIntArray;
        sparseIntArray.put(R.layout.activity_main, 1);
        LAYOUT_IDS.put(R.layout.app_bar_nav_drawer, 2);
        LAYOUT_IDS.put(R.layout.bar_group_item, 3);
        LAYOUT_IDS.put(R.layout.bar_group_item_small, 4);
        LAYOUT_IDS.put(R.layout.bar_item, 5);
        LAYOUT_IDS.put(R.layout.bar_item_small, 6);
        LAYOUT_IDS.put(R.layout.bar_tab_fragment, 7);
        LAYOUT_IDS.put(R.layout.button_edit, 8);
        LAYOUT_IDS.put(R.layout.button_minus, 9);
        LAYOUT_IDS.put(R.layout.button_new, 10);
        LAYOUT_IDS.put(R.layout.button_next, 11);
        LAYOUT_IDS.put(R.layout.button_play, 12);
        LAYOUT_IDS.put(R.layout.button_plus, 13);
        LAYOUT_IDS.put(R.layout.button_previous, 14);
        LAYOUT_IDS.put(R.layout.button_tap, 15);
        LAYOUT_IDS.put(R.layout.cl_hud, 16);
        LAYOUT_IDS.put(R.layout.cl_vis, 17);
        LAYOUT_IDS.put(R.layout.content_nav_drawer, 18);
        LAYOUT_IDS.put(R.layout.dialog_about, 19);
        LAYOUT_IDS.put(R.layout.dialog_edit, 20);
        LAYOUT_IDS.put(R.layout.dialog_purchase, 21);
        LAYOUT_IDS.put(R.layout.dialog_save, 22);
        LAYOUT_IDS.put(R.layout.dialog_set, 23);
        LAYOUT_IDS.put(R.layout.dialog_tempo, 24);
        LAYOUT_IDS.put(R.layout.dialog_thank_you, 25);
        LAYOUT_IDS.put(R.layout.dialog_time, 26);
        LAYOUT_IDS.put(R.layout.fragment_bars, 27);
        LAYOUT_IDS.put(R.layout.fragment_intro, 28);
        LAYOUT_IDS.put(R.layout.fragment_main, 29);
        LAYOUT_IDS.put(R.layout.fragment_practice, 30);
        LAYOUT_IDS.put(R.layout.img_bg, 31);
        LAYOUT_IDS.put(R.layout.intro_slide, 32);
        LAYOUT_IDS.put(R.layout.ll_check, 33);
        LAYOUT_IDS.put(R.layout.ll_sub, 34);
        LAYOUT_IDS.put(R.layout.ll_time, 35);
        LAYOUT_IDS.put(R.layout.note_view, 36);
        LAYOUT_IDS.put(R.layout.rl_tempo, 37);
        LAYOUT_IDS.put(R.layout.seekbar_label_title, 38);
        LAYOUT_IDS.put(R.layout.sesh_item, 39);
        LAYOUT_IDS.put(R.layout.set_item, 40);
        LAYOUT_IDS.put(R.layout.text_countdown, 41);
        LAYOUT_IDS.put(R.layout.text_label_reps, 42);
        LAYOUT_IDS.put(R.layout.touch_view, 43);
    }

    /**
     * Returns a new one-element list on each call, holding the data binding library's base adapter
     * mapper, so the framework can also consult that mapper next to this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold, and no internal id is 0. So 0
        // here means the layout is not in the table, and the caller gets null rather than an
        // error.
        int internalId = LAYOUT_IDS.get(layoutId);
        if (internalId <= 0) {
            return null;
        }
        // The root view of each of these layouts carries a tag of the form layout/<name>_0 or
        // layout-land/<name>_0. For a known layout, a missing tag throws at once instead of
        // returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case calls equals on the constant string, so a tag that is not a String simply
        // fails the match. It then reaches the IllegalArgumentException, whose message names the
        // layout and echoes the tag received.
        switch (internalId) {
            case 1:
                if ("layout/activity_main_0".equals(tag)) {
                    return new NavDrawerContentBinding(dataBindingComponent, view);
                }
                // Every single-variant case ends this way: a tag naming some other layout lands
                // here, and so does a layout-land tag for a layout without a landscape class.
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 2:
                if ("layout/app_bar_nav_drawer_0".equals(tag)) {
                    return new NavDrawerAppBarImplBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_bar_nav_drawer is invalid. Received: " + tag);
            case 3:
                if ("layout/bar_group_item_0".equals(tag)) {
                    return new BarCountBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bar_group_item is invalid. Received: " + tag);
            case 4:
                if ("layout/bar_group_item_small_0".equals(tag)) {
                    return new LabelBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bar_group_item_small is invalid. Received: " + tag);
            case 5:
                if ("layout/bar_item_0".equals(tag)) {
                    return new BarItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bar_item is invalid. Received: " + tag);
            case 6:
                if ("layout/bar_item_small_0".equals(tag)) {
                    return new BarItemSmallBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bar_item_small is invalid. Received: " + tag);
            case 7:
                if ("layout/bar_tab_fragment_0".equals(tag)) {
                    return new FabRecyclerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bar_tab_fragment is invalid. Received: " + tag);
            case 8:
                if ("layout/button_edit_0".equals(tag)) {
                    return new ButtonEditBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_edit is invalid. Received: " + tag);
            case 9:
                if ("layout/button_minus_0".equals(tag)) {
                    return new ButtonMinusBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_minus is invalid. Received: " + tag);
            case 10:
                if ("layout/button_new_0".equals(tag)) {
                    return new ButtonNewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_new is invalid. Received: " + tag);
            case 11:
                if ("layout/button_next_0".equals(tag)) {
                    return new ButtonNextBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_next is invalid. Received: " + tag);
            case 12:
                if ("layout/button_play_0".equals(tag)) {
                    return new PlayTagButtonBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_play is invalid. Received: " + tag);
            case 13:
                if ("layout/button_plus_0".equals(tag)) {
                    return new ButtonPlusBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_plus is invalid. Received: " + tag);
            case 14:
                if ("layout/button_previous_0".equals(tag)) {
                    return new ButtonPreviousBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_previous is invalid. Received: " + tag);
            case 15:
                if ("layout/button_tap_0".equals(tag)) {
                    return new TapButtonViewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_tap is invalid. Received: " + tag);
            case 16:
                if ("layout/cl_hud_0".equals(tag)) {
                    return new HudBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cl_hud is invalid. Received: " + tag);
            case 17:
                if ("layout/cl_vis_0".equals(tag)) {
                    return new ImageBgBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cl_vis is invalid. Received: " + tag);
            case 18:
                if ("layout/content_nav_drawer_0".equals(tag)) {
                    return new NavHostBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for content_nav_drawer is invalid. Received: " + tag);
            case 19:
                if ("layout/dialog_about_0".equals(tag)) {
                    return new AboutDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_about is invalid. Received: " + tag);
            case 20:
                if ("layout/dialog_edit_0".equals(tag)) {
                    return new TempoBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit is invalid. Received: " + tag);
            case 21:
                if ("layout/dialog_purchase_0".equals(tag)) {
                    return new PurchaseDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_purchase is invalid. Received: " + tag);
            case 22:
                if ("layout/dialog_save_0".equals(tag)) {
                    return new SaveDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_save is invalid. Received: " + tag);
            case 23:
                if ("layout/dialog_set_0".equals(tag)) {
                    return new TempoSettingsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_set is invalid. Received: " + tag);
            case 24:
                if ("layout/dialog_tempo_0".equals(tag)) {
                    return new BeatControlsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_tempo is invalid. Received: " + tag);
            case 25:
                if ("layout/dialog_thank_you_0".equals(tag)) {
                    return new TitleLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_thank_you is invalid. Received: " + tag);
            case 26:
                if ("layout/dialog_time_0".equals(tag)) {
                    return new NumberPickerPanelBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_time is invalid. Received: " + tag);
            case 27:
                if ("layout/fragment_bars_0".equals(tag)) {
                    return new TabsLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bars is invalid. Received: " + tag);
            case 28:
                if ("layout/fragment_intro_0".equals(tag)) {
                    return new OnboardingLayoutImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
            // Example: R.layout.fragment_main maps to 29. The tag layout-land/fragment_main_0
            // builds FragmentMainBindingLandImpl, and layout/fragment_main_0 builds
            // FragmentMainBindingImpl. The two tags are distinct strings, so the order of the
            // checks does not change the result.
            case 29:
                if ("layout-land/fragment_main_0".equals(tag)) {
                    return new FragmentMainBindingLandImpl(dataBindingComponent, view);
                }
                if ("layout/fragment_main_0".equals(tag)) {
                    return new FragmentMainBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
            // Makes the same two-way choice as fragment_main, testing in the opposite order with
            // the same outcome.
            case 30:
                if ("layout/fragment_practice_0".equals(tag)) {
                    return new FragmentPracticeBindingImpl(dataBindingComponent, view);
                }
                if ("layout-land/fragment_practice_0".equals(tag)) {
                    return new FragmentPracticeBindingLandImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_practice is invalid. Received: " + tag);
            case 31:
                if ("layout/img_bg_0".equals(tag)) {
                    return new SingleImageBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for img_bg is invalid. Received: " + tag);
            case 32:
                // The binding class is chosen purely by tag, not by how the class is named. The
                // default folder maps to IntroSlideBindingImpl and layout-land maps to
                // IntroSlideBindingLandImpl.
                if ("layout/intro_slide_0".equals(tag)) {
                    return new IntroSlideBindingImpl(dataBindingComponent, view);
                }
                if ("layout-land/intro_slide_0".equals(tag)) {
                    return new IntroSlideBindingLandImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for intro_slide is invalid. Received: " + tag);
            case 33:
                if ("layout/ll_check_0".equals(tag)) {
                    return new CheckBoxBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ll_check is invalid. Received: " + tag);
            case 34:
                if ("layout/ll_sub_0".equals(tag)) {
                    return new SubDropdownBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ll_sub is invalid. Received: " + tag);
            case 35:
                if ("layout/ll_time_0".equals(tag)) {
                    return new TimeLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ll_time is invalid. Received: " + tag);
            case 36:
                if ("layout/note_view_0".equals(tag)) {
                    return new SubViewPanelBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for note_view is invalid. Received: " + tag);
            case 37:
                if ("layout/rl_tempo_0".equals(tag)) {
                    return new TempoBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for rl_tempo is invalid. Received: " + tag);
            case 38:
                if ("layout/seekbar_label_title_0".equals(tag)) {
                    return new SeekBarPanelBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for seekbar_label_title is invalid. Received: " + tag);
            case 39:
                if ("layout/sesh_item_0".equals(tag)) {
                    return new MenuTitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for sesh_item is invalid. Received: " + tag);
            case 40:
                if ("layout/set_item_0".equals(tag)) {
                    return new TempoCardBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_item is invalid. Received: " + tag);
            case 41:
                if ("layout/text_countdown_0".equals(tag)) {
                    return new TextViewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for text_countdown is invalid. Received: " + tag);
            case 42:
                if ("layout/text_label_reps_0".equals(tag)) {
                    return new RepsLabelBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for text_label_reps is invalid. Received: " + tag);
            case 43:
                if ("layout/touch_view_0".equals(tag)) {
                    return new TouchLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for touch_view is invalid. Received: " + tag);
            // Reached only for an internal id that has no case above.
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag of a root view ("layout/<name>_0" or "layout-land/<name>_0") back to its layout.
        if (tag == null) {
            // A null tag and an unknown tag both give 0. getDataBinder in turn maps layout id 0 to
            // null.
            return 0;
        }
        // Example: the second static block stored layout/bar_item_0 under R.layout.bar_item, so
        // that id comes back. layout-land/bar_item_0 was never stored and yields 0.
        Integer layoutId = LAYOUT_TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that matches no public field of BR.
        return BR_NAMES.get(localId);
    }

    /**
     * Declared after the first static block but initialised before the second, because static
     * initialisers run in source order. If these declarations moved below the second block, that
     * block would find them null when it fills them.
     */
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>();
    /**
     * Maps each BR field value to its field name; the reflection loop below fills it.
     */
    private static final android.util.SparseArray<String> BR_NAMES = new android.util.SparseArray<>();

    static {
        // Runs after the earlier block has filled LAYOUT_IDS, so each of the 43 layouts gets a
        // layout/<name>_0 key. Example: R.layout.cl_hud becomes layout/cl_hud_0.
        for (int i = 0; i < LAYOUT_IDS.size(); i++) {
            int layoutId = LAYOUT_IDS.keyAt(i);
            String name = "layout/" + layoutNameOf(layoutId) + "_0";
            LAYOUT_TAGS.put(name, layoutId);
        }
        // The loop builds only layout/ keys. The three layouts with landscape variants therefore
        // get their layout-land/ tags added by hand, each pointing at the same layout id as the
        // default tag.
        LAYOUT_TAGS.put("layout-land/fragment_main_0", R.layout.fragment_main);
        LAYOUT_TAGS.put("layout-land/fragment_practice_0", R.layout.fragment_practice);
        LAYOUT_TAGS.put("layout-land/intro_slide_0", R.layout.intro_slide);
        // Reads every public field of BR as a static int. If two fields share a value, the one
        // visited later overwrites the name, and Class.getFields returns fields in no fixed order.
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            try {
                BR_NAMES.put(field.getInt(null), field.getName());
            } catch (IllegalAccessException e) {
                // An access failure on a public field stops class initialisation with an unchecked
                // exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Scans every public field of R.layout for the one whose value equals layoutId, so building
     * the tag table costs one full scan for each entry in LAYOUT_IDS. Returns null when no field
     * matches, and the caller then concatenates that as the text null.
     */
    private static String layoutNameOf(int layoutId) {
        for (java.lang.reflect.Field field : R.layout.class.getFields()) {
            try {
                if (field.getInt(null) == layoutId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * Multi-root variant. It has no per-layout cases, so it never builds a binding. It returns
     * null for a null or empty array, an unknown layout, or a first view that carries a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a known layout whose first view has no tag, matching the single-view
        // method's rule that a view must be tagged.
        throw new RuntimeException("view must have a tag");
    }
}
