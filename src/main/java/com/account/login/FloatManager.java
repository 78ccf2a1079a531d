/*
 * Keeps one floating button on screen across activities in three forms, each an EasyFloat window
 * with its own tag: the full ball ("1"), a half-hidden edge ball ("2") and a menu ("3"). showWhole
 * creates the full ball and remembers its activity. The full ball's create and show callbacks set
 * WHOLE_SHOWING and queue message 1 on the main-looper handler, which after 3000 ms swaps it for
 * the half ball. Touching the half ball, or any menu action, goes through hideFloat, which resets
 * the state to NO_SHOWING and rebuilds the full ball. The callback classes share the static
 * position, state and listener fields through the public static setters.
 */
package com.account.login;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qg.easyfloat.EasyFloat;
import com.qg.easyfloat.enums.SidePattern;
import com.qg.easyfloat.utils.DisplayUtils;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.UserData;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗管理器（单例）。
 * 负责全局悬浮球与菜单的创建、状态切换与销毁。
 */
public final class FloatManager {

    /**
     * Shared instance. Every field is static, so this object mainly lets the callback classes
     * reach the private instance methods through logFor and hideFloatFor.
     */
    public static final FloatManager INSTANCE = new FloatManager();

    // ---- 状态 ----
    private static FloatState state = FloatState.NO_SHOWING;

    // ---- 位置 ----
    private static int floatX = 0;
    /**
     * Pixel position of the ball, read together with floatX: drag end writes the on-screen
     * location here, reset sets x to 0 and y to a third of the screen height, and an x above 500
     * puts the half ball and the menu on the right edge.
     */
    private static int floatY = 0;
    /**
     * Offset in dp that showMenu subtracts from floatY, but only when floatY is larger than its
     * pixel value.
     */
    private static float topInsetDp;
    /**
     * When the ball is on the right, the menu's x is the screen width minus this many dp in
     * pixels.
     */
    private static float rightMarginDp = 315f;

    // ---- 引用 ----
    private static WeakReference<Activity> activityRef = null;
    /**
     * Both listeners may stay null, and each call site checks before using them. The menu listener
     * receives the tapped item and its number, 1 to 4. The click listener is used only when the
     * menu feature is switched off.
     */
    private static MenuActionListener menuActionListener = null;
    private static View.OnClickListener clickListener = null;

    /**
     * Main-looper handler built in the static block below. Message 1 on it is the countdown that
     * collapses the full ball into the half ball.
     */
    private static final Handler handler;

    private FloatManager() {
    }

    /**
     * 获取主线程 Handler，用于悬浮窗相关延迟操作。
     */
    public static Handler getHandler() {
        return handler;
    }

    // ========================================================================
    // 私有：日志
    // ========================================================================

    private void log(String msg) {
        Log.d("FloatManager", msg);
    }

    // ========================================================================
    // 私有：Half 状态
    // ========================================================================

    private void showHalf(Activity activity) {
        // Builds the half-hidden ball (tag "2") on the edge the full ball was on. It is only
        // called from the handler after the countdown, and the handler dismisses the full ball
        // right after it.
        log("create half " + floatX + " " + floatY);
        log("create half " + activity.getLocalClassName());
        // The side flag is kept in a holder so the layout lambda below reads the value computed
        // here; an x above 500 counts as the right side.
        BooleanRef isRight = new BooleanRef();
        if (floatX > 500) {
            isRight.element = true;
        }
        int width = DisplayUtils.INSTANCE.getScreenWidth(activity);

        // On the right, x is the screen width minus half the pixel value of 55 dp, using integer
        // division: with a width of 1080 and 55 dp converting to 165 px, x is 1080 - 82 = 998. On
        // the left, x stays floatX. Dragging is off, so the half ball keeps this spot.
        EasyFloat.Companion.with(activity)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setImmersionStatusBar(true)
                .setGravity(Gravity.START, isRight.element ? (width - (ScreenUtils.dpToPx(activity, 55.0f) / 2)) : floatX, floatY)
                .setLayout(R.layout.qg_layout_hide_float, view -> {
                    android.view.View icon = view.findViewById(R.id.iv_icon);
                    if (icon != null) {
                        // 半隐藏状态下点击图标不做处理
                        icon.setOnClickListener(v -> {
                        });
                        ((android.widget.ImageView) icon)
                                .setImageResource(isRight.element
                                        ? R.drawable.qg_float_main_icon_half_rs
                                        : R.drawable.qg_float_main_icon_half_ls);
                    }
                    android.widget.ImageView redDot = view.findViewById(R.id.iv_bind_red_tips);
                    if (redDot != null) {
                        UserData user = AgreementHolder.INSTANCE.getUserData();
                        // The red dot shows only when a user is stored and is a guest; a null user
                        // or a non-guest hides it.
                        if (user != null && user.isGuest()) {
                            redDot.setVisibility(android.view.View.VISIBLE);
                            ViewGroup.LayoutParams lp = redDot.getLayoutParams();
                            // The start margin changes only when the layout params support
                            // margins: 7 dp on the right side, 8 dp on the left.
                            if (lp instanceof ViewGroup.MarginLayoutParams) {
                                int margin = isRight.element
                                        ? ScreenUtils.dpToPx(SDKImpl.getInstance().getContext(), 7f)
                                        : ScreenUtils.dpToPx(SDKImpl.getInstance().getContext(), 8f);
                                ((ViewGroup.MarginLayoutParams) lp).setMarginStart(margin);
                                redDot.setLayoutParams(lp);
                            }
                        } else {
                            redDot.setVisibility(android.view.View.GONE);
                        }
                    }
                })
                .setDragEnable(false)
                .setTag("2")
                .registerCallback(new HalfFloatCallbacks(activity))
                .show();
    }

