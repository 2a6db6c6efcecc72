/*
 * Binds the registration screen's views to fields on the target activity, wires five of those
 * views to the activity's single click handler, and clears the fields again on unbind. bind looks
 * up each view by id through the finder, casts it to the field's declared type, and stores it on
 * the target. The five clickable views (confirm, location row, outside-touch area, add-people
 * button and time row) all call target.onClick, which tells them apart by view id. unbind nulls
 * exactly the fields that bind assigned, so bind must run before the target reads any of them.
 */
package com.lorroza.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.app.R;

/**
 * The type parameter lets any subclass of ActivityRegist reuse this binder, since every assignment
 * goes through fields declared on ActivityRegist.
 */
public class ActivityRegist$$ViewBinder<T extends ActivityRegist> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string names the field or method the view serves, so a layout missing one
     * of these ids produces an error that says which member needed it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_regist_gotime, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.activity_regist_gotime, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.activity_regist_charge_type, "field 'mChargeType'");
        target.mChargeType = finder.castView(view, R.id.activity_regist_charge_type, "field 'mChargeType'");
        view = finder.findRequiredView(source, R.id.activity_regist_charge, "field 'mCharge'");
        target.mCharge = finder.castView(view, R.id.activity_regist_charge, "field 'mCharge'");
        view = finder.findRequiredView(source, R.id.activity_regist_golocation, "field 'mLocation'");
        target.mLocation = finder.castView(view, R.id.activity_regist_golocation, "field 'mLocation'");
        view = finder.findRequiredView(source, R.id.activity_regist_call_name, "field 'mCallName'");
        target.mCallName = finder.castView(view, R.id.activity_regist_call_name, "field 'mCallName'");
        view = finder.findRequiredView(source, R.id.activity_regist_call_phone, "field 'mCallPhone'");
        target.mCallPhone = finder.castView(view, R.id.activity_regist_call_phone, "field 'mCallPhone'");
        view = finder.findRequiredView(source, R.id.activity_regist_mark, "field 'mMark'");
        target.mMark = finder.castView(view, R.id.activity_regist_mark, "field 'mMark'");
        view = finder.findRequiredView(source, R.id.activity_regist_all_charge, "field 'mAllCharge'");
        target.mAllCharge = finder.castView(view, R.id.activity_regist_all_charge, "field 'mAllCharge'");
        // This view is the only one that is both stored in a field and given a listener, so its
        // lookup description names both the field and onClick.
        view = finder.findRequiredView(source, R.id.activity_regist_ok_regist, "field 'mOkRegist' and method 'onClick'");
        target.mOkRegist = finder.castView(view, R.id.activity_regist_ok_regist, "field 'mOkRegist'");
        // All of the target's click entry points go through DebouncingOnClickListener, which
        // filters out repeated clicks that arrive in quick succession before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_regist_location_list, "field 'mLocationListContainer'");
        target.mLocationListContainer = finder.castView(view, R.id.activity_regist_location_list, "field 'mLocationListContainer'");
        view = finder.findRequiredView(source, R.id.activity_regist_location_select, "field 'mLocationSelect'");
        target.mLocationSelect = finder.castView(view, R.id.activity_regist_location_select, "field 'mLocationSelect'");
        view = finder.findRequiredView(source, R.id.activity_regist_peopleitem_container, "field 'mPeopleitemContainer'");
        target.mPeopleitemContainer = finder.castView(view, R.id.activity_regist_peopleitem_container, "field 'mPeopleitemContainer'");
        view = finder.findRequiredView(source, R.id.activity_regist_activity_title, "field 'mActivityTitle'");
        target.mActivityTitle = finder.castView(view, R.id.activity_regist_activity_title, "field 'mActivityTitle'");
        // locationIcon and mContactContainer are declared as plain View, so the found view is
        // assigned without a cast.
        view = finder.findRequiredView(source, R.id.activity_regist_golocation_icon, "field 'locationIcon'");
        target.locationIcon = view;
        view = finder.findRequiredView(source, R.id.activity_regist_contact_container, "field 'mContactContainer'");
        target.mContactContainer = view;
        // Views that are bound only for clicks get no field; their listeners capture the target
        // directly and forward the clicked view.
        view = finder.findRequiredView(source, R.id.activity_regist_golocation_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_regist_location_select_touch_outside, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_regist_add_people, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_regist_gotime_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind remain attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.mTime = null;
        target.mChargeType = null;
        target.mCharge = null;
        target.mLocation = null;
        target.mCallName = null;
        target.mCallPhone = null;
        target.mMark = null;
        target.mAllCharge = null;
        target.mOkRegist = null;
        target.mLocationListContainer = null;
        target.mLocationSelect = null;
        target.mPeopleitemContainer = null;
        target.mActivityTitle = null;
        target.locationIcon = null;
        target.mContactContainer = null;
    }
}
