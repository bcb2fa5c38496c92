/*
 * Collects 26 child views of the activity_card_reader layout under a ConstraintLayout root: a
 * banner pager with an indicator, buttons, nested layouts, three untyped View fields, a
 * ConstraintLayout Group, a RecyclerView, image and text views, and a ProgressBar. inflate turns
 * the layout into a view tree and hands its root to bind. bind walks the ids in alphabetical
 * order, one lookup per field, and at the first absent id throws a NullPointerException carrying
 * that id's resource name. Only when all 26 are present does bind cast the root and call the
 * private constructor, so every public field of a returned holder is non-null. The fields are
 * final and set once, and the holder keeps no other state.
 */
package com.xiaomi.mimobile.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mimobile.business.AppResourceIds;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

public final class ActivityCardReaderBinding implements RootViewHolder {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind only checks that a view with id banner_view exists and can be cast; it configures
     * nothing, so any setup of this pager and of indicatorView falls to the code using the holder.
     */
    @NonNull
    public final BannerViewPager bannerView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView btnVerify;

    /**
     * Both connectContainer and idcardReadGuide are nested ConstraintLayouts found by id, distinct
     * from the private root.
     */
    @NonNull
    public final ConstraintLayout connectContainer;

    /**
     * divBluetooth, divIdcardGuide and divReadCard are stored as plain View, so bind applies no
     * cast to them and only checks that they are present.
     */
    @NonNull
    public final View divBluetooth;

    @NonNull
    public final View divIdcardGuide;

    @NonNull
    public final View divReadCard;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final LinearLayout idcardInfoContainer;

    /**
     * An androidx ConstraintLayout Group is a helper that applies visibility and elevation to the
     * views it references, so changing it changes several views at once instead of drawing
     * anything itself.
     */
    @NonNull
    public final Group idcardInfoGroup;

    @NonNull
    public final ConstraintLayout idcardReadGuide;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final ImageView ivBluetooth;

    @NonNull
    public final ImageView ivIdcardIcon;

    @NonNull
    public final ImageView ivIdcardReadGuide;

    /**
     * bind attaches no adapter or layout manager, so this RecyclerView shows nothing until one is
     * set.
     */
    @NonNull
    public final RecyclerView recyclerViewDevices;

    @NonNull
    public final TextView tvBluetoothSub;

    @NonNull
    public final TextView tvBluetoothTitle;

    @NonNull
    public final TextView tvConnectTip;

    @NonNull
    public final TextView tvIdcardConfirmTip;

    @NonNull
    public final TextView tvIdcardGuideTitle;

    @NonNull
    public final TextView tvIdcardMsgTip;

    @NonNull
    public final TextView tvIdcardNo;

    @NonNull
    public final TextView tvReconnect;

    @NonNull
    public final TextView tvValidate;

    /**
     * vProgress is the last field and the last lookup in bind, so reaching it means the other 25
     * were found.
     */
    @NonNull
    public final ProgressBar vProgress;