    // ========================================================================
    // 私有：隐藏浮窗
    // ========================================================================

    private void hideFloat(Activity activity, String tag) {
        // Removes the float with the given tag and at once shows the full ball again. Used by the
        // half ball's touch and by every menu action.
        EasyFloat.Companion.hide(tag);
        EasyFloat.Companion.dismiss(tag, true);
        // The state must be NO_SHOWING before showWhole runs, because showWhole skips creation
        // when the same activity class already has a float and the state is anything else.
        state = FloatState.NO_SHOWING;
        showWhole(activity);
    }

    // ========================================================================
    // 私有：菜单
    // ========================================================================

    private void showMenu(Activity activity) {
        log("create menu " + floatX + " " + floatY);
        boolean isRight = floatX > 500;
        int screenWidth = DisplayUtils.INSTANCE.getScreenWidth(activity);
        // With a 1080 px screen, a right-side menu starts at 1080 minus the pixel value of
        // rightMarginDp; a left-side menu keeps floatX. y moves up by topInsetDp only when floatY
        // is larger: if the offset is 60 px, floatY 800 gives 740, while floatY 40 stays 40.
        int clampedX = isRight ? (screenWidth - ScreenUtils.dpToPx(activity, rightMarginDp)) : floatX;
        int clampedY = floatY > ScreenUtils.dpToPx(activity, topInsetDp)
                ? floatY - ScreenUtils.dpToPx(activity, topInsetDp)
                : floatY;

        EasyFloat.Companion.with(activity)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setImmersionStatusBar(true)
                .setGravity(Gravity.START, clampedX, clampedY)
                .setLayout(
                        isRight ? R.layout.qg_layout_menu_float_right : R.layout.qg_layout_menu_float_left,
                        view -> {
                            // The icon and each of the four items first close the menu through
                            // hideFloat, which also rebuilds the full ball, and only then report
                            // the tap. The listener gets the item view and its number as a short.
                            android.view.View icon = view.findViewById(R.id.icon);
                            if (icon != null) {
                                icon.setOnClickListener(v -> {
                                    FloatManager.INSTANCE.hideFloat(activity, "3");
                                });
                            }
                            android.widget.LinearLayout item1 = view.findViewById(R.id.ll_menu1);
                            if (item1 != null) {
                                item1.setOnClickListener(v -> {
                                    FloatManager.INSTANCE.hideFloat(activity, "3");
                                    // With no listener the report is skipped, but the menu still
                                    // closes.
                                    if (menuActionListener != null) {
                                        menuActionListener.onMenuClick(item1, (short) 1);
                                    }
                                });
                            }
                            android.widget.LinearLayout item2 = view.findViewById(R.id.ll_menu2);
                            if (item2 != null) {
                                item2.setOnClickListener(v -> {
                                    FloatManager.INSTANCE.hideFloat(activity, "3");
                                    if (menuActionListener != null) {
                                        menuActionListener.onMenuClick(item2, (short) 2);
                                    }
                                });
                            }
                            android.widget.LinearLayout item3 = view.findViewById(R.id.ll_menu3);
                            if (item3 != null) {
                                item3.setOnClickListener(v -> {
                                    FloatManager.INSTANCE.hideFloat(activity, "3");
                                    if (menuActionListener != null) {
                                        menuActionListener.onMenuClick(item3, (short) 3);
                                    }
                                });
                            }
                            android.widget.LinearLayout item4 = view.findViewById(R.id.ll_menu4);
                            if (item4 != null) {
                                item4.setOnClickListener(v -> {
                                    FloatManager.INSTANCE.hideFloat(activity, "3");
                                    if (menuActionListener != null) {
                                        menuActionListener.onMenuClick(item4, (short) 4);
                                    }
                                });
                            }
                        })
                .setDragEnable(false)
                .setTag("3")
                .registerCallback(MenuFloatCallbacks.INSTANCE)
                .show();
    }

