/*
 * Shows a bottom-anchored, page-style dialog built from a serialized DialogInfo: a close button,
 * icon, highlighted title and content, an optional link, and up to three buttons. newInstance
 * moves the callbacks out of the info and puts the info in the fragment arguments. onViewCreated
 * reads it back, moves the first type-2 button to the front and fills the views. A button click
 * runs the action picked by its scheme type. It then dismisses the dialog and notifies
 * clickCallback, unless it opened a URL; in that case both steps wait for the next onResume. An
 * optional countdown built from showTime dismisses the dialog when it finishes, and onDestroyView
 * cancels it and clears every view, listener and callback.
 */
package com.didi.sdk.business.view.dialog.intercept;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.NavigationService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.PageJumpService;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.api.UrlParams;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.FaceVerifyServiceProvider;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.view.R;
import com.didi.sdk.business.view.dialog.CountDownTickAdapter;
import com.didi.sdk.tools.utils.CountDownTimer;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * 页面风格弹窗
 */
public class InterceptDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, KfTextView.OnLinkClickListener {

    /**
     * Argument key under which newInstance stores the DialogInfo and readDialogInfo reads it back.
     */
    protected static final String PAGE_INFO_ARG = "intent_intercept_page_info";

    protected ViewGroup cancelLayout;
    protected ImageView cancelButton;
    protected NetImageView iconView;
    protected KfTextView titleView, contentView, linkView;
    protected FrameLayout extraContainer;
    protected ViewGroup buttonsLayout;
    protected KfTextView firstButton, horizontalSecondButton, secondButton, thirdButton;

    /**
     * Stays null when the arguments hold no DialogInfo, and is set back to null in onDestroyView;
     * onResume, onKey and applyDialogInfo all return early while it is null.
     */
    protected DialogInfo dialogInfo;

    /**
     * 按钮点击后的跳转地址/点击类型
     */
    protected int resultType = 2;// 按钮的Type
    /**
     * resultType, schemeType and buttonKey are copied from the clicked button in onButtonClick and
     * passed to clickCallback. resultType starts at 2, the same value onKey reports when the back
     * key closes the dialog.
     */
    protected int schemeType = 0;// 按钮的schemeType
    protected String buttonKey;// 按钮的key

    /**
     * 用于标记跳转路由后，回到此页面时关闭弹框
     */
    protected boolean awaitingResume;

    /**
     * Set once setupButtons has bound a button to both second-button views; toggleSecondButton
     * does nothing until then.
     */
    protected boolean secondButtonShown;

    /**
     * Null when showTime is not positive, and after onDestroyView; every PageCountDownTimer helper
     * accepts null.
     */
    protected PageCountDownTimer countDownTimer;

    /**
     * Held only in fields and not in the arguments, because newInstance takes them out of the info
     * before serializing it.
     */
    DialogInfo.CloseClickCallBack closeCallback; // 关闭回调检查
    DialogServiceProvider.ButtonClickCallback clickCallback; // 按钮点击回调

    /**
     * Copies both callbacks onto the fragment, then nulls them on the info so the serialized
     * argument no longer references them. The caller's DialogInfo is changed by this.
     */
    public static InterceptDialogFragment newInstance(DialogInfo info) {
        InterceptDialogFragment f = new InterceptDialogFragment();
        f.setCloseCallback(info.closeClickCallBack);
        f.setClickCallback(info.btnClickCallback);
        info.closeClickCallBack = null;
        info.btnClickCallback = null;
        Bundle args = new Bundle();
        args.putSerializable(PAGE_INFO_ARG, info);
        f.setArguments(args);
        return f;
    }

    public InterceptDialogFragment() {
        super();
    }