    /**
     * The argument order matches the field order. Because many parameters share the TextView type,
     * swapping two of them would still compile but bind views to the wrong fields.
     */
    private ActivityCardReaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerViewPager bannerView, @NonNull TextView btnNext,
            @NonNull TextView btnVerify, @NonNull ConstraintLayout connectContainer,
            @NonNull View divBluetooth, @NonNull View divIdcardGuide, @NonNull View divReadCard,
            @NonNull LinearLayout headerContainer, @NonNull LinearLayout idcardInfoContainer,
            @NonNull Group idcardInfoGroup, @NonNull ConstraintLayout idcardReadGuide,
            @NonNull IndicatorView indicatorView, @NonNull ImageView ivBluetooth,
            @NonNull ImageView ivIdcardIcon, @NonNull ImageView ivIdcardReadGuide,
            @NonNull RecyclerView recyclerViewDevices, @NonNull TextView tvBluetoothSub,
            @NonNull TextView tvBluetoothTitle, @NonNull TextView tvConnectTip,
            @NonNull TextView tvIdcardConfirmTip, @NonNull TextView tvIdcardGuideTitle,
            @NonNull TextView tvIdcardMsgTip, @NonNull TextView tvIdcardNo,
            @NonNull TextView tvReconnect, @NonNull TextView tvValidate,
            @NonNull ProgressBar vProgress) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.btnNext = btnNext;
        this.btnVerify = btnVerify;
        this.connectContainer = connectContainer;
        this.divBluetooth = divBluetooth;
        this.divIdcardGuide = divIdcardGuide;
        this.divReadCard = divReadCard;
        this.headerContainer = headerContainer;
        this.idcardInfoContainer = idcardInfoContainer;
        this.idcardInfoGroup = idcardInfoGroup;
        this.idcardReadGuide = idcardReadGuide;
        this.indicatorView = indicatorView;
        this.ivBluetooth = ivBluetooth;
        this.ivIdcardIcon = ivIdcardIcon;
        this.ivIdcardReadGuide = ivIdcardReadGuide;
        this.recyclerViewDevices = recyclerViewDevices;
        this.tvBluetoothSub = tvBluetoothSub;
        this.tvBluetoothTitle = tvBluetoothTitle;
        this.tvConnectTip = tvConnectTip;
        this.tvIdcardConfirmTip = tvIdcardConfirmTip;
        this.tvIdcardGuideTitle = tvIdcardGuideTitle;
        this.tvIdcardMsgTip = tvIdcardMsgTip;
        this.tvIdcardNo = tvIdcardNo;
        this.tvReconnect = tvReconnect;
        this.tvValidate = tvValidate;
        this.vProgress = vProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCardReaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent is available to turn the root's layout attributes
        // into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCardReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always done by addView below, not by the inflater. A non-null parent still
        // lets the inflater derive layout params for the root, and a true flag with a null parent
        // throws in addView.
        View root = inflater.inflate(AppResourceIds.layout.activity_card_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCardReaderBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The label marks the block that holds all 26 lookups; each break jumps past the return to
        // the exception code, with id still set to the failed lookup. For example, if tv_reconnect
        // is absent, the 23 lookups before it succeed, tv_validate and v_progress are never tried,
        // and the message ends in :id/tv_reconnect.
        missingId: {
            id = AppResourceIds.id.banner_view;
            BannerViewPager bannerView = (BannerViewPager) ViewUtils.findDescendantById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = AppResourceIds.id.btn_next;
            TextView btnNext = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = AppResourceIds.id.btn_verify;
            TextView btnVerify = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (btnVerify == null) {
                break missingId;
            }

            id = AppResourceIds.id.connect_container;
            ConstraintLayout connectContainer = (ConstraintLayout) ViewUtils.findDescendantById(rootView, id);
            if (connectContainer == null) {
                break missingId;
            }

            id = AppResourceIds.id.div_bluetooth;
            // Unlike most lookups, the result is used as returned, so any view class under
            // div_bluetooth is accepted.
            View divBluetooth = ViewUtils.findDescendantById(rootView, id);
            if (divBluetooth == null) {
                break missingId;
            }

            id = AppResourceIds.id.div_idcard_guide;
            View divIdcardGuide = ViewUtils.findDescendantById(rootView, id);
            if (divIdcardGuide == null) {
                break missingId;
            }

            id = AppResourceIds.id.div_read_card;
            View divReadCard = ViewUtils.findDescendantById(rootView, id);
            if (divReadCard == null) {
                break missingId;
            }

            id = AppResourceIds.id.header_container;
            LinearLayout headerContainer = (LinearLayout) ViewUtils.findDescendantById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = AppResourceIds.id.idcard_info_container;
            LinearLayout idcardInfoContainer = (LinearLayout) ViewUtils.findDescendantById(rootView, id);
            if (idcardInfoContainer == null) {
                break missingId;
            }

            id = AppResourceIds.id.idcard_info_group;
            // A Group is found like any view, by id; a view of another class under
            // idcard_info_group fails the cast with a ClassCastException before the null check
            // runs.
            Group idcardInfoGroup = (Group) ViewUtils.findDescendantById(rootView, id);
            if (idcardInfoGroup == null) {
                break missingId;
            }

            id = AppResourceIds.id.idcard_read_guide;
            ConstraintLayout idcardReadGuide = (ConstraintLayout) ViewUtils.findDescendantById(rootView, id);
            if (idcardReadGuide == null) {
                break missingId;
            }

            id = AppResourceIds.id.indicator_view;
            IndicatorView indicatorView = (IndicatorView) ViewUtils.findDescendantById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = AppResourceIds.id.iv_bluetooth;
            ImageView ivBluetooth = (ImageView) ViewUtils.findDescendantById(rootView, id);
            if (ivBluetooth == null) {
                break missingId;
            }

            id = AppResourceIds.id.iv_idcard_icon;
            ImageView ivIdcardIcon = (ImageView) ViewUtils.findDescendantById(rootView, id);
            if (ivIdcardIcon == null) {
                break missingId;
            }

            id = AppResourceIds.id.iv_idcard_read_guide;
            ImageView ivIdcardReadGuide = (ImageView) ViewUtils.findDescendantById(rootView, id);
            if (ivIdcardReadGuide == null) {
                break missingId;
            }

            id = AppResourceIds.id.recycler_view_devices;
            RecyclerView recyclerViewDevices = (RecyclerView) ViewUtils.findDescendantById(rootView, id);
            if (recyclerViewDevices == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_bluetooth_sub;
            TextView tvBluetoothSub = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvBluetoothSub == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_bluetooth_title;
            TextView tvBluetoothTitle = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvBluetoothTitle == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_connect_tip;
            TextView tvConnectTip = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvConnectTip == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_idcard_confirm_tip;
            TextView tvIdcardConfirmTip = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvIdcardConfirmTip == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_idcard_guide_title;
            TextView tvIdcardGuideTitle = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvIdcardGuideTitle == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_idcard_msg_tip;
            TextView tvIdcardMsgTip = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvIdcardMsgTip == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_idcard_no;
            TextView tvIdcardNo = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvIdcardNo == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_reconnect;
            TextView tvReconnect = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvReconnect == null) {
                break missingId;
            }

            id = AppResourceIds.id.tv_validate;
            TextView tvValidate = (TextView) ViewUtils.findDescendantById(rootView, id);
            if (tvValidate == null) {
                break missingId;
            }

            id = AppResourceIds.id.v_progress;
            ProgressBar vProgress = (ProgressBar) ViewUtils.findDescendantById(rootView, id);
            if (vProgress == null) {
                break missingId;
            }

            // The root cast is the last check: a layout whose root is not a ConstraintLayout
            // passes all 26 lookups and then fails here with a ClassCastException.
            return new ActivityCardReaderBinding((ConstraintLayout) rootView, bannerView, btnNext,
                    btnVerify, connectContainer, divBluetooth, divIdcardGuide, divReadCard,
                    headerContainer, idcardInfoContainer, idcardInfoGroup, idcardReadGuide,
                    indicatorView, ivBluetooth, ivIdcardIcon, ivIdcardReadGuide,
                    recyclerViewDevices, tvBluetoothSub, tvBluetoothTitle, tvConnectTip,
                    tvIdcardConfirmTip, tvIdcardGuideTitle, tvIdcardMsgTip, tvIdcardNo,
                    tvReconnect, tvValidate, vProgress);
        }
        // getResourceName maps the int id to its package:type/entry form; if the id has no name in
        // these resources, it throws Resources.NotFoundException instead of the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though the cause is an absent view, so
        // catch handlers must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
