/*
 * Turns a layout resource id and its inflated root view into a data-binding object. The static
 * table `layoutIds` maps each `R.layout` id to a local case number from 1 to 63. The single-view
 * `getDataBinder` looks that number up, requires the root view to carry a tag, and checks the tag
 * against the exact string `"layout/<name>_0"` before building the matching binding. Many cases
 * just call a binding constructor with the component and view. The rest collect child views with
 * `ViewDataBinding.mapBindings`, build the binding, mark every flag dirty, clear the tags that
 * were read, register the binding on the root and call `invalidateAll`. `collectDependencies` adds
 * the base-adapters mapper, and the multi-view overload resolves nothing.
 */
package nz.torneren;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import adapters.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ScreenBinding;
import app.databinding.SingleViewBinding;
import app.databinding.GroupItemBinding;
import app.databinding.DeleteAccountBinding;
import app.databinding.ProgressActionsBinding;
import app.databinding.ItemBinding;
import app.databinding.ProgressBinding;
import app.databinding.GroupCheckItemBinding;
import app.databinding.NameLabelBinding;
import app.databinding.EditTrapBinding;
import app.databinding.TripCardBinding;
import app.databinding.EditTrapLocationBinding;
import app.databinding.TrapNameBinding;
import app.databinding.StrikeFormBinding;
import app.databinding.ProjectItemBinding;
import app.databinding.EditTrapBindingImpl;
import databinding.StrikeTypeOptionBinding;
import databinding.EditTrapCoordsBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.EditTrapLocationBinding2;
import app.databinding.GroupFilterBinding;
import app.databinding.RefreshableListBinding;
import app.databinding.BiteMarksFragmentBinding;
import app.databinding.PagerControlsBinding;
import app.databinding.ProgressBinding2;
import app.databinding.ProgressIndicatorBinding;
import app.databinding.ButtonCaptionBinding;
import app.databinding.LoginFragmentBinding;
import app.databinding.CardLayoutBinding;
import app.databinding.MapControlsBinding;
import app.databinding.VideoTextureBinding;
import app.databinding.PermissionPromptBinding;
import app.databinding.TrapDetailBinding;
import app.databinding.TitleIncludeBinding;
import app.databinding.ImageButtonBinding;
import app.databinding.ImageActionItemBinding;
import app.databinding.ActionBarBindingImpl;
import app.databinding.SignInFormBinding;
import app.databinding.ConfirmButtonBindingImpl;
import app.databinding.ItemListBinding;
import app.databinding.SyncStatusBinding;
import app.databinding.CameraPreviewBinding;
import app.databinding.ProjectsListBinding;
import app.databinding.HeaderBindingImpl;
import app.databinding.DatePickerBinding;
import app.databinding.CalendarBinding;
import app.databinding.CardBindingImpl;
import app.databinding.TextureViewBinding;
import app.databinding.SignupBinding;
import app.databinding.WebViewBinding;
import app.databinding.FragmentAddTrapIntroBinding;
import databinding.SuccessBindingImpl;
import app.databinding.FragmentScanBinding;
import app.databinding.FragmentTestFireBinding;
import databinding.TrapSuccessBinding;
import databinding.TransferTrapsSuccessBinding;
import databinding.InductionPageBinding;
import app.databinding.InstantTextBinding;
import databinding.GasLowActivityBinding;
import app.databinding.SubtitleTextBinding;
import app.databinding.InstantLabelBinding;
import databinding.LureLowActivityBinding;
import app.databinding.AccountDetailBinding;
import databinding.StrikeActivityBinding;