    public void setCloseCallback(DialogInfo.CloseClickCallBack closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void setClickCallback(DialogServiceProvider.ButtonClickCallback buttonClickCallback) {
        this.clickCallback = buttonClickCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Full-width window anchored at the bottom, with a transparent background. A touch outside
        // does not cancel it, and key events go to onKey.
        Dialog dialog = new Dialog(requireContext(), R.style.KfDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.kf_intercept_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations =R.style.BottomDialogAnimStyle;
            window.setAttributes(params);
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated into the supplied container; bindViews then caches its child
        // views in the fields.
        View view = inflater.inflate(R.layout.kf_intercept_dialog_layout, container);
        return bindViews(view);
    }

    private View bindViews(View view) {
        cancelLayout = view.findViewById(R.id.rl_cancel_layout);
        cancelButton = view.findViewById(R.id.cancel_btn);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        extraContainer = view.findViewById(R.id.content_extra);
        linkView = view.findViewById(R.id.link);
        buttonsLayout = view.findViewById(R.id.ll_buttons);
        firstButton = view.findViewById(R.id.first_button);
        horizontalSecondButton = view.findViewById(R.id.horizontal_second_button);
        secondButton = view.findViewById(R.id.second_button);
        thirdButton = view.findViewById(R.id.third_button);

        // Long content is capped at six visible lines and scrolls inside the view.
        contentView.setMaxLines(6);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The returned info has already been reordered by moveHighlightButtonFirst, so the first
        // type-2 button lands on firstButton.
        this.dialogInfo = readDialogInfo();
        // 填充内容及处理点击跳转事件
        applyDialogInfo(this.dialogInfo);
    }

    /**
     * Returns null when there are no arguments or the stored value is not a DialogInfo.
     */
    private DialogInfo readDialogInfo() {
        Bundle args = getArguments();
        Object objectInfo = null;
        if (args != null) {
            objectInfo = args.getSerializable(PAGE_INFO_ARG);
        }
        if (objectInfo instanceof DialogInfo) {
            return moveHighlightButtonFirst((DialogInfo) objectInfo);
        }
        return null;
    }

    /**
     * Moves the first button whose type is 2 to index 0, keeping the others in order; lists with
     * fewer than two buttons come back unchanged. The list inside the info is changed in place.
     */
    private DialogInfo moveHighlightButtonFirst(DialogInfo info) {
        if (info.button == null || info.button.size() <= 1) {
            return info;
        }
        int highlightBtn = 0;
        boolean needMove = false;
        for (int i = 0; i < info.button.size(); i++) {
            DialogInfo.DialogButtonInfo btn = info.button.get(i);
            if (btn.type == 2) {
                highlightBtn = i;
                needMove = true;
                break;
            }
        }
        if (needMove && highlightBtn > 0) {
            // Example: types [1, 3, 2, 2] find index 2, which becomes [2, 1, 3, 2]; a type-2
            // button already at index 0 is left where it is.
            info.button.add(0, info.button.remove(highlightBtn));
        }
        return info;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (dialogInfo == null) {
            return;
        }

        // Set only by a button whose URL was opened; returning here finishes that click, since the
        // dismiss and the callback were held back in onButtonClick.
        if (awaitingResume) {
            awaitingResume = false;

            // With resultType 3 the dialog stays open after coming back, but the callback below
            // still fires.
            if (resultType != 3) {
                // 3代表跳转到新页面之后继续存在对话框
                dismiss();
            }

            // This is where a URL click reports its values, with schemeType -1 because a URL
            // overrides the button's scheme_type.
            if (clickCallback != null) {
                clickCallback.onClick(resultType, schemeType, buttonKey);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Without info the key is not consumed and the dialog's normal handling applies.
        if (dialogInfo == null) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogInfo.cancelable) {
                super.dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick(2, 0, null);
                    if (dialogInfo != null &&
                            dialogInfo.pageCloseEvent != null) {
                        OmegaTracker.getInstance().trackEvent(dialogInfo.pageCloseEvent.id, dialogInfo.pageCloseEvent.getParams());
                    }
                }
            }
            // The back key is always consumed once info is present, so a dialog that is not
            // cancelable ignores it. A cancelable one is dismissed and reports (2, 0, null); the
            // close event is tracked only when clickCallback is set.
            return true;
        }
        return false;
    }


    /**
     * 当前弹窗是否处于显示中。
     *
     * @return 是否处于显示中
     */
    public boolean isActive() {
        // True only while the fragment is added to its manager and not hidden.
        return isAdded() && !isHidden();
    }

    /**
     * Returns null when ActivityUtils reports the activity invalid. Otherwise it returns this even
     * if show threw, since the exception is only logged.
     */
    public InterceptDialogFragment showDialog(FragmentActivity activity) {
        if (!ActivityUtils.isActivityInvalid(activity)) {
            try {
                show(activity.getSupportFragmentManager(), "KfDialogFragment");
            } catch (Exception e) {
                Log.w("KfDialogFragment", "Failed to show. ", e);
            }
            return this;
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        // Stops the countdown first so onFinish cannot call dismiss on a view that is going away.
        PageCountDownTimer.cancel(countDownTimer);
        countDownTimer = null;

        // 避免内存泄露
        if (buttonsLayout != null) {
            buttonsLayout.removeAllViews();
            buttonsLayout = null;
        }
        if (firstButton != null) {
            firstButton.setOnClickListener(null);
            firstButton = null;
        }
        if (horizontalSecondButton != null) {
            horizontalSecondButton.setOnClickListener(null);
            horizontalSecondButton = null;
        }
        if (secondButton != null) {
            secondButton.setOnClickListener(null);
            secondButton = null;
        }
        if (thirdButton != null) {
            thirdButton.setOnClickListener(null);
            thirdButton = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        // Clearing dialogInfo makes any later onResume or onKey call return early.
        if (dialogInfo != null) {
            dialogInfo = null;
        }
        clickCallback = null;
        closeCallback = null;

        // The dismiss listener is removed before the superclass tears the view down.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    /**
     * Order matters: cancelability and the countdown are set before the views are filled, and the
     * show event is tracked last.
     */
    protected void applyDialogInfo(DialogInfo dialogInfo) {
        if (dialogInfo == null) {
            return;
        }

        setCancelable(dialogInfo.cancelable);
        // Starts nothing when showTime is not positive.
        startCountDown(dialogInfo);
        VoicePlayer.getInstance().play(dialogInfo.pageShowTts, 0);

        setupCancelButton(dialogInfo);
        setIcon(dialogInfo.icon);
        setupTitleAndContent(dialogInfo);
        setupLink(dialogInfo);
        if (!setupButtons(dialogInfo)) {
            setupSingleButton();
        } else if (this.dialogInfo.buttonLayout == 1) {
            toggleSecondButton(true);
        }
        if (this.dialogInfo != null && this.dialogInfo.pageShowEvent != null) {
            OmegaTracker.getInstance().trackEvent(this.dialogInfo.pageShowEvent.id, this.dialogInfo.pageShowEvent.getParams());
        }
    }

    protected void setIcon(String iconUrl) {
        if (!StringUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.load(iconUrl, 0, 0, true, null);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks every 1000 ms, forwards each tick to the onTick hook and dismisses the dialog when
     * time runs out.
     */
    private void startCountDown(final DialogInfo dialogInfo) {
        countDownTimer = PageCountDownTimer.create(dialogInfo, 1000L, new PageCountDownTimer.TickListener() {

            @Override
            public void onFinish() {
                dismiss();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                InterceptDialogFragment.this.onTick(millisUntilFinished);
            }
        });

        // Does nothing when create returned null, and then hasCountDown reports false.
        PageCountDownTimer.start(countDownTimer);
    }

    /**
     * Hook for subclasses, called on each countdown tick with the milliseconds left.
     */
    protected void onTick(long millisUntilFinished) {
        //do nothing
    }

    /**
     * 处理关闭按钮
     *
     * @param dialogInfo 动态化数据
     */
    protected void setupCancelButton(DialogInfo dialogInfo) {
        // The close button is shown only when showHeader is exactly 1; any other value hides it.
        if (dialogInfo.showHeader == 1) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CloseClickListener(this));
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 处理标题和正文区域
     *
     * @param dialogInfo 动态化数据
     */
    protected void setupTitleAndContent(DialogInfo dialogInfo) {
        if (!StringUtils.isEmpty(dialogInfo.title)) {
            titleView.setVisibility(View.VISIBLE);
            // The info's own highColor wins; when it is empty, the application's default highlight
            // color is used.
            String highColor = !StringUtils.isEmpty(dialogInfo.highColor) ? dialogInfo.highColor : AppInfoService.getInstance().getDefaultHighColor();
            titleView.setText(StringUtils.highlight(dialogInfo.title, highColor));
        } else {
            titleView.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Title gravity is applied even when the title is hidden.
        params.gravity = dialogInfo.titleGravity;
        titleView.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) buttonsLayout.getLayoutParams();

        if (!StringUtils.isEmpty(dialogInfo.content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setOnLinkClickListener(this);
            CountDownTickAdapter.applyLinkStyle(contentView);
            String highColor = !StringUtils.isEmpty(dialogInfo.highColor) ? dialogInfo.highColor : AppInfoService.getInstance().getDefaultHighColor();
            contentView.setText(StringUtils.highlight(dialogInfo.content, highColor));
            LinearLayout.LayoutParams p;
            p = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            p.gravity = dialogInfo.contentGravity;
            contentView.setLayoutParams(p);
            // The buttons' top margin depends on whether content is shown: the _34_dp dimension
            // with content, the _40_dp dimension without it.
            params.topMargin = contentView.getResources().getDimensionPixelSize(R.dimen._34_dp);
        } else {
            contentView.setVisibility(View.GONE);
            params.topMargin = contentView.getResources().getDimensionPixelSize(R.dimen._40_dp);
        }

        buttonsLayout.setLayoutParams(params);
    }

    protected void setupLink(final DialogInfo dialogInfo) {
        // The link row shows only when both the link text and the URL are non-empty.
        if (!StringUtils.isEmpty(dialogInfo.linkText) && !StringUtils.isEmpty(dialogInfo.link)) {
            linkView.setText(dialogInfo.linkText);
            linkView.setOnClickListener((v) -> handleLinkClick(dialogInfo, v));
            linkView.setVisibility(View.VISIBLE);
        } else {
            linkView.setVisibility(View.GONE);
        }
    }

    private void handleLinkClick(DialogInfo dialogInfo, View v) {
        openLink(v.getContext(), dialogInfo.link);
    }

    protected void openLink(Context context, String url) {
        WebService.getInstance().openUrl(context, url);
    }

    /**
     * 按顺序绑定按钮
     *
     * @param dialogInfo 动态化数据
     * @return 是否绑定了第一个按钮
     */
    private boolean setupButtons(DialogInfo dialogInfo) {
        // Binds entries in list order: the first to firstButton, the next to both second-button
        // views, the next to thirdButton. Anything after the third binding is ignored.
        if (dialogInfo.button == null || dialogInfo.button.size() == 0) {
            return false;
        }
        boolean hasFirstButton = false;
        for (DialogInfo.DialogButtonInfo button : dialogInfo.button) {
            if (!hasFirstButton) {
                // bindButton fails only for a null entry, so a null entry is skipped and the next
                // one tries the same slot.
                if (bindButton(firstButton, button)) {
                    hasFirstButton = true;
                }
            } else if (!secondButtonShown) {
                // The same entry goes to both secondButton and horizontalSecondButton, so
                // toggleSecondButton can switch between them without binding again.
                if (bindButton(secondButton, button)) {
                    bindButton(horizontalSecondButton, button);
                    secondButton.setVisibility(View.VISIBLE);
                    secondButtonShown = true;
                }
            } else {// 第三个按钮
                // The break ends the loop once a third button is shown.
                if (bindButton(thirdButton, button)) {
                    thirdButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        return hasFirstButton;
    }

    private void setupSingleButton() {
        firstButton.setText(getResources().getText(R.string.i_know));
        firstButton.setBackgroundResource(R.drawable.shape_bg_btn_highlight);
        firstButton.setTextColor(getResources().getColor(R.color.color_white));
        firstButton.setOnClickListener((v) -> onSingleButtonClick(v));
    }

    private void onSingleButtonClick(View v) {
        // The timer is cancelled as well, so its onFinish cannot call dismiss a second time.
        dismiss();
        PageCountDownTimer.cancel(countDownTimer);
    }

    /**
     * Empty text keeps the view's existing text. Highlighted buttons get the highlight background
     * with white text, the rest the normal background with black text. Returns false only when the
     * view or the entry is null.
     */
    protected boolean bindButton(KfTextView buttonView, final DialogInfo.DialogButtonInfo button) {
        if (buttonView != null && button != null) {
            if (!StringUtils.isEmpty(button.text)) {
                buttonView.setText(button.text);
            }
            if (button.is_highlight) {
                buttonView.setBackgroundResource(R.drawable.shape_bg_btn_highlight);
                buttonView.setTextColor(Color.WHITE);
            } else {
                buttonView.setBackgroundResource(R.drawable.shape_bg_btn_normal);
                buttonView.setTextColor(Color.BLACK);
            }
            // The entry is captured, so each click reports the values of the button it was bound
            // from.
            buttonView.setOnClickListener((view) -> onButtonClick(button, view));
            return true;
        }
        return false;
    }

    /**
     * A click within the ClickUtils fast-click window is dropped before any field changes.
     */
    private void onButtonClick(DialogInfo.DialogButtonInfo button, View v) {
        // 快速点击过滤
        if (ClickUtils.isFastClick()) {
            return;
        }

        // 赋值给全局变量
        resultType = button.type;
        // These fields feed both the callback below and the one held back for onResume.
        schemeType = button.scheme_type;
        buttonKey = button.key;
        // A non-empty URL replaces the scheme type with -1, so the URL branch runs and -1 is the
        // value reported.
        if (!StringUtils.isEmpty(button.url)) {
            // 有 url 时按链接跳转处理
            schemeType = -1;
        }

        switch (schemeType) {
            case 0:
                break;
            case -1:
                // Set before the URL is opened, so the next onResume finishes the click once the
                // user comes back.
                awaitingResume = true;
                if (!StringUtils.isEmpty(button.url)) {
                    String scheme = null;
                    try {
                        // A URL that cannot be parsed, or has no scheme, leaves scheme null, and
                        // nothing is opened.
                        scheme = Uri.parse(button.url).getScheme();
                    } catch (Exception e) {
                    }
                    if (scheme != null) {
                        PageJumpService jump = PageJumpService.getInstance();
                        // URLs using the in-app scheme or its web scheme go to the page-jump
                        // router; any other scheme opens in the web service.
                        if (jump.getScheme().equals(Uri.parse(button.url).getScheme()) || jump.getWebScheme().equals(Uri.parse(button.url).getScheme())) {
                            jump.jump(Uri.parse(button.url));
                        } else {
                            WebService.getInstance().openUrl(getActivity(), button.url);
                        }
                    }
                }
                break;
            case 1:
                // Opens the base URL with the current order id and product added as the query
                // string.
                WebService.getInstance().openUrl(getContext(),
                        RequestEnvService.getInstance().getBaseUrl(),
                        new UrlParams.Params.Builder()
                                .setQuery("oid=" + OrderServingService.getInstance().getOrderInfo().getOid() + "&product=" + AppInfoService.getInstance().getProduct())
                                .build());
                break;
            case 3:
                OnlineStateService.getInstance().goOnline();
                break;
            case 4:
                // The button key gives the target online state; an empty or non-numeric key leaves
                // it at 0.
                int state = 0;
                if (!StringUtils.isEmpty(button.key)) {
                    try {
                        state = Integer.parseInt(button.key);
                    } catch (NumberFormatException e) {
                    }
                }
                OnlineStateService.getInstance().setOnlineState(
                        ((OnlineStateServiceProvider.Params) null).build(state));
                break;
            case 5:
                NavigationService.getInstance().goHome();
                break;
            case 6:
                // No break: after the refresh, scheme type 6 falls through to the
                // face-verification step of type 7.
                OrderServingService.getInstance().refresh();
                // fall through
            case 7:
                // Verification runs only when the button carries extra info, and its result is
                // ignored.
                if (button.extraInfo != null) {
                    FaceVerifyService.getInstance().verify(new FaceVerifyServiceProvider.FaceVerifyParams.Builder()
                            .setBizCode(button.extraInfo.faceBizCode)
                            .setFaceSession(button.extraInfo.faceSessionId).build(), result -> { });
                }
                break;
            default:
                break;
        }

        // Example: type 3 without a URL keeps the dialog open; any type with a URL leaves both the
        // dismiss and the callback to onResume.
        if (3 != resultType && !awaitingResume) {
            // 3代表跳转到新页面之后继续存在对话框
            dismiss();
        }

        // This reports immediately only for clicks that open no URL; those that do report later in
        // onResume.
        if (clickCallback != null && !awaitingResume) {
            clickCallback.onClick(resultType, schemeType, buttonKey);
        }

        // Every handled click stops the countdown, including when the dialog stays open.
        PageCountDownTimer.cancel(countDownTimer);

        if (button.clickEvent != null) {
            OmegaTracker.getInstance().trackEvent(button.clickEvent.id, button.clickEvent.params);
        }
    }

    /**
     * Only acts after a second button was bound. true shows horizontalSecondButton and hides
     * secondButton, false does the reverse; nothing changes when the target view is already
     * visible.
     */
    private void toggleSecondButton(boolean isVertical) {
        if (secondButtonShown) {
            if (isVertical) {
                if (horizontalSecondButton.getVisibility() != View.VISIBLE) {
                    secondButton.setVisibility(View.GONE);
                    horizontalSecondButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (secondButton.getVisibility() != View.VISIBLE) {
                    horizontalSecondButton.setVisibility(View.GONE);
                    secondButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True between start and either cancel or finish.
     */
    public boolean isCountDownRunning() {
        return PageCountDownTimer.isRunning(countDownTimer);
    }

    /**
     * True when a timer was created for a positive showTime and onDestroyView has not yet cleared
     * it.
     */
    public boolean hasCountDown() {
        return countDownTimer != null;
    }

    /**
     * Handles links inside the content text, which setupTitleAndContent registers only when
     * content is present; the link text is passed along with the URL.
     */
    @Override
    public void onLinkClick(String linkText, String linkUrl) {
        WebService.getInstance().openUrl(getContext(), linkUrl, linkText);
    }

    /**
     * 在页面类型弹窗实际显示的倒计时器的基础上，添加了 {@code showTime} 信息。
     */
    private static class PageCountDownTimer extends CountDownTimer {

        /**
         * Kept here so isRunning can answer: set by start, cleared by cancel and by onFinish.
         */
        private boolean running;

        /**
         * 已倒计时时间，单位：秒
         */
        public int remainingSeconds;

        private DialogInfo dialogInfo;
        private TickListener tickListener;

        PageCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Returns null for a null info or a showTime of 0 or less. The info's showTime is passed
         * straight to the superclass as the countdown length.
         */
        public static PageCountDownTimer create(DialogInfo dialogInfo, long countDownInterval, TickListener tickListener) {
            if (dialogInfo == null || dialogInfo.showTime <= 0) return null;
            PageCountDownTimer timer = new PageCountDownTimer(dialogInfo.showTime, countDownInterval);
            timer.dialogInfo = dialogInfo;
            timer.tickListener = tickListener;
            return timer;
        }

        /**
         * The static helpers all accept null, so callers never check whether a countdown exists.
         */
        public static void start(PageCountDownTimer countDownTimer) {
            if (countDownTimer != null) {
                countDownTimer.running = true;
                countDownTimer.start();
            }
        }

        public static void cancel(PageCountDownTimer countDownTimer) {
            if (countDownTimer != null) {
                countDownTimer.running = false;
                countDownTimer.cancel();
            }
        }

        public static boolean isRunning(PageCountDownTimer countDownTimer) {
            return countDownTimer != null && countDownTimer.running;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (dialogInfo != null) {
                // Integer division drops the fraction, so 7400 ms left counts as 7, and the field
                // becomes showTime minus 7.
                int remainingSeconds = (int) (millisUntilFinished / 1000);
                this.remainingSeconds = dialogInfo.showTime - remainingSeconds;
            }
            if (tickListener != null) {
                tickListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // On finish the field equals showTime. dialogInfo is not null here, because create
            // returns no timer without it.
            running = false;
            remainingSeconds = dialogInfo.showTime;

            if (tickListener != null) {
                tickListener.onFinish();
            }
        }

        public interface TickListener {
            void onFinish();

            void onTick(long millisUntilFinished);
        }

    }

}