    // ========================================================================
    // 完整悬浮球（标签 "1"）
    // ========================================================================

    public void showWhole(Activity activity) {
        // Creates the full ball (tag "1") for this activity and throws on a null activity. Nothing
        // happens when no user data is stored. It also does nothing when the remembered activity
        // has the same local class name and the state is not NO_SHOWING. Because names are
        // compared, a new instance of the same activity class keeps the existing ball. A cleared
        // weak reference gives a null name, which counts as a different activity.
        Intrinsics.checkNotNullParameter(activity, "activity");

        log("create whole " + floatX + " " + floatY);
        if (AgreementHolder.INSTANCE.getUserData() == null) {
            log("create whole return");
            return;
        }
        String actName = activity.getLocalClassName();
        Activity current = activityRef != null ? activityRef.get() : null;
        String curName = current != null ? current.getLocalClassName() : null;
        if (!Intrinsics.areEqual(actName, curName) || state == FloatState.NO_SHOWING) {
            BooleanRef isRight = new BooleanRef();
            if (floatX > 500) {
                isRight.element = true;
            }

            // Clears all three tags first, so only one float form exists after this call.
            EasyFloat.Companion.dismiss("1", true);
            EasyFloat.Companion.dismiss("2", true);
            EasyFloat.Companion.dismiss("3", true);

            // Held weakly so a finished activity can be collected. The handler reads it to place
            // the half ball.
            activityRef = new WeakReference<>(activity);

            EasyFloat.Companion.with(activity)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setImmersionStatusBar(true)
                    .setGravity(Gravity.START, floatX, floatY)
                    .setLayout(R.layout.qg_layout_floating_view, view -> {
                        android.view.View icon = view.findViewById(R.id.iv_icon);
                        if (icon != null) {
                            // A tap opens the menu and dismisses the full ball when the menu
                            // feature is enabled in AppConfig. Otherwise it forwards the click to
                            // clickListener, if one is set.
                            icon.setOnClickListener(v -> {
                                FloatManager.this.log("onClick");
                                if (AppConfig.getInstance().floatMenuEnabled) {
                                    FloatManager.this.showMenu(activity);
                                    EasyFloat.Companion.dismiss("1", true);
                                } else {
                                    if (clickListener != null) {
                                        clickListener.onClick(v);
                                    }
                                }
                            });
                        }
                        android.widget.ImageView redDot = view.findViewById(R.id.iv_bind_red_tips);
                        if (redDot != null) {
                            UserData user = AgreementHolder.INSTANCE.getUserData();
                            if (user != null && user.isGuest()) {
                                redDot.setVisibility(android.view.View.VISIBLE);
                                ViewGroup.LayoutParams lp = redDot.getLayoutParams();
                                // The guest red dot uses a start margin of 6 dp on the right side
                                // and 34 dp on the left.
                                if (lp instanceof ViewGroup.MarginLayoutParams) {
                                    int margin = isRight.element
                                            ? ScreenUtils.dpToPx(SDKImpl.getInstance().getContext(), 6f)
                                            : ScreenUtils.dpToPx(SDKImpl.getInstance().getContext(), 34f);
                                    ((ViewGroup.MarginLayoutParams) lp).setMarginStart(margin);
                                    redDot.setLayoutParams(lp);
                                }
                            } else {
                                redDot.setVisibility(android.view.View.GONE);
                            }
                        }
                    })
                    .setTag("1")
                    .registerCallback(WholeFloatCallbacks.INSTANCE)
                    .show();
        } else {
            log("create whole return");
        }
    }

    // ========================================================================
    // 公开 API
    // ========================================================================

