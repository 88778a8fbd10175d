/*
 * Shows the launch screen and decides where the app goes next. On first launch (the preference
 * flag is absent or true) it shows a four-page guide pager and waits for the start button.
 * Otherwise it shows a splash image and posts GO_TO_HOME after 1.5 s. onCreate posts INIT_SDKS
 * through the main-thread handler, so SDK setup runs after the layout is built. At the end of that
 * setup, a PushMessage in the launch intent cancels every pending message and replaces it with a
 * delayed push hand-off. goToHome chooses between push passthrough, the privacy page and the home
 * tab, and onDestroy drops anything still queued.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.CollectionUtils;
import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.common.util.log.Logger;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.core.AppEnvironment;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.AppInitializer;
import com.iflytek.uvoice.helper.FirstReleaseHelper;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.push.PushMessage;
import com.iflytek.uvoice.service.UVoiceService;
import com.sdgdfh.dfgj.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AnimationActivity implements View.OnClickListener
{

    /**
     * Message codes read by handler; the push hand-off uses the literal 2 in both handlePushLaunch
     * and handleMessage, so the three values must stay distinct.
     */
    private static final int GO_TO_HOME = 1;
    private static final int INIT_SDKS = 0;

    private ViewPager guideViewPager;

    /**
     * Filled once in setupSplashView on first launch only and read by GuidePagerAdapter; onDestroy
     * clears it and sets it to null, which the adapter's null guard tolerates.
     */
    private List<View> guideViews = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * every branch below runs on the main thread in posting order.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_SDKS:
                    initSdks();
                    break;

                case GO_TO_HOME:
                    goToHome();
                    break;
                case 2:
                    handlePushMessage((PushMessage) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        setupSplashView();
        initStatistics();
        Logger.setDebug(false);
        // Posted rather than called, so initSdks runs on a later loop pass after onCreate returns,
        // but still before the GO_TO_HOME delayed by 1500 ms in setupSplashView.
        handler.obtainMessage(INIT_SDKS).sendToTarget();
    }

    private void initSdks() {
        AppInitializer.init(getApplication());
        UVoiceApplication.getInstance().clearUserData();
        UVoiceService.start(this.getApplicationContext());
        registerUserListener();

        AppEnvironment.getInstance().init(getApplication(), true, "1.9.17");

        UVoiceService.syncConfig(this);
        UVoiceService.syncUserInfo(this);
        UVoiceService.syncMessages(this);
        UVoiceService.syncResources(this);
        // This must stay last: it may clear the queue, and it needs GO_TO_HOME to be posted
        // already so that the push path can cancel it.
        handlePushLaunch();
    }

    private void handlePushLaunch() {
        PushMessage message = (PushMessage) getIntent().getSerializableExtra("from_msg_start_msg");
        if (message != null) {
            // Removes every pending message, including the GO_TO_HOME timer. After 1000 ms the
            // push is handled instead, even on first launch while the guide is showing.
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(handler.obtainMessage(2, message), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeStatistics();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseStatistics();
    }

    private void setupSplashView() {
        //闪屏引导页面
        boolean isFirstLaunch = PreferenceUtils.getPreferences(this, "splash_launch_version3").getBoolean("key_first_launch", true);
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.splash_imageview);
        if (isFirstLaunch) {
            draweeView.setVisibility(View.GONE);

            guideViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
            guideViewPager.setVisibility(View.VISIBLE);
            LinearLayout dotContainer = (LinearLayout) findViewById(R.id.dot_container);
            dotContainer.setVisibility(View.VISIBLE);

            // Positions 0 to 2 give three image pages, and the inflated last page adds a fourth
            // with the start button.
            for (int i = 0; i < 3; i++) {
                guideViews.add(createGuidePage(i));
            }
            guideViews.add(createLastGuidePage());

            GuidePagerAdapter adapter = new GuidePagerAdapter();
            guideViewPager.setAdapter(adapter);
        } else {
            AppBaseConfigResult config = ResultCache.getAppBaseConfig();
            // Only the first configured splash picture is used; a missing config, a null array or
            // an empty array falls back to the bundled resource URI.
            if (config != null && config.splash_pics != null && config.splash_pics.length > 0) {
                draweeView.setImageURI(Uri.parse(config.splash_pics[0]));
            } else {
                draweeView.setImageURI(Uri.parse("res:///2131231579"));
            }
            // Only this branch advances on its own; the guide branch reaches goToHome only through
            // the start button or a push hand-off.
            handler.sendEmptyMessageDelayed(GO_TO_HOME, 1500);
        }

        ImageView firstReleaseImageView = (ImageView) findViewById(R.id.first_release);
        firstReleaseImageView.setImageResource(FirstReleaseHelper.getImageResId());

    }

    /**
     * 初始化统计
     */
    private void initStatistics() {
        FlowerCollector.setChannel(AppConfig.channel);
        // A gap of up to 60,000 ms (60 s) between pages still counts as the same session.
        FlowerCollector.setSessionContinueMillis(60000);
        FlowerCollector.setCaptureUncaughtException(true);
        FlowerCollector.openPageMode(true);
        // 在线参数
        FlowerCollector.updateOnlineConfig(getApplicationContext(), null);
        FlowerCollector.setAutoLocation(false);
    }

    private View createGuidePage(int position) {
        SimpleDraweeView view = new SimpleDraweeView(this);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.getHierarchy().setFadeDuration(0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The drawable is resolved by name at runtime, so position 0 looks up "user_guide1";
        // getIdentifier returns 0 when no such drawable exists, and the page is then left without
        // an image.
        int res = getResources().getIdentifier(String.format("user_guide%s", position + 1), "drawable", getPackageName());
        if (res != 0) {
            view.setImageURI(Uri.parse("res:///" + res));
        }
        return view;
    }

    private View createLastGuidePage() {
        // Inflated with no parent, because the adapter adds the view to the pager itself in
        // instantiateItem.
        View view = LayoutInflater.from(this).inflate(R.layout.user_guide_last_page, null);
        View btn = view.findViewById(R.id.guide_start_btn);
        btn.setOnClickListener(this);
        SimpleDraweeView pageImage = (SimpleDraweeView) view.findViewById(R.id.guide_last_page_iv);
        pageImage.setImageResource(R.drawable.user_guide4);
        return view;
    }

    private void registerUserListener() {
        UserManager.getInstance().register(this);
    }

    private void goToHome() {
        Intent intent = new Intent(this, HometabActivity.class);
        // A launch flagged as push forwards the flag and the original intent data to the home tab
        // and skips the privacy check entirely.
        if(getIntent().getBooleanExtra("isPush", false)) {
            intent.putExtra("isPush", true);
            intent.setData(getIntent().getData());
        } else{
            // This defaults to true and nothing in this file sets it false, so unless another
            // screen stores false, every non-push launch opens PrivacyActivity instead of the home
            // tab.
            boolean showPrivacy = PreferenceUtils.getPreferences(this, "splash_launch_version3").getBoolean("show_privacy_page", true);
            if(showPrivacy) {//隐私政策
                Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                startActivityWithAnim(privacyIntent, R.anim.push_left_in, -1);
                finish();
                return;
            }
        }
        startActivityWithAnim(intent, R.anim.push_left_in, -1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued INIT_SDKS, GO_TO_HOME or push messages so that none of them starts an
        // activity after the splash is gone.
        handler.removeCallbacksAndMessages(null);
        if (guideViewPager != null) {
            guideViewPager.removeAllViews();
            guideViewPager = null;
        }
        if (guideViews != null) {
            guideViews.clear();
            guideViews = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start_btn) {
            // Stored before leaving, so the next launch takes the splash-image branch instead of
            // the guide.
            PreferenceUtils.getPreferences(this, "splash_launch_version3").edit().putBoolean("key_first_launch", false).apply();
            goToHome();
        }
    }

    /**
     * Serves the prebuilt views in guideViews rather than creating pages; each view is its own key
     * object.
     */
    private class GuidePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount() {
            return CollectionUtils.size(guideViews);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null instead of failing when the list was already cleared in onDestroy or
            // the position is past the end.
            if (null == container || null == guideViews || position >= guideViews.size()) {
                return null;
            }

            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in guideViews, so swiping back re-adds the
            // same instance.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }

    private void handlePushMessage(PushMessage message) {
        Intent[] intent = new Intent[2];
        intent[0] = new Intent(this, HometabActivity.class);
        if (message != null) {
            // buildTargetIntent may return null; then only the home tab opens.
            intent[1] = message.buildTargetIntent(this);
        }

        // The home tab is started first and the push target second, so the target ends up above
        // home in the back stack.
        if (intent[1] != null) {
            startActivity(intent[0]);
            startActivity(intent[1]);
        } else {
            startActivity(intent[0]);
        }
        finish();
    }
}