/**
 * Every method here is final and the table is static, so one lookup path serves every caller.
 * Adding a layout takes three matching edits: a constant, a `put` in the static block, and a case
 * in the switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These local case numbers must equal the literal values stored in `layoutIds` below, because
     * the `put` calls use bare numbers rather than these constants. Renumbering one side only
     * would send a layout to the wrong case.
     */
    private static final int LAYOUT_ACTIVITYADDTRAP = 1;
    private static final int LAYOUT_ACTIVITYHOME = 2;
    private static final int LAYOUT_FRAGMENTACCEPTINVITATION = 3;
    private static final int LAYOUT_FRAGMENTADDTRAPACTIVATING = 4;
    private static final int LAYOUT_FRAGMENTADDTRAPADDC20 = 5;
    private static final int LAYOUT_FRAGMENTADDTRAPCHECKSTABILITY = 6;
    private static final int LAYOUT_FRAGMENTADDTRAPCHOOSEGROUP = 7;
    private static final int LAYOUT_FRAGMENTADDTRAPDETECTORCARDS = 8;
    private static final int LAYOUT_FRAGMENTADDTRAPFAILED = 9;
    private static final int LAYOUT_FRAGMENTADDTRAPIMAGEINSTRUCTION = 10;
    private static final int LAYOUT_FRAGMENTADDTRAPINSTRUCTION = 11;
    private static final int LAYOUT_FRAGMENTADDTRAPINTRO = 12;
    private static final int LAYOUT_FRAGMENTADDTRAPSCAN = 13;
    private static final int LAYOUT_FRAGMENTADDTRAPSUCCESS = 14;
    private static final int LAYOUT_FRAGMENTCHIRPINFO = 15;
    private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 16;
    private static final int LAYOUT_FRAGMENTDELETEACCOUNTCONFIRMATION = 17;
    private static final int LAYOUT_FRAGMENTEDITNEWTRAP = 18;
    private static final int LAYOUT_FRAGMENTEDITNEWTRAPLOCATION = 19;
    private static final int LAYOUT_FRAGMENTEDITSTRIKE = 20;
    private static final int LAYOUT_FRAGMENTEDITTRAP = 21;
    private static final int LAYOUT_FRAGMENTEDITTRAPCOORDS = 22;
    private static final int LAYOUT_FRAGMENTEDITTRAPLOCATION = 23;
    private static final int LAYOUT_FRAGMENTGROUPFILTER = 24;
    private static final int LAYOUT_FRAGMENTGROUPS = 25;
    private static final int LAYOUT_FRAGMENTIDENTIFYBITEMARKS = 26;
    private static final int LAYOUT_FRAGMENTINDUCTION = 27;
    private static final int LAYOUT_FRAGMENTJOINPROJECT = 28;
    private static final int LAYOUT_FRAGMENTJOINPROJECTSUCCESS = 29;
    private static final int LAYOUT_FRAGMENTLOGIN = 30;
    private static final int LAYOUT_FRAGMENTMAP = 31;
    private static final int LAYOUT_FRAGMENTNOBITEMARKS = 32;
    private static final int LAYOUT_FRAGMENTPASSWORDRESET = 33;
    private static final int LAYOUT_FRAGMENTPASSWORDRESETSUCCESS = 34;
    private static final int LAYOUT_FRAGMENTPROJECT = 35;
    private static final int LAYOUT_FRAGMENTPROJECTS = 36;
    private static final int LAYOUT_FRAGMENTREPLACEGAS = 37;
    private static final int LAYOUT_FRAGMENTREPLACELURE = 38;
    private static final int LAYOUT_FRAGMENTSIGNUP = 39;
    private static final int LAYOUT_FRAGMENTTERMS = 40;
    private static final int LAYOUT_FRAGMENTTESTFIRESUCCESS = 41;
    private static final int LAYOUT_FRAGMENTTESTFIREWAIT = 42;
    private static final int LAYOUT_FRAGMENTTRANSFERTRAPSSUCCESS = 43;
    private static final int LAYOUT_FRAGMENTTRAP = 44;
    private static final int LAYOUT_VIEWADDTRAPGROUPSGROUP = 45;
    private static final int LAYOUT_VIEWBITEMARK = 46;
    private static final int LAYOUT_VIEWGROUPFILTERGROUP = 47;
    private static final int LAYOUT_VIEWGROUPFILTERPROJECT = 48;
    private static final int LAYOUT_VIEWGROUPSGROUP = 49;
    private static final int LAYOUT_VIEWGROUPSPROJECT = 50;
    private static final int LAYOUT_VIEWINDUCTIONPAGE = 51;
    private static final int LAYOUT_VIEWPROJECTSPROJECT = 52;
    private static final int LAYOUT_VIEWSTRIKETYPEOPTION = 53;
    private static final int LAYOUT_VIEWTITLE = 54;
    private static final int LAYOUT_VIEWTRAPACTIVITY = 55;
    private static final int LAYOUT_VIEWTRAPACTIVITYGASCHANGED = 56;
    private static final int LAYOUT_VIEWTRAPACTIVITYGASLOW = 57;
    private static final int LAYOUT_VIEWTRAPACTIVITYLASTSYNCED = 58;
    private static final int LAYOUT_VIEWTRAPACTIVITYLURECHANGED = 59;
    private static final int LAYOUT_VIEWTRAPACTIVITYLURELOW = 60;
    private static final int LAYOUT_VIEWTRAPACTIVITYSETUP = 61;
    private static final int LAYOUT_VIEWTRAPACTIVITYSTRIKE = 62;
    /**
     * The highest case number, 63, equals the count of entries and the initial capacity given to
     * `layoutIds`.
     */
    private static final int LAYOUT_VIEWTRAPDETAILS = 63;

    /**
     * The table is keyed by `R.layout` id. `SparseIntArray.get` returns 0 for an absent key, and
     * no entry uses 0, so a result of 0 always means the layout is not handled here.
     */
    public static final SparseIntArray layoutIds;

    static {
        // A capacity of 63 matches the 63 `put` calls, so the array does not need to grow while
        // the table is filled.
        layoutIds = new SparseIntArray(63);
        // Example: the id of `R.layout.activity_add_trap` is stored with value 1. `getDataBinder`
        // then enters the `LAYOUT_ACTIVITYADDTRAP` case for a view inflated from that layout.
        layoutIds.put(R.layout.activity_add_trap, 1);
        layoutIds.put(R.layout.activity_home, 2);
        layoutIds.put(R.layout.fragment_accept_invitation, 3);
        layoutIds.put(R.layout.fragment_add_trap_activating, 4);
        layoutIds.put(R.layout.fragment_add_trap_add_c20, 5);
        layoutIds.put(R.layout.fragment_add_trap_check_stability, 6);
        layoutIds.put(R.layout.fragment_add_trap_choose_group, 7);
        layoutIds.put(R.layout.fragment_add_trap_detector_cards, 8);
        layoutIds.put(R.layout.fragment_add_trap_failed, 9);
        layoutIds.put(R.layout.fragment_add_trap_image_instruction, 10);
        layoutIds.put(R.layout.fragment_add_trap_instruction, 11);
        layoutIds.put(R.layout.fragment_add_trap_intro, 12);
        layoutIds.put(R.layout.fragment_add_trap_scan, 13);
        layoutIds.put(R.layout.fragment_add_trap_success, 14);
        layoutIds.put(R.layout.fragment_chirp_info, 15);
        layoutIds.put(R.layout.fragment_delete_account, 16);
        layoutIds.put(R.layout.fragment_delete_account_confirmation, 17);
        layoutIds.put(R.layout.fragment_edit_new_trap, 18);
        layoutIds.put(R.layout.fragment_edit_new_trap_location, 19);
        layoutIds.put(R.layout.fragment_edit_strike, 20);
        layoutIds.put(R.layout.fragment_edit_trap, 21);
        layoutIds.put(R.layout.fragment_edit_trap_coords, 22);
        layoutIds.put(R.layout.fragment_edit_trap_location, 23);
        layoutIds.put(R.layout.fragment_group_filter, 24);
        // The list-style layouts such as `fragment_groups` and `fragment_projects` get consecutive
        // numbers like the rest. Order in this block has no meaning beyond keeping keys and
        // numbers aligned with the constants.
        layoutIds.put(R.layout.fragment_groups, 25);
        layoutIds.put(R.layout.fragment_identify_bite_marks, 26);
        layoutIds.put(R.layout.fragment_induction, 27);
        layoutIds.put(R.layout.fragment_join_project, 28);
        layoutIds.put(R.layout.fragment_join_project_success, 29);
        layoutIds.put(R.layout.fragment_login, 30);
        layoutIds.put(R.layout.fragment_map, 31);
        layoutIds.put(R.layout.fragment_no_bite_marks, 32);
        layoutIds.put(R.layout.fragment_password_reset, 33);
        layoutIds.put(R.layout.fragment_password_reset_success, 34);
        layoutIds.put(R.layout.fragment_project, 35);
        layoutIds.put(R.layout.fragment_projects, 36);
        layoutIds.put(R.layout.fragment_replace_gas, 37);
        layoutIds.put(R.layout.fragment_replace_lure, 38);
        layoutIds.put(R.layout.fragment_signup, 39);
        layoutIds.put(R.layout.fragment_terms, 40);
        layoutIds.put(R.layout.fragment_test_fire_success, 41);
        layoutIds.put(R.layout.fragment_test_fire_wait, 42);
        layoutIds.put(R.layout.fragment_transfer_traps_success, 43);
        layoutIds.put(R.layout.fragment_trap, 44);
        // Entries from 45 on are the `view_` layouts, used for items and sub-views rather than
        // whole screens. They share the same lookup and tag checks.
        layoutIds.put(R.layout.view_add_trap_groups_group, 45);
        layoutIds.put(R.layout.view_bite_mark, 46);
        layoutIds.put(R.layout.view_group_filter_group, 47);
        layoutIds.put(R.layout.view_group_filter_project, 48);
        layoutIds.put(R.layout.view_groups_group, 49);
        layoutIds.put(R.layout.view_groups_project, 50);
        layoutIds.put(R.layout.view_induction_page, 51);
        layoutIds.put(R.layout.view_projects_project, 52);
        layoutIds.put(R.layout.view_strike_type_option, 53);
        layoutIds.put(R.layout.view_title, 54);
        layoutIds.put(R.layout.view_trap_activity, 55);
        layoutIds.put(R.layout.view_trap_activity_gas_changed, 56);
        layoutIds.put(R.layout.view_trap_activity_gas_low, 57);
        layoutIds.put(R.layout.view_trap_activity_last_synced, 58);
        layoutIds.put(R.layout.view_trap_activity_lure_changed, 59);
        layoutIds.put(R.layout.view_trap_activity_lure_low, 60);
        layoutIds.put(R.layout.view_trap_activity_setup, 61);
        layoutIds.put(R.layout.view_trap_activity_strike, 62);
        // The last `put` closes the table. Any `R.layout` id missing from it falls through
        // `getDataBinder` and yields null.
        layoutIds.put(R.layout.view_trap_details, 63);
    }

    /**
     * Returns one dependency mapper, the data-binding library's base-adapters mapper. The runtime
     * can then consult it for layouts and adapters that this table does not cover.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new mapper instance is created on every call. Nothing is cached in this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one inflated root view. The flow is: table lookup, tag presence
     * check, switch on the case number, exact tag comparison, then construction. An unknown layout
     * returns null. A known layout with a missing tag throws `RuntimeException`, and one with a
     * mismatched tag throws `IllegalArgumentException`.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id absent from the table gives 0 here. That skips the whole switch and reaches
        // `return null`.
        int localizedLayoutId = layoutIds.get(layoutId);
        // The tag check sits inside this branch, so an untagged view from an unknown layout does
        // not throw. It simply gets null.
        if(localizedLayoutId > 0) {
            // The root's plain tag holds the layout marker string. The binding itself is stored
            // under a separate keyed tag, which is why both `setTag(null)` and keyed `setTag`
            // appear in the cases below.
            Object tag = view.getTag();
            if(tag == null) {
                // Reached only for a layout this mapper knows. It means the view was not inflated
                // with its binding markers, or its tag was already cleared by an earlier binding.
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one exact string. A tag with another suffix or
            // layout name, for example `"layout/activity_add_trap_1"`, fails the comparison and
            // throws.
            switch(localizedLayoutId) {
                // Binds `activity_add_trap` by mapping two slots: index 0 is the root container
                // and index 1 is a progress indicator.
                case  LAYOUT_ACTIVITYADDTRAP: {
                    // The call is on the literal string, so a non-matching object of any type
                    // returns false instead of throwing, and the case's own exception is used.
                    if ("layout/activity_add_trap_0".equals(tag)) {
                        // The count 2 sizes the returned array, one slot per recorded view.
                        // Passing null for both the include table and the id table means only
                        // tagged views are collected.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
                        ConstraintLayout container = (ConstraintLayout) bindings[0];
                        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) bindings[1];
                        ProgressIndicatorBinding binding = new ProgressIndicatorBinding(component, view, container, progressIndicator);
                        // Setting every bit of the dirty mask marks each bound expression as
                        // changed, so the first pass of bindings writes all of them.
                        binding.dirtyFlags = -1L;
                        // `ensureBindingComponentIsNotNull` fails when no binding component was
                        // supplied. This layout uses adapters from `BindingAdapters`, so a null
                        // component would otherwise break only later, during binding.
                        binding.ensureBindingComponentIsNotNull(BindingAdapters.class);
                        // Clears the marker tags that `mapBindings` read. Index 0 is the root, so
                        // the root's layout tag is cleared as well, and passing this same view
                        // here again would hit the missing-tag exception.
                        binding.container.setTag(null);
                        binding.progressIndicator.setTag(null);
                        // Registers the binding on its root view.
                        view.setTag(2131361980, binding);
                        // Schedules the first full binding pass. It comes last so that all fields,
                        // tags and the root registration are in place before any expression runs.
                        binding.invalidateAll();
                        return binding;
                    }
                    // The error message names the layout and echoes the received tag, which lets a
                    // mismatch between inflated layout and requested id be traced.
                    throw new IllegalArgumentException("The tag for activity_add_trap is invalid. Received: " + tag);
                }
                // Binds `activity_home`. Four slots are mapped, but only the root container
                // reaches the binding constructor.
                case  LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        // The fourth argument is the view-id table taken from `CardLayoutBinding`.
                        // `mapBindings` uses such a table to place views that have ids but no
                        // binding marker into fixed indices.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, CardLayoutBinding.viewsWithIds);
                        ConstraintLayout container = (ConstraintLayout) bindings[0];
                        // The casts check the view types of the inflated layout.
                        ComposeView composeView2 = (ComposeView) bindings[2];
                        ComposeView composeView3 = (ComposeView) bindings[3];
                        // The fragment container sits at index 1 and the two compose views at
                        // indices 2 and 3. These positions come from the id table passed above.
                        FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[1];
                        // This binding receives only the root container. The other views are
                        // looked up here only through the casts.
                        CardLayoutBinding binding = new CardLayoutBinding(component, view, container);
                        // Unlike the `activity_add_trap` case, no binding-component check follows,
                        // so this layout does not require a non-null component.
                        binding.dirtyFlags = -1L;
                        binding.container.setTag(null);
                        // The same keyed registration as in the first case. It stores the binding
                        // on the root without touching the plain tag that was just cleared.
                        view.setTag(2131361980, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                // Here, as in every case below whose tag matches and which only calls a
                // constructor, the mapping, dirty flags and registration are left to that
                // constructor.
                case  LAYOUT_FRAGMENTACCEPTINVITATION: {
                    if ("layout/fragment_accept_invitation_0".equals(tag)) {
                        return new ProgressActionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_accept_invitation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPACTIVATING: {
                    if ("layout/fragment_add_trap_activating_0".equals(tag)) {
                        // `fragment_add_trap_activating` becomes a `VideoTextureBinding` with no
                        // extra work in this method.
                        return new VideoTextureBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_activating is invalid. Received: " + tag);
                }
                // Binds `fragment_add_trap_add_c20`, which includes a title layout. Its slot 1
                // therefore holds a nested binding object rather than a plain view.
                case  LAYOUT_FRAGMENTADDTRAPADDC20: {
                    if ("layout/fragment_add_trap_add_c20_0".equals(tag)) {
                        // Passing `includedLayout` as the include table makes `mapBindings`
                        // inflate-bind the included layout and store that binding at its index.
                        // `includedViewIds` places the remaining id-only views.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, TitleIncludeBinding.includedLayout, TitleIncludeBinding.includedViewIds);
                        ComposeView composeView = (ComposeView) bindings[2];
                        // The cast to `ImageButtonBinding` at index 1 is the included title's own
                        // binding. It is passed to the outer binding's constructor.
                        ImageButtonBinding title = (ImageButtonBinding) bindings[1];
                        TitleIncludeBinding binding = new TitleIncludeBinding(component, view, title);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Links the included title binding to this binding.
                        ViewDataBinding includedBinding = (ImageButtonBinding) binding.content;
                        if (includedBinding != null) {
                            // `setContainedBinding` makes the outer binding drive the included
                            // one, so its rebinds and lifecycle reach the title as well.
                            binding.setContainedBinding(includedBinding);
                        }
                        // `setRootTag` registers the binding on the root view, which serves the
                        // same lookup purpose as the keyed `setTag` calls in other cases.
                        binding.setRootTag(view);
                        // Runs after the contained binding is linked, so the first full pass
                        // reaches the included title as well.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_add_c20 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPCHECKSTABILITY: {
                    if ("layout/fragment_add_trap_check_stability_0".equals(tag)) {
                        // Constructor-only case. The class name carries an `Impl` suffix, and
                        // construction goes through it directly.
                        return new ActionBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_check_stability is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPCHOOSEGROUP: {
                    if ("layout/fragment_add_trap_choose_group_0".equals(tag)) {
                        // Group choosing for a new trap becomes an `ItemListBinding`. No component
                        // check is made here.
                        return new ItemListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_choose_group is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPDETECTORCARDS: {
                    if ("layout/fragment_add_trap_detector_cards_0".equals(tag)) {
                        return new CameraPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_detector_cards is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPFAILED: {
                    if ("layout/fragment_add_trap_failed_0".equals(tag)) {
                        // The failure screen is built by `HeaderBindingImpl`'s constructor alone.
                        return new HeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_failed is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPIMAGEINSTRUCTION: {
                    if ("layout/fragment_add_trap_image_instruction_0".equals(tag)) {
                        return new CardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_image_instruction is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPINSTRUCTION: {
                    if ("layout/fragment_add_trap_instruction_0".equals(tag)) {
                        return new TextureViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_instruction is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPINTRO: {
                    if ("layout/fragment_add_trap_intro_0".equals(tag)) {
                        // The intro screen has a binding class of its own name. Like its
                        // neighbours, it relies on the constructor for all setup.
                        return new FragmentAddTrapIntroBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_intro is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPSCAN: {
                    if ("layout/fragment_add_trap_scan_0".equals(tag)) {
                        return new FragmentScanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADDTRAPSUCCESS: {
                    if ("layout/fragment_add_trap_success_0".equals(tag)) {
                        // This class comes from the `databinding` package rather than
                        // `app.databinding`. The import list must keep both packages in step with
                        // these cases.
                        return new TrapSuccessBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_trap_success is invalid. Received: " + tag);
                }
                // Binds `fragment_chirp_info` with 13 slots: the root plus twelve text views at
                // indices 1 to 12.
                case  LAYOUT_FRAGMENTCHIRPINFO: {
                    if ("layout/fragment_chirp_info_0".equals(tag)) {
                        // The id table from `ScreenBinding` puts the twelve text views at fixed
                        // indices. A layout change that moves them would make these casts fail.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, ScreenBinding.viewsWithIds);
                        TextView text5 = (TextView) bindings[5];
                        TextView text12 = (TextView) bindings[12];
                        TextView text11 = (TextView) bindings[11];
                        TextView text2 = (TextView) bindings[2];
                        TextView text3 = (TextView) bindings[3];
                        // Of the twelve casts, only indices 2, 3 and 1 are passed on, in that
                        // order. For example, `bindings[2]` becomes the first text argument, which
                        // the tag-clearing lines below reach as `primaryText`.
                        TextView text1 = (TextView) bindings[1];
                        TextView text6 = (TextView) bindings[6];
                        TextView text8 = (TextView) bindings[8];
                        TextView text10 = (TextView) bindings[10];
                        TextView text4 = (TextView) bindings[4];
                        TextView text9 = (TextView) bindings[9];
                        TextView text7 = (TextView) bindings[7];
                        ScreenBinding binding = new ScreenBinding(component, view, text2, text3, text1);
                        binding.dirtyFlags = -1L;
                        // The component check applies here because this screen binds through
                        // `BindingAdapters`.
                        binding.ensureBindingComponentIsNotNull(BindingAdapters.class);
                        ((LinearLayout) bindings[0]).setTag(null);
                        // Only the three bound text views have their marker tags cleared. The nine
                        // views reached through the id table are not touched.
                        binding.primaryText.setTag(null);
                        binding.secondaryText.setTag(null);
                        binding.headerText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_chirp_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELETEACCOUNT: {
                    if ("layout/fragment_delete_account_0".equals(tag)) {
                        // Account deletion maps to `DeleteAccountBinding` by constructor alone.
                        return new DeleteAccountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELETEACCOUNTCONFIRMATION: {
                    if ("layout/fragment_delete_account_confirmation_0".equals(tag)) {
                        // The confirmation step becomes a `ProgressBinding`, distinct from
                        // `ProgressBinding2` used for joining a project.
                        return new ProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delete_account_confirmation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITNEWTRAP: {
                    if ("layout/fragment_edit_new_trap_0".equals(tag)) {
                        // `fragment_edit_new_trap` uses `EditTrapBinding`, while
                        // `fragment_edit_trap` below uses `EditTrapBindingImpl`. The two screens
                        // get different classes.
                        return new EditTrapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_new_trap is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITNEWTRAPLOCATION: {
                    if ("layout/fragment_edit_new_trap_location_0".equals(tag)) {
                        // The new-trap location screen and the edit-trap location screen map to
                        // two different classes, `EditTrapLocationBinding` here and
                        // `EditTrapLocationBinding2` below.
                        return new EditTrapLocationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_new_trap_location is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITSTRIKE: {
                    if ("layout/fragment_edit_strike_0".equals(tag)) {
                        return new StrikeFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_strike is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITTRAP: {
                    if ("layout/fragment_edit_trap_0".equals(tag)) {
                        return new EditTrapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_trap is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITTRAPCOORDS: {
                    if ("layout/fragment_edit_trap_coords_0".equals(tag)) {
                        // `EditTrapCoordsBinding` is imported from the `databinding` package.
                        return new EditTrapCoordsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_trap_coords is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITTRAPLOCATION: {
                    if ("layout/fragment_edit_trap_location_0".equals(tag)) {
                        return new EditTrapLocationBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_trap_location is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGROUPFILTER: {
                    if ("layout/fragment_group_filter_0".equals(tag)) {
                        return new GroupFilterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_group_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGROUPS: {
                    if ("layout/fragment_groups_0".equals(tag)) {
                        // The groups screen is a `RefreshableListBinding`.
                        return new RefreshableListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_groups is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTIDENTIFYBITEMARKS: {
                    if ("layout/fragment_identify_bite_marks_0".equals(tag)) {
                        return new BiteMarksFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_identify_bite_marks is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINDUCTION: {
                    if ("layout/fragment_induction_0".equals(tag)) {
                        // The induction screen becomes a `PagerControlsBinding`, and its pages use
                        // `InductionPageBinding` in case 51.
                        return new PagerControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_induction is invalid. Received: " + tag);
                }
                // Binds `fragment_join_project` with a single mapped slot, the root.
                case  LAYOUT_FRAGMENTJOINPROJECT: {
                    if ("layout/fragment_join_project_0".equals(tag)) {
                        // The array is read only at index 0, to clear the root's marker tag.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
                        // This class takes its arguments in a different order, with a leading 0
                        // before the view and component. A constructor change in that class must
                        // be matched here.
                        ProgressBinding2 binding = new ProgressBinding2(0, view, component);
                        // This binding names its mask `mDirtyFlags` rather than `dirtyFlags`.
                        // Setting it to -1 still marks every expression dirty.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        // No component check is made, so a null component is accepted for this
                        // layout.
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_join_project is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTJOINPROJECTSUCCESS: {
                    if ("layout/fragment_join_project_success_0".equals(tag)) {
                        // Join success maps to `ButtonCaptionBinding` by constructor alone.
                        return new ButtonCaptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_join_project_success is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGIN: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new LoginFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAP: {
                    if ("layout/fragment_map_0".equals(tag)) {
                        // The map screen becomes a `MapControlsBinding`.
                        return new MapControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOBITEMARKS: {
                    if ("layout/fragment_no_bite_marks_0".equals(tag)) {
                        return new PermissionPromptBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_no_bite_marks is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPASSWORDRESET: {
                    if ("layout/fragment_password_reset_0".equals(tag)) {
                        // Password reset maps to `SignInFormBinding`, and its success page to
                        // `ConfirmButtonBindingImpl`.
                        return new SignInFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_password_reset is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPASSWORDRESETSUCCESS: {
                    if ("layout/fragment_password_reset_success_0".equals(tag)) {
                        return new ConfirmButtonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_password_reset_success is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROJECT: {
                    if ("layout/fragment_project_0".equals(tag)) {
                        return new SyncStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_project is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROJECTS: {
                    if ("layout/fragment_projects_0".equals(tag)) {
                        // The projects screen and its item layout, `view_projects_project` in case
                        // 52, use separate binding classes.
                        return new ProjectsListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_projects is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREPLACEGAS: {
                    if ("layout/fragment_replace_gas_0".equals(tag)) {
                        // The gas and lure replacement screens map to two different classes, a
                        // `DatePickerBinding` here and a `CalendarBinding` below.
                        return new DatePickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_replace_gas is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREPLACELURE: {
                    if ("layout/fragment_replace_lure_0".equals(tag)) {
                        return new CalendarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_replace_lure is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNUP: {
                    if ("layout/fragment_signup_0".equals(tag)) {
                        return new SignupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTERMS: {
                    if ("layout/fragment_terms_0".equals(tag)) {
                        // The terms screen becomes a `WebViewBinding`.
                        return new WebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTESTFIRESUCCESS: {
                    if ("layout/fragment_test_fire_success_0".equals(tag)) {
                        // `SuccessBindingImpl` is imported from the `databinding` package, unlike
                        // the wait screen's binding below.
                        return new SuccessBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_test_fire_success is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTESTFIREWAIT: {
                    if ("layout/fragment_test_fire_wait_0".equals(tag)) {
                        return new FragmentTestFireBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_test_fire_wait is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRANSFERTRAPSSUCCESS: {
                    if ("layout/fragment_transfer_traps_success_0".equals(tag)) {
                        return new TransferTrapsSuccessBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transfer_traps_success is invalid. Received: " + tag);
                }
                // Binds `fragment_trap`: a frame root at index 0 with one compose view at index 1.
                case  LAYOUT_FRAGMENTTRAP: {
                    if ("layout/fragment_trap_0".equals(tag)) {
                        // The id table is `SingleViewBinding.viewIdMap`. It places the compose
                        // view at index 1 even though that view carries no binding marker.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, SingleViewBinding.viewIdMap);
                        ComposeView composeView = (ComposeView) bindings[1];
                        // Only the compose view is handed to the binding. The root is reached only
                        // to clear its tag.
                        SingleViewBinding binding = new SingleViewBinding(component, view, composeView);
                        binding.dirtyFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        // No `BindingAdapters` check precedes this, so a null component is
                        // accepted.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_trap is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWADDTRAPGROUPSGROUP: {
                    if ("layout/view_add_trap_groups_group_0".equals(tag)) {
                        // Item layouts from here on are bound one view at a time, in the same way
                        // as the screens.
                        return new GroupItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_add_trap_groups_group is invalid. Received: " + tag);
                }
                // Binds `view_bite_mark` with six slots: the root, two images at indices 2 and 3,
                // and three text views at indices 1, 4 and 5.
                case  LAYOUT_VIEWBITEMARK: {
                    if ("layout/view_bite_mark_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, ItemBinding.viewsWithIds);
                        ImageView image2 = (ImageView) bindings[2];
                        TextView text4 = (TextView) bindings[4];
                        ImageView image3 = (ImageView) bindings[3];
                        TextView text5 = (TextView) bindings[5];
                        TextView text1 = (TextView) bindings[1];
                        // The images at 2 and 3 and the text at 1 are kept, in the order image2,
                        // image3, text1. The texts at 4 and 5 are only type-checked.
                        ItemBinding binding = new ItemBinding(component, view, image2, image3, text1);
                        binding.dirtyFlags = -1L;
                        // Required because this item binds through `BindingAdapters`. A null
                        // component fails here rather than midway through the first binding pass.
                        binding.ensureBindingComponentIsNotNull(BindingAdapters.class);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The three kept views have their marker tags cleared. The two id-only
                        // texts are left as they were.
                        binding.primaryImage.setTag(null);
                        binding.secondaryImage.setTag(null);
                        binding.titleText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_bite_mark is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWGROUPFILTERGROUP: {
                    if ("layout/view_group_filter_group_0".equals(tag)) {
                        return new GroupCheckItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_group_filter_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWGROUPFILTERPROJECT: {
                    if ("layout/view_group_filter_project_0".equals(tag)) {
                        // The project row in the group filter is a `NameLabelBinding`, while the
                        // group row above is a `GroupCheckItemBinding`.
                        return new NameLabelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_group_filter_project is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWGROUPSGROUP: {
                    if ("layout/view_groups_group_0".equals(tag)) {
                        return new TripCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_groups_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWGROUPSPROJECT: {
                    if ("layout/view_groups_project_0".equals(tag)) {
                        // `view_groups_project` maps to `TrapNameBinding`.
                        return new TrapNameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_groups_project is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWINDUCTIONPAGE: {
                    if ("layout/view_induction_page_0".equals(tag)) {
                        return new InductionPageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_induction_page is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPROJECTSPROJECT: {
                    if ("layout/view_projects_project_0".equals(tag)) {
                        return new ProjectItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_projects_project is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSTRIKETYPEOPTION: {
                    if ("layout/view_strike_type_option_0".equals(tag)) {
                        // `StrikeTypeOptionBinding` comes from the `databinding` package.
                        return new StrikeTypeOptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_strike_type_option is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTITLE: {
                    if ("layout/view_title_0".equals(tag)) {
                        // `view_title` maps to `ImageActionItemBinding` by constructor alone.
                        return new ImageActionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
                }
                // Binds `view_trap_activity`, whose root is itself the recycler view.
                case  LAYOUT_VIEWTRAPACTIVITY: {
                    if ("layout/view_trap_activity_0".equals(tag)) {
                        // With one slot and index 0 being the root, the recycler view taken here
                        // is the root view itself.
                        RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                        RecyclerListBinding binding = new RecyclerListBinding(component, view, recyclerView);
                        binding.mDirtyFlags = -1L;
                        // Clearing the recycler view's tag clears the root's layout marker. The
                        // keyed registration on the next line stores the binding under a separate
                        // key and is unaffected.
                        binding.list.setTag(null);
                        view.setTag(2131361980, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity is invalid. Received: " + tag);
                }
                // Binds `view_trap_activity_gas_changed`: text at 1, image at 2, text at 3. Only
                // the first text is passed on.
                case  LAYOUT_VIEWTRAPACTIVITYGASCHANGED: {
                    if ("layout/view_trap_activity_gas_changed_0".equals(tag)) {
                        // The id table is named `sViewsWithIds` in this class, not `viewsWithIds`.
                        // It puts the image and second text at indices 2 and 3.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, InstantTextBinding.sViewsWithIds);
                        TextView text1 = (TextView) bindings[1];
                        ImageView image2 = (ImageView) bindings[2];
                        TextView text3 = (TextView) bindings[3];
                        InstantTextBinding binding = new InstantTextBinding(component, view, text1);
                        binding.mDirtyFlags = -1L;
                        // This row binds through `BindingAdapters`, so the component must be
                        // non-null.
                        binding.ensureBindingComponentIsNotNull(BindingAdapters.class);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The text from index 1 is reached again as `dateText` to clear its
                        // marker.
                        binding.dateText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_gas_changed is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTRAPACTIVITYGASLOW: {
                    if ("layout/view_trap_activity_gas_low_0".equals(tag)) {
                        return new GasLowActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_gas_low is invalid. Received: " + tag);
                }
                // `view_trap_activity_last_synced` has the same three-view shape as the
                // gas-changed row but makes no component check.
                case  LAYOUT_VIEWTRAPACTIVITYLASTSYNCED: {
                    if ("layout/view_trap_activity_last_synced_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, SubtitleTextBinding.sViewsWithIds);
                        TextView text1 = (TextView) bindings[1];
                        ImageView image2 = (ImageView) bindings[2];
                        TextView text3 = (TextView) bindings[3];
                        SubtitleTextBinding binding = new SubtitleTextBinding(component, view, text1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The kept text is exposed as `titleText` in this class.
                        binding.titleText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_last_synced is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTRAPACTIVITYLURECHANGED: {
                    if ("layout/view_trap_activity_lure_changed_0".equals(tag)) {
                        // The lure-changed row repeats the gas-changed pattern with
                        // `InstantLabelBinding` and its own id table.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, InstantLabelBinding.sViewsWithIds);
                        TextView text1 = (TextView) bindings[1];
                        ImageView image2 = (ImageView) bindings[2];
                        TextView text3 = (TextView) bindings[3];
                        InstantLabelBinding binding = new InstantLabelBinding(component, view, text1);
                        binding.mDirtyFlags = -1L;
                        binding.ensureBindingComponentIsNotNull(BindingAdapters.class);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The kept text is exposed here as `timestampText`.
                        binding.timestampText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_lure_changed is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTRAPACTIVITYLURELOW: {
                    if ("layout/view_trap_activity_lure_low_0".equals(tag)) {
                        // `LureLowActivityBinding` and `GasLowActivityBinding` both come from the
                        // `databinding` package and are built by constructor alone.
                        return new LureLowActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_lure_low is invalid. Received: " + tag);
                }
                // Binds `view_trap_activity_setup` with five slots: texts at 1, 2 and 4 and an
                // image at 3.
                case  LAYOUT_VIEWTRAPACTIVITYSETUP: {
                    if ("layout/view_trap_activity_setup_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, AccountDetailBinding.sViewsWithIds);
                        TextView text4 = (TextView) bindings[4];
                        TextView text2 = (TextView) bindings[2];
                        ImageView image3 = (ImageView) bindings[3];
                        TextView text1 = (TextView) bindings[1];
                        // The constructor takes index 2 before index 1. It later exposes them as
                        // `nameText` and `balanceText`, so swapping the arguments would swap what
                        // those fields hold.
                        AccountDetailBinding binding = new AccountDetailBinding(component, view, text2, text1);
                        binding.mDirtyFlags = -1L;
                        // This row binds through `BindingAdapters`, so a null component fails
                        // here.
                        binding.ensureBindingComponentIsNotNull(BindingAdapters.class);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.nameText.setTag(null);
                        binding.balanceText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_setup is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTRAPACTIVITYSTRIKE: {
                    if ("layout/view_trap_activity_strike_0".equals(tag)) {
                        // Strike entries in the activity list become `StrikeActivityBinding`, from
                        // the `databinding` package.
                        return new StrikeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_trap_activity_strike is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTRAPDETAILS: {
                    if ("layout/view_trap_details_0".equals(tag)) {
                        // The last case, `view_trap_details`, becomes a `TrapDetailBinding`. It is
                        // the 63rd case, matching the table's last entry.
                        return new TrapDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_trap_details is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in the table. Every known layout either returns
        // from its case or throws.
        return null;
    }

    /**
     * The multi-root overload builds no binding for any layout. It returns null for an empty
     * array, throws for a known layout whose first view lacks a tag, and returns null otherwise.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns before indexing, so `views[0]` is never read out of range.
        if (views.length == 0) {
            return null;
        }
        // Only the first view's tag is examined. Any further views in the array are not checked.
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Even a known layout with a tagged first view ends here with null.
        return null;
    }
}
