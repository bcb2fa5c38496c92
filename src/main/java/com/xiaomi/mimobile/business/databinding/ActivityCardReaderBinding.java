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

import app.annotations2.O_2;
import app.annotations2.Q_2;

import app.ui.RootViewHolder;
import app.ui.ViewUtils;

/**
 * Typed holder for the activity_card_reader layout. It has 26 views, including banner and
 * indicator widgets from the bannerview library. Each view is set once by bind and is non-null
 * afterwards.
 */
public final class ActivityCardReaderBinding implements RootViewHolder {
    @O_2
    private final ConstraintLayout rootView;

    @O_2
    public final BannerViewPager bannerView;

    @O_2
    public final TextView btnNext;

    @O_2
    public final TextView btnVerify;

    @O_2
    public final ConstraintLayout connectContainer;

    /**
     * The div fields are typed as plain View, so any widget type under those ids satisfies bind.
     */
    @O_2
    public final View divBluetooth;

    @O_2
    public final View divIdcardGuide;

    @O_2
    public final View divReadCard;

    @O_2
    public final LinearLayout headerContainer;

    @O_2
    public final LinearLayout idcardInfoContainer;

    /**
     * A ConstraintLayout Group is found like any other child. A missing Group fails bind just as a
     * missing visible view does.
     */
    @O_2
    public final Group idcardInfoGroup;

    @O_2
    public final ConstraintLayout idcardReadGuide;

    @O_2
    public final IndicatorView indicatorView;

    @O_2
    public final ImageView ivBluetooth;

    @O_2
    public final ImageView ivIdcardIcon;

    @O_2
    public final ImageView ivIdcardReadGuide;

    @O_2
    public final RecyclerView recyclerViewDevices;

    @O_2
    public final TextView tvBluetoothSub;

    @O_2
    public final TextView tvBluetoothTitle;

    @O_2
    public final TextView tvConnectTip;

    @O_2
    public final TextView tvIdcardConfirmTip;

    @O_2
    public final TextView tvIdcardGuideTitle;

    @O_2
    public final TextView tvIdcardMsgTip;

    @O_2
    public final TextView tvIdcardNo;

    @O_2
    public final TextView tvReconnect;

    @O_2
    public final TextView tvValidate;

    @O_2
    public final ProgressBar vProgress;

    /**
     * Private, so construction happens only at the end of bind with all 26 references checked.
     */
    private ActivityCardReaderBinding(@O_2 ConstraintLayout rootView,
            @O_2 BannerViewPager bannerView, @O_2 TextView btnNext,
            @O_2 TextView btnVerify, @O_2 ConstraintLayout connectContainer,
            @O_2 View divBluetooth, @O_2 View divIdcardGuide, @O_2 View divReadCard,
            @O_2 LinearLayout headerContainer, @O_2 LinearLayout idcardInfoContainer,
            @O_2 Group idcardInfoGroup, @O_2 ConstraintLayout idcardReadGuide,
            @O_2 IndicatorView indicatorView, @O_2 ImageView ivBluetooth,
            @O_2 ImageView ivIdcardIcon, @O_2 ImageView ivIdcardReadGuide,
            @O_2 RecyclerView recyclerViewDevices, @O_2 TextView tvBluetoothSub,
            @O_2 TextView tvBluetoothTitle, @O_2 TextView tvConnectTip,
            @O_2 TextView tvIdcardConfirmTip, @O_2 TextView tvIdcardGuideTitle,
            @O_2 TextView tvIdcardMsgTip, @O_2 TextView tvIdcardNo,
            @O_2 TextView tvReconnect, @O_2 TextView tvValidate,
            @O_2 ProgressBar vProgress) {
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
    @O_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @O_2
    public static ActivityCardReaderBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static ActivityCardReaderBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params without attaching. Attaching is
        // done below only on request, and then parent must not be null.
        View root = inflater.inflate(AppResourceIds.layout.activity_card_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static ActivityCardReaderBinding bind(@O_2 View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Checks run in field order, banner first and progress bar last. A break leaves id on the
        // first child found null, and only that child is named even if later ones are also absent.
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
            // No cast here: the plain View result is used as is, unlike the typed lookups around
            // it.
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
            // Casting to Group expects the constraint helper under this id. A different widget
            // type throws ClassCastException, not the missing-view error.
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

            // Last required child. Only when it is found does control reach the constructor call
            // below.
            id = AppResourceIds.id.v_progress;
            ProgressBar vProgress = (ProgressBar) ViewUtils.findDescendantById(rootView, id);
            if (vProgress == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            return new ActivityCardReaderBinding((ConstraintLayout) rootView, bannerView, btnNext,
                    btnVerify, connectContainer, divBluetooth, divIdcardGuide, divReadCard,
                    headerContainer, idcardInfoContainer, idcardInfoGroup, idcardReadGuide,
                    indicatorView, ivBluetooth, ivIdcardIcon, ivIdcardReadGuide,
                    recyclerViewDevices, tvBluetoothSub, tvBluetoothTitle, tvConnectTip,
                    tvIdcardConfirmTip, tvIdcardGuideTitle, tvIdcardMsgTip, tvIdcardNo,
                    tvReconnect, tvValidate, vProgress);
        }
        // Only a break reaches this point. The int id is resolved to its resource name, so the
        // exception names the absent child rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // This is thrown as NullPointerException, so callers handling a missing view must catch
        // that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