    /**
     * Activity.onResume 时调用，恢复延迟隐藏逻辑。
     */
    public void onResume(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        log("resume " + state);
        // Only a full ball restarts the 3000 ms countdown, and removing message 1 first keeps a
        // single collapse pending. The half, menu and no-float states are left as they are.
        switch (state) {
            case WHOLE_SHOWING:
                getHandler().removeMessages(1);
                getHandler().sendEmptyMessageDelayed(1, 3000L);
                break;
        }
    }

    /**
     * Activity.onPause 时调用，取消延迟隐藏；若菜单正在显示则关闭菜单。
     */
    public void onPause(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        log("pause " + state);
        // Cancels the countdown so the ball does not collapse while paused. An open menu is
        // closed, and hideFloat then shows the full ball again on this activity.
        getHandler().removeMessages(1);
        switch (state) {
            case MENU_SHOWING:
                hideFloat(activity, "3");
                break;
        }
    }

    /**
     * 注册悬浮球点击监听器。
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 注册悬浮菜单操作监听器。
     */
    public void setActionListener(MenuActionListener listener) {
        menuActionListener = listener;
    }

    /**
     * 初始化悬浮球默认位置。
     */
    public void initPosition(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the vertical position is set here. A positive FloatOffsetY config value is treated
        // as dp and converted to pixels. Zero or a negative value falls back to a third of the
        // screen height: a screen 2400 px tall gives 800.
        int defaultY = DisplayUtils.INSTANCE.getScreenHeight(activity) / 3;
        int customY = ConfigReader.readInt(activity, "FloatOffsetY");
        if (customY > 0) {
            floatY = ScreenUtils.dpToPx(activity, customY);
        } else {
            floatY = defaultY;
        }
    }

    /**
     * 关闭所有悬浮窗。
     */
    public void close() {
        log("close");
        // The pending collapse is cancelled at once. The dismissal of all tags is posted to the
        // main looper and runs later, while the state becomes NO_SHOWING right away.
        getHandler().removeMessages(1);
        new Handler(Looper.getMainLooper()).post(FloatManager::dismissAll);
        state = FloatState.NO_SHOWING;
    }

    /**
     * 关闭所有悬浮窗并重置浮窗位置到默认值。
     */
    public void reset() {
        log("reset");
        close();
        // The position returns to x 0 and a third of the current activity's screen height. The
        // expression check throws if SDKImpl has no current activity.
        floatX = 0;
        Activity activity = SDKImpl.getInstance().getCurrentActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
        floatY = DisplayUtils.INSTANCE.getScreenHeight(activity) / 3;
    }

    // ========================================================================
    // 主线程 Handler：收到消息 1 时把完整悬浮球收起为半隐藏状态
    // ========================================================================

    static {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                // Other queued copies of message 1 are removed, so the collapse runs once even
                // when both the create-result and show callbacks scheduled it. The half ball is
                // built only if the remembered activity is still reachable, but the full ball is
                // dismissed either way.
                if (msg.what == 1) {
                    removeMessages(1);
                    Activity activity = activityRef != null ? activityRef.get() : null;
                    if (activity != null) {
                        FloatManager.INSTANCE.showHalf(activity);
                    }
                    EasyFloat.Companion.dismiss("1", true);
                }
            }
        };
    }

    // ---- getter / setter ----

    public static void setFloatX(int v) {
        // Called on drag end with on-screen pixel coordinates.
        floatX = v;
    }

    public static void setFloatY(int v) {
        floatY = v;
    }

    public static WeakReference<Activity> getActivityRef() {
        // Null until the first showWhole call that gets past its checks.
        return activityRef;
    }

    // ---- 供回调类调用 ----

    public static void setState(FloatState newState) {
        // Called by the create-result and show callbacks to record which float form is on screen;
        // it shows or hides nothing itself.
        state = newState;
    }

    /**
     * Static bridges that let the callback classes reach the private log and hideFloat methods.
     */
    public static void logFor(FloatManager manager, String msg) {
        manager.log(msg);
    }

    public static void hideFloatFor(FloatManager manager, Activity activity, String tag) {
        manager.hideFloat(activity, tag);
    }

    private static void dismissAll() {
        // Hides and dismisses the full ball, then dismisses the half ball and the menu, covering
        // whichever form is showing.
        EasyFloat.Companion.hide("1");
        EasyFloat.Companion.dismiss("1", true);
        EasyFloat.Companion.dismiss("2", true);
        EasyFloat.Companion.dismiss("3", true);
    }

}
