/*
 * A payment panel that inflates its own layout, then switches between a full-screen loading view,
 * a fail view and the info area as the presenter calls showLoading, showErrorView, showSuccess and
 * showContent. Each call to update takes a UniversalViewModel and fills the title, coupon list,
 * fee, internal channels, third-party channels, bottom view and explanation, in that order. State
 * changes and confirm-arrival signals go out through a PublishSubject given by setPublishSubject,
 * and are dropped until it is set. setPayParams and setBottomView feed later updates, and
 * bottomView is used without a null check.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.kf.universal.base.tracking.EventTracker;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.model.UniversalViewModel.FeeItem;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.ViewEvent;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.CouponAdapter;
import com.kf.universal.pay.onecar.view.ExplainView;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.contract.BottomView;
import com.kf.universal.pay.onecar.view.contract.PayViewInterface;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the last model and listener wiring so that later state calls and helper listeners (card,
 * channel, sign guide) can reach back into this view.
 */
public class UniversalPayOneCarView extends UniversalPaymentBaseLinearLayout implements IPublishSubject<ViewEvent>,
        PayViewInterface {

    private static final String TAG = "PayOneCarView";

    /** 支付信息区域 */
    private LinearLayout infoRoot;

    private TextView titleView;
    private ExplainView explainView;
    private LinearLayout goodsChannelLayout;

    /** 加载失败状态的界面 */
    private UniversalFailStateView failView;
    /** 优惠券区域 */
    private RecyclerView couponRecyclerView;
    /**
     * Rebuilt on every update from the goods type; null when there are no goods or the type is not
     * 1, 7 or 11, and shared with the coupon adapter.
     */
    private ICardView promotionView;
    // 总费用、预支付信息
    private UniversalPayFeeView feeView;
    /** 内部支付渠道 */
    UniversalPayInternalView internalView;
    UniversalPayThirdView thirdPayView;
    RelativeLayout thirdContainer;
    //底部视图
    BottomView bottomView;

    /**
     * When true, updateThirdPayView clears isHidden on every third-party item before binding.
     */
    private boolean showAllChannels = false;

    /** 默认渠道视图曝光只需要上报一次 */
    private boolean firstReport = true;

    /** 加载状态视图 */
    private UniversalLoadingStateView loadingView;
    /** 菊花，button 加载态 */
    private ProgressDialogFragment loadingDialog;
    /**
     * Recorded by showLoading and read by showSuccess, which uses it to decide whether the
     * full-screen loading view should switch to the success state.
     */
    private IUniversalPayView.Action lastAction;
    private BillView mBillView;
    private CouponAdapter couponAdapter;
    /**
     * Result of updatePromotionView for the latest model; updateCoupons reads it only when it
     * first creates the adapter.
     */
    private boolean hasGoodsInfo;
    /**
     * Last non-null model given to update; showLoading, showContent and getPrepayDeductUrl read it
     * and treat null as no confirm-arrival style and no URL.
     */
    private UniversalViewModel viewModel;

    /**
     * May be null; every emit in this class checks it first.
     */
    PublishSubject<ViewEvent> actionSubject;
    /** 支付参数 */
    UniversalPayParams payParams;

    PayGuideSignBubbleView signBubbleView = null;

    /**
     * Used to build card views and the adapter, for the sign helper, and cast to FragmentActivity
     * in showDialog.
     */
    final Context context;

    public UniversalPayOneCarView(Context context) {
        this(context, null);
    }

    public UniversalPayOneCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs after super so that the inflated children attach to this already-constructed
        // layout.
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the children directly, so the findViewById calls
        // below resolve against this view.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_view, this);
        titleView = findViewById(R.id.universal_pay_onecar_title);
        mBillView = findViewById(R.id.universal_pay_onecar_bill);

        infoRoot = findViewById(R.id.universal_pay_info_root);

        couponRecyclerView = findViewById(R.id.universal_payment_onecar_coupon);

        feeView = findViewById(R.id.universal_payment_onecar_fee);

        internalView = findViewById(R.id.universal_pay_onecar_internal);

        thirdPayView = findViewById(R.id.universal_pay_onecar_third);
        // Registers scene type 1 once at construction on the same delegate that getFinPayDelegate
        // later returns.
        thirdPayView.getFinPayDelegate().addSceneType(1);

        loadingView = findViewById(R.id.universal_pay_onecar_state_loading);

        failView = findViewById(R.id.universal_pay_onecar_state_fail);

        explainView = findViewById(R.id.universal_top_explain_view);

        goodsChannelLayout = findViewById(R.id.universal_payment_goods_and_chanel);

        thirdContainer = findViewById(R.id.universal_pay_third_container);
    }

    @Override
    public void showLoading(IUniversalPayView.Action action, String title) {
        // Disabling turns on touch interception, so the panel ignores input until showErrorView,
        // showContent or update re-enables it.
        setViewEnabled(false);
        lastAction = action;
        failView.setVisibility(View.GONE);
        
        // For a pay-button click the content stays on screen and only a confirm-arrival event goes
        // out, false if no model has arrived yet; the full-screen loading view is used only for
        // other actions.
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            if (null != actionSubject) {
                actionSubject.onNext(new ViewEvent.ConfirmArrivalEvent(viewModel != null && viewModel.showConfirmArrivalStyle));
            }
        } else {
            //加载动画
            if (null != actionSubject) {
                // The StateEvent codes used here are 0 for loading, 1 for error and 2 for success.
                actionSubject.onNext(new ViewEvent.StateEvent(0));
            }
            infoRoot.setVisibility(View.GONE);
            loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
            loadingView.setText("");// 直接屏蔽了这个loading标题
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView(ErrorMessage msg) {
        // Re-enabled so the fail view can take input again.
        setViewEnabled(true);
        if (null != actionSubject) {
            actionSubject.onNext(new ViewEvent.StateEvent(1));
        }
        infoRoot.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        failView.setVisibility(View.VISIBLE);
        failView.setupView(msg);

        // Dismissed only if the button dialog is attached; allowing state loss keeps the dismiss
        // from throwing after the activity has saved its state.
        if (null != loadingDialog && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }

    }

    @Override
    public void showErrorDialog(ErrorMessage msg) {
        // The dialog variant reuses the full-screen error view.
        showErrorView(msg);
    }

    @Override
    public void showSuccess() {
        if (null != actionSubject) {
            actionSubject.onNext(new ViewEvent.StateEvent(2));
        }
        // After a pay-button click the loading view was never shown, so the success state applies
        // only to the fetch path; a null lastAction also takes this branch.
        if (lastAction != IUniversalPayView.Action.CLICK_PAY_BTN) {//获取信息支付成功，loading展示
            loadingView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
            loadingView.setText("");// 直接屏蔽了这个success标题
        }
    }

    @Override
    public void showContent() {
        setViewEnabled(true);
        if (null != actionSubject) {
            actionSubject.onNext(new ViewEvent.ConfirmArrivalEvent(viewModel != null && viewModel.showConfirmArrivalStyle));
        }
        infoRoot.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);

        if (null != loadingDialog && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void update(UniversalViewModel viewModel) {
        // A null model is ignored, leaving the previous content and the enabled state unchanged.
        if (viewModel == null) {
            return;
        }
        setViewEnabled(true);
       this.viewModel = viewModel;
       // Must run before updateCoupons, because it sets promotionView and hasGoodsInfo, which the
       // coupon adapter reads when it is created.
       hasGoodsInfo = updatePromotionView(viewModel);
       setTitle(viewModel.title);
        updateCoupons(viewModel);
        updateFee(viewModel);
        updateInternalChannels(viewModel);
        updateThirdPayView(viewModel);
        updateBottomView(viewModel);
        setupExplain(viewModel);
    }

    private void setupExplain(UniversalViewModel model) {
        if (model == null) {
            return;
        }
        explainView.setData(model);
        explainView.setOnH5ClickListener(new ExplainH5ClickListener(this));
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        // Enabled false means intercept true.
        setIntercept(!enabled);
    }

    private void setTitle(String title) {
        // A null or empty title keeps whatever title is already shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void updateCoupons(UniversalViewModel viewModel) {

        List<FeeItem> coupons = viewModel.mTotalFeeList;
        // With no fee items the divider is hidden and the method returns before touching the
        // adapter, so the adapter keeps its old data.
        if (coupons == null || coupons.size() == 0) {
            findViewById(R.id.universal_pay_coupon_line).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.universal_pay_coupon_line).setVisibility(View.VISIBLE);

        // 根据费用项 119 和 177 的状态决定优惠券的展示状态
        int firstStatus = 1;
        int secondStatus = 1;
        for (FeeItem feeItem : coupons) {
            if (feeItem.code == 119) {
                firstStatus = feeItem.status == 2 ? 2 : 1;
            } else if (feeItem.code == 177) {
                secondStatus = feeItem.status == 2 ? 2 : 1;
            }
        }

        // The adapter is created once, so the action subject and the confirm-arrival style come
        // from the first model only; later calls just swap the data, and updatePromotionView
        // refreshes the card view.
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(context, coupons);
            couponAdapter.setActionSubject(actionSubject);
            // hasGoodsInfo true already implies a non-null promotionView for this model.
            if (hasGoodsInfo && viewModel.mGoodsInfo != null) {
                couponAdapter.setCardView(promotionView, viewModel.mGoodsInfo.type);
            }
            couponAdapter.setShowConfirmArrivalStyle(viewModel.showConfirmArrivalStyle);
            couponRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            couponRecyclerView.setAdapter(couponAdapter);
        } else {
            couponAdapter.setData(coupons);
        }
        couponAdapter.setFirstStatus(firstStatus);
        couponAdapter.setSecondStatus(secondStatus);

    }

    /**
     * 更新优惠产品
     * @return 是否有销售品
     */
    private boolean updatePromotionView(UniversalViewModel viewModel) {
        GoodsInfo goodsInfo = viewModel.mGoodsInfo;
        if (goodsInfo == null) {
            promotionView = null;
            if (couponAdapter != null) {
                couponAdapter.setCardView(null, 0);
            }
            return false;
        }
        // Only types 1, 7 and 11 get a card view; any other type leaves promotionView null, so the
        // method returns false and the coupon adapter gets no card.
        switch (goodsInfo.type) {
            case 1:
                promotionView = new UniversalPaySaveCardView(context);
                break;
            case 7:
                promotionView = new UniversalPayMemberCardView(context);
                break;
            case 11:
                promotionView = new UniversalPayDiscountPackageView(context);
                break;
            default:
                promotionView = null;
                break;
        }
        // The adapter receives the type even when no card view was built for it.
        if (couponAdapter != null) {
            couponAdapter.setCardView(promotionView, goodsInfo.type);
        }
        if (promotionView == null) {
            return false;
        }

        // A fresh card instance is made on each update, and its listener is attached before it is
        // filled with the goods data.
        promotionView.addListener(new CardSelectListener(this));
        promotionView.update(viewModel.mGoodsInfo);
        return true;
    }

    /**
     *  更新费用
     */
    private void updateFee(UniversalViewModel viewModel) {
        feeView.setData(viewModel);
        feeView.setPrepayDeduct(viewModel.prepayDeductText, viewModel.prepayDeductUrl);
    }

    /**
     *  更新内部渠道
     */

    private void updateInternalChannels(UniversalViewModel viewModel) {
        List<UniversalPayItemModel> channels
                = UniversalViewModel.getInternalChannels(viewModel.paychannelsModel);
        // An empty channel list hides the section and skips the data and listener binding.
        if (CheckNullUtil.checkListEmpty(channels)) {
            internalView.setVisibility(GONE);
            return;
        } else {
            internalView.setVisibility(VISIBLE);
        }

        internalView.setData(channels);

        internalView.setChannelListener(new InternalChannelListener(this));
    }

    private void updateThirdPayView(UniversalViewModel viewModel) {
        List<UniversalPayItemModel> thirdList = UniversalViewModel.getThirdChannels(viewModel.paychannelsModel);
        if (CheckNullUtil.checkListEmpty(thirdList)) {
            thirdPayView.setVisibility(GONE);
            return;
        }

        // 需要展示所有渠道时，取消所有item的隐藏
        if (showAllChannels) {
            for (UniversalPayItemModel item : thirdList) {
                item.isHidden = false;
            }
        }

        // Exposure events are sent on the first update that has a non-empty third-party list, and
        // they cover hidden items as well.
        if (firstReport) {
            for(UniversalPayItemModel item : thirdList) {
                
                // Every item whose getType() is 1 sends one default-channel event, with order and
                // business ids only when payParams is set.
                if (item != null && item.getType() == 1) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("pay_channel", item.id);

                    if(payParams != null){
                        params.put("order_id", payParams.oid);
                        params.put("business_id", payParams.bid);
                    }

                    // detailId ends as 2008 if any fee item has code 2008, and stays 0 otherwise,
                    // including when the fee list is null.
                    int detailId = 0;
                    if (viewModel.mTotalFeeList != null) {
                        for (UniversalViewModel.FeeItem model : viewModel.mTotalFeeList) {
                            if (model.code == 2008) {
                                detailId = model.code;
                            }
                        }
                    }

                    params.put("detail_id", detailId);
                    EventTracker.trackEvent("kf_pay_default_channel", params);
                }

                // Channel id 308 gets its own exposure event, with default_checkbox set to 1 when
                // its type is 1 and 0 otherwise.
                if (item != null && item.id == 308) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("realname_status", item.realNameStatus);
                    params.put("default_checkbox", item.getType()==1?1:0);
                    params.put("status", item.needSign);
                    EventTracker.trackEvent("fin_pay_xzyf_cashier_sw", params);
                }
            }
            

            // Cleared after the loop, so later updates send no exposure events, even if the
            // channels change.
            firstReport = false;
        }

        // 展示第三方支付视图
        thirdPayView.setVisibility(VISIBLE);

        // Amounts are set before setData, so the rows are bound after the view already has the
        // current totals.
        thirdPayView.setPayAmount(viewModel.mShouldPayFee);
        thirdPayView.setDiscountAmount(viewModel.mPromoFee);
        thirdPayView.setData(thirdList);
        thirdPayView.setPayParams(payParams);

        // A new listener is set on each update, wrapping this view so channel actions can call
        // back into it.
        thirdPayView.setListener(new ThirdPayListener(this));
    }

    /**
     * Posting to the third-party view queues the guide on the UI thread, so it runs after the
     * messages already waiting there rather than inside the current call.
     */
    final void postSignGuide(int channelId, SignGuideModel item, boolean editOnly ) {
        thirdPayView.post(new SignGuidePoster(this, item, channelId, editOnly));
    }

    /**
     * Starts the sign flow with a callback that holds this view and the item, then tracks a tap
     * event carrying the item's channel id.
     */
    void showSignGuide(SignGuideModel item) {
        SignGuideHelper.doSign(context,
                item,
                new SignGuideCallback(this, item));

        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", item.getChannelId());

        EventTracker.trackEvent("kf_end_free_code_tip_ck", params);
    }

    private boolean hasVisibleItem(List<UniversalPayItemModel> thirdList) {
        boolean allHidden = true;
        for (UniversalPayItemModel item : thirdList) {
            if (!item.isHidden) {
                allHidden = false;
                break;
            }
        }
        return !allHidden;
    }

    /**
     * Null until a model has been received.
     */
    String getPrepayDeductUrl() {
        return viewModel == null ? null : viewModel.prepayDeductUrl;
    }

    @Override
    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public void showDialog(String title) {
        // The dialog is created once, so only the first title is applied and later titles are
        // ignored.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogFragment();
            loadingDialog.setMessage(title, false);
        }
        // The isAdded check stops the same fragment from being shown twice, and the cast requires
        // the view's context to be a FragmentActivity.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }
    }

    @Override
    public IUniversalPayView.Action getLastAction() {
        return lastAction;
    }

    @Override
    public BillView getBillView() {
        return mBillView;
    }

    @Override
    public FinPayDelegate getFinPayDelegate() {
        // Returns the delegate that initView registered scene type 1 on.
        return thirdPayView.getFinPayDelegate();
    }

    @Override
    public void setBottomView(BottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void setPublishSubject(PublishSubject<ViewEvent> actionSubject) {
        this.actionSubject = actionSubject;
    }
    /**
     * 更新bottom view
     */
    private void updateBottomView(UniversalViewModel viewModel) {
        // Only the confirm-arrival style changes anything here: it hides the goods and channel
        // area and requires setBottomView to have been called first.
        if (viewModel.showConfirmArrivalStyle) {//到账中样式
            goodsChannelLayout.setVisibility(GONE);
            bottomView.showConfirmArrival();
        }
    }

}
