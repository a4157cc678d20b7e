/*
 * Evaluates the plan-selection bindings of the in-app layout. From the active-plan string it
 * decides which of the weekly, monthly and yearly cards get blue or grey backgrounds and which
 * check markers show. setActive stores the string, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the dirty bits under the
 * object lock, compares the string once per plan, and applies all nine view properties together
 * whenever either bit was set. The views are looked up once in the constructor and kept in the
 * superclass fields.
 */
package com.mitadex.imageconverter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.mitadex.imageconverter.R;

public class ActivityInAppBindingImpl extends ActivityInAppBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids here fill slots 10 to 30. Slots 1 to 9 hold the plan cards, markers and outlines
        // that executeBindings writes to, and slot 0 holds the root, which gives the 31 slots
        // passed below.
        sViewsWithIds.put(R.id.close, 10);
        sViewsWithIds.put(R.id.tv, 11);
        sViewsWithIds.put(R.id.basic_price_tv, 12);
        sViewsWithIds.put(R.id.Tv, 13);
        sViewsWithIds.put(R.id.weekly_Price, 14);
        sViewsWithIds.put(R.id.discountWeekly, 15);
        sViewsWithIds.put(R.id.basic_price_tv2, 16);
        sViewsWithIds.put(R.id.Tv2, 17);
        sViewsWithIds.put(R.id.monthly_price, 18);
        sViewsWithIds.put(R.id.discountMonthly, 19);
        sViewsWithIds.put(R.id.basic_price_tv3, 20);
        sViewsWithIds.put(R.id.Tv3, 21);
        sViewsWithIds.put(R.id.yearly_Price, 22);
        sViewsWithIds.put(R.id.discountYearly, 23);
        sViewsWithIds.put(R.id.yearly_description, 24);
        sViewsWithIds.put(R.id.start, 25);
        sViewsWithIds.put(R.id.generate_tv, 26);
        sViewsWithIds.put(R.id.description, 27);
        sViewsWithIds.put(R.id.privacy, 28);
        sViewsWithIds.put(R.id.term, 29);
        sViewsWithIds.put(R.id.restore, 30);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityInAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityInAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example weeklyPlan
        // comes from slot 1 and yearlyPlan from slot 7.
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[21]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[20]
            , (ImageView) bindings[10]
            , (TextView) bindings[27]
            , (TextView) bindings[19]
            , (TextView) bindings[15]
            , (TextView) bindings[23]
            , (TextView) bindings[26]
            , (View) bindings[3]
            , (View) bindings[6]
            , (View) bindings[9]
            , (View) bindings[2]
            , (View) bindings[5]
            , (View) bindings[8]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[18]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (RelativeLayout) bindings[25]
            , (TextView) bindings[29]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[24]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[22]
            );
        // The views the expressions touch, and the root below, have their tags cleared after
        // mapping.
        this.isActive.setTag(null);
        this.isActive2.setTag(null);
        this.isActive3.setTag(null);
        this.isActiveOutline.setTag(null);
        this.isActiveOutline2.setTag(null);
        this.isActiveOutline3.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthlyPlan.setTag(null);
        this.weeklyPlan.setTag(null);
        this.yearlyPlan.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding bit; executeBindings tests it together with the active
                // bit 0x1 through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when all bits start set, until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the active string, the same id that setActive announces. A value that
        // is not a String throws ClassCastException, and any other id returns false with nothing
        // stored.
        if (1 == variableId) {
            setActive((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActive(@Nullable String Active) {
        // The field is written before the dirty bit, so a pass triggered by this bit reads the new
        // value.
        this.mActive = Active;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property id 1 that it changed, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setActive that arrives during
            // this pass sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; the three comparisons below all use this snapshot.
        String active = mActive;
        boolean activeEqualsYearly = false;
        boolean activeEqualsWeekly = false;
        boolean activeEqualsMonthly = false;
        int yearlyVisibility = 0;
        int weeklyVisibility = 0;
        int monthlyVisibility = 0;
        Drawable yearlyPlanBackground = null;
        Drawable weeklyPlanBackground = null;
        Drawable monthlyPlanBackground = null;
        Drawable yearlyOutlineBackground = null;
        Drawable weeklyOutlineBackground = null;
        Drawable monthlyOutlineBackground = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null every comparison stays false, so all three plans get grey backgrounds
                // and hidden markers.
                if (active != null) {
                    // read active.equals("yearly")
                    activeEqualsYearly = active.equals("yearly");
                    // read active.equals("weekly")
                    activeEqualsWeekly = active.equals("weekly");
                    // read active.equals("monthly")
                    activeEqualsMonthly = active.equals("monthly");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(activeEqualsYearly) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(activeEqualsWeekly) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(activeEqualsMonthly) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                // the selected plan gets blue outlines and a visible marker, the others grey ones
                if (activeEqualsYearly) {
                        // For example, with active "yearly", yearlyPlan gets blue_stoke_bg,
                        // isActiveOutline3 gets blue_stoke_circle and isActive3 becomes VISIBLE,
                        // while the weekly and monthly branches below take their grey, GONE side.
                        // Each drawable is resolved against the context of the view it will go on.
                        yearlyPlanBackground = AppCompatResources.getDrawable(yearlyPlan.getContext(), R.drawable.blue_stoke_bg);
                        yearlyVisibility = View.VISIBLE;
                        yearlyOutlineBackground = AppCompatResources.getDrawable(isActiveOutline3.getContext(), R.drawable.blue_stoke_circle);
                }
                else {
                        yearlyPlanBackground = AppCompatResources.getDrawable(yearlyPlan.getContext(), R.drawable.grey_stoke_bg);
                        // GONE rather than INVISIBLE, so the hidden marker takes no space in the
                        // layout.
                        yearlyVisibility = View.GONE;
                        yearlyOutlineBackground = AppCompatResources.getDrawable(isActiveOutline3.getContext(), R.drawable.grey_stoke_circle);
                }

                // Matching is exact and case-sensitive, so "Weekly" selects nothing.
                if (activeEqualsWeekly) {
                        weeklyVisibility = View.VISIBLE;
                        weeklyPlanBackground = AppCompatResources.getDrawable(weeklyPlan.getContext(), R.drawable.blue_stoke_bg);
                        weeklyOutlineBackground = AppCompatResources.getDrawable(isActiveOutline.getContext(), R.drawable.blue_stoke_circle);
                }
                else {
                        weeklyVisibility = View.GONE;
                        weeklyPlanBackground = AppCompatResources.getDrawable(weeklyPlan.getContext(), R.drawable.grey_stoke_bg);
                        weeklyOutlineBackground = AppCompatResources.getDrawable(isActiveOutline.getContext(), R.drawable.grey_stoke_circle);
                }

                if (activeEqualsMonthly) {
                        monthlyPlanBackground = AppCompatResources.getDrawable(monthlyPlan.getContext(), R.drawable.blue_stoke_bg);
                        monthlyOutlineBackground = AppCompatResources.getDrawable(isActiveOutline2.getContext(), R.drawable.blue_stoke_circle);
                        monthlyVisibility = View.VISIBLE;
                }
                else {
                        monthlyPlanBackground = AppCompatResources.getDrawable(monthlyPlan.getContext(), R.drawable.grey_stoke_bg);
                        monthlyOutlineBackground = AppCompatResources.getDrawable(isActiveOutline2.getContext(), R.drawable.grey_stoke_circle);
                        monthlyVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when bit 0x1 or 0x2 was set. Weekly drives isActive, isActiveOutline and
            // weeklyPlan; monthly drives the views ending in 2 and monthlyPlan; yearly drives the
            // views ending in 3 and yearlyPlan.
            this.isActive.setVisibility(weeklyVisibility);
            this.isActive2.setVisibility(monthlyVisibility);
            this.isActive3.setVisibility(yearlyVisibility);
            ViewBindingAdapter.setBackground(this.isActiveOutline, weeklyOutlineBackground);
            ViewBindingAdapter.setBackground(this.isActiveOutline2, monthlyOutlineBackground);
            ViewBindingAdapter.setBackground(this.isActiveOutline3, yearlyOutlineBackground);
            // ViewBindingAdapter.setBackground puts each chosen drawable on its card.
            ViewBindingAdapter.setBackground(this.monthlyPlan, monthlyPlanBackground);
            ViewBindingAdapter.setBackground(this.weeklyPlan, weeklyPlanBackground);
            ViewBindingAdapter.setBackground(this.yearlyPlan, yearlyPlanBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
