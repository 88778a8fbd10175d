/*
 * Builds the home screen as a vertical stack of up to four sections: banners, topic categories,
 * sample audio works and video templates. Each section comes from a network request. A shared
 * counter waits until all five requests have answered, then the whole content layout is rebuilt
 * from the section objects that hold data. Section objects are saved into the instance state
 * bundle and into ResultCache, so a recreated fragment can show content at once, before the
 * automatic pull-to-refresh reloads it. A scroll listener fades the title bar in over the banner,
 * and the player callbacks keep the one tapped play button in sync with the player service.
 */
package com.iflytek.uvoice.res.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.common.utils.DensityUtils;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.VideoTemplate;
import com.iflytek.domain.bean.Works;
import com.iflytek.musicplayer.Track;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.PlayState;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.uvoice.common.CommonRecyclerViewHolder;
import com.iflytek.uvoice.common.ViewHolderFactory;
import com.iflytek.uvoice.create.video.VideoDetailActivity;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.helper.PlayerServiceHelper;
import com.iflytek.uvoice.helper.ProtocolLinkHelper;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.helper.SunflowerHelper;
import com.iflytek.uvoice.http.request.BannersQryRequest;
import com.iflytek.uvoice.http.request.VideoTemplatesRequest;
import com.iflytek.uvoice.http.request.WorksRequest;
import com.iflytek.uvoice.http.result.Banners_qryResult;
import com.iflytek.uvoice.http.result.VideoTemplatesRequestResult;
import com.iflytek.uvoice.http.result.WorksRequestResult;
import com.iflytek.uvoice.res.BaseBusinessFragment;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.CustomerServiceDialog;
import com.iflytek.uvoice.res.StartUpClientTransitActivity;
import com.iflytek.uvoice.res.VideoTemplateActivity;
import com.iflytek.uvoice.res.WorksPlayActivity;
import com.iflytek.uvoice.res.scene.SceneSelectActivity;
import com.iflytek.uvoice.utils.ListUtils;
import com.sdgdfh.dfgj.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页界面
 */
public class HomeFragment extends BaseBusinessFragment {
    /**
     * Counts the answers still expected from the current refresh: set to 5 by requestAllData,
     * decremented once by each callback and once more by onRequestFinished.
     */
    private final AtomicInteger pendingRequests = new AtomicInteger(0);
    /**
     * Banner height in pixels, derived from the screen width; the scroll listener uses it as the
     * distance over which the title bar becomes opaque.
     */
    private int bannerHeight;

    /**
     * 是否支持视频功能
     */
    boolean supportVideo = true;
    /**
     * Lets onResume skip the scroll reset on the first resume, so the reset only runs when the
     * fragment comes back into view.
     */
    private boolean firstResume = true;

    PtrClassicFrameLayout ptrFrame;
    NestedScrollView scrollView;
    private LinearLayout contentLayout;
    private View titleLine;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The width is divided by 1.94 and truncated, so a 1080 px wide screen gives 1080 / 1.94 =
        // 556.7, stored as 556.
        bannerHeight = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.94f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Video support is on only when the string resource is exactly "1"; any other value turns
        // it off, and videoCallback then ignores the video results.
        supportVideo = TextUtils.equals("1", getString(R.string.support_video));
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleLine = view.findViewById(R.id.title_line);
        titleLine.findViewById(R.id.user_guide).setOnClickListener(userGuideListener);
        titleLine.findViewById(R.id.customer_service).setOnClickListener(customerServiceListener);

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);

        // Horizontal drags do not start a pull-to-refresh, so sideways swipes inside the content
        // are not taken over by the refresh frame.
        ptrFrame.disableWhenHorizontalMove(true);
        //设置上下文对象
        ptrFrame.setLastUpdateTimeRelateObject(this);
        //刷新时是否保持
        ptrFrame.setKeepHeaderWhenRefresh(true);

        // Pulling down calls ptrHandler.onRefreshBegin, which starts requestAllData; this is the
        // only place in this class that starts a refresh.
        ptrFrame.setPtrHandler(ptrHandler);

        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);

        contentLayout = (LinearLayout) view.findViewById(R.id.ll_sc_content);
        // The base class is called last, after every view field has been looked up, so any base
        // logic that runs there already finds them set.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Maps the hashCode of each section class to the factory that builds its view holder;
     * refreshContent looks up factories with the runtime class of each item, so every item it gets
     * must be one of the four registered classes.
     */
    private SparseArray<ViewHolderFactory> adapterMap;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapterMap = new SparseArray<ViewHolderFactory>();
        // The banner factory gets three listeners: one for banner images and two for the scene
        // entries, which open the scene picker with type 2 or type 1.
        adapterMap.put(HomeBanner.class.hashCode(), new HomeBannerFactory(colresBannerListener, sceneTypeTwoListener, sceneTypeOneListener));
        adapterMap.put(HomeCategory.class.hashCode(), new HomeCategoryFactory(bannerClickListener));
        adapterMap.put(HomeAudioSimple.class.hashCode(), new HomeAudioSimpleFactory(worksPlayListener, worksClickListener));
        adapterMap.put(HomeVideo.class.hashCode(), new HomeVideoFactory(videoTemplateDetailListener, videoTemplateListener));


        /* 重建 banner界面数据 */
        HomeBanner adapterBanner = bannerData;
        // Only restored sections that pass their has*Data check go into this list, so the first
        // layout shows no empty cards.
        ArrayList<Object> contentItems = new ArrayList<Object>();
        // With no bundle the section is taken from ResultCache, which the callbacks fill; with a
        // bundle it comes from the key written in onSaveInstanceState. The same pattern repeats
        // for all four sections.
        final Object bundleBanner = restoreBanner(savedInstanceState);
        if (bundleBanner != null && HomeBanner.class.isInstance(bundleBanner)) {
            adapterBanner = (HomeBanner) bundleBanner;
            if (hasBannerData(adapterBanner)) {
                contentItems.add(bundleBanner);
            }
        }
        // If nothing usable was restored, the field keeps its current value, so the section is not
        // cleared.
        bannerData = adapterBanner;

        /* 重建配音专题界面数据 */
        HomeCategory adapterCategory = homeCategory;
        final Object bundleCategory = restoreCategory(savedInstanceState);
        if (bundleCategory != null && HomeCategory.class.isInstance(bundleCategory)) {
            adapterCategory = (HomeCategory) bundleCategory;
            if (hasCategoryData(adapterCategory)) {
                contentItems.add(bundleCategory);
            }
        }
        homeCategory = adapterCategory;

        /* 重建真人样音、合成样音界面数据 */
        HomeAudioSimple adapterAudioSimple = audioSimple;
        final Object bundleAudioSimple = restoreAudioSimple(savedInstanceState);
        if (bundleAudioSimple != null && HomeAudioSimple.class.isInstance(bundleAudioSimple)) {
            adapterAudioSimple = (HomeAudioSimple) bundleAudioSimple;
            if (hasAudioSimpleData(adapterAudioSimple)) {
                contentItems.add(bundleAudioSimple);
            }
        }
        audioSimple = adapterAudioSimple;

        /* 重建视频配音内容 */
        HomeVideo adapterVideo = homeVideo;
        final Object bundleVideo = restoreVideo(savedInstanceState);
        if (bundleVideo != null && HomeVideo.class.isInstance(bundleVideo)) {
            adapterVideo = (HomeVideo) bundleVideo;
            if (hasVideoData(adapterVideo)) {
                contentItems.add(bundleVideo);
            }
        }
        homeVideo = adapterVideo;

        // Draws the restored sections right away and forces a scroll to the top, so cached content
        // is visible before any network answer arrives.
        refreshContent(true, contentItems, adapterMap);

        // The automatic refresh and the scroll listener are set up only on a fresh creation; a
        // fragment rebuilt from a saved bundle shows its saved sections and waits for a manual
        // pull.
        if (savedInstanceState == null) {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh();
                    // The title bar fading starts only once this listener is attached, 50 ms after
                    // creation, together with the first refresh.
                    scrollView.setOnScrollChangeListener(scrollChangeListener);
                }
            }, 50);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls to the top when the page becomes visible, but only if the user has not scrolled
        // down (see scrollToTop).
        if (isVisibleToUser) {
            scrollToTop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the scroll on every resume except the first.
        if (firstResume) {
            firstResume = false;
        } else {
            scrollToTop(false);
        }
    }

    /**
     * 刷新内容
     */
    private void refreshContent(boolean needScrollToTop, ArrayList<Object> items, SparseArray<ViewHolderFactory> adapterFactories) {
        // The layout is fully rebuilt each time, so holders and separators from an earlier call
        // never remain.
        contentLayout.removeAllViews();
        View superLine = null;
        for (int i = 0; i < items.size(); i++) {
            final Object itemObject = items.get(i);
            // Looks up the factory by the item's class hashCode, matching the keys registered in
            // onActivityCreated.
            final ViewHolderFactory factory = adapterFactories.get(itemObject.getClass().hashCode());
            CommonRecyclerViewHolder holder = (CommonRecyclerViewHolder) factory.createViewHolder(contentLayout);
            contentLayout.addView(holder.itemView);
            // The item's index is passed to bind, which is how the holders can tag their views
            // with an adapter item position that the click listeners read back later.
            holder.bind(itemObject, i);

            if (getActivity() != null) {
                // A new separator view is inflated for every item, because one view cannot be
                // added to a parent twice; it stays null while the fragment has no activity.
                superLine = LayoutInflater.from(getActivity()).inflate(R.layout.item_decoration_layout, null);
            }

            // A separator goes after every item except the last: three sections give three cards
            // and two separators.
            if ((i != items.size() - 1) && superLine != null) {
                contentLayout.addView(superLine);
            }

        }
        // Only the restore path forces this scroll; after a network refresh false is passed, so
        // the user's position is kept.
        if (needScrollToTop) {
            scrollToTop(true);
        }
    }

    /**
     * Scrolls smoothly to the top when force is true, or when scrollOffset is 0, meaning the user
     * has not scrolled down since the listener last reported.
     */
    private void scrollToTop(boolean force) {
        //如果未曾向下内容滚动或强制复位
        if (scrollView != null && (scrollOffset == 0 || force)) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Each restore method returns an untyped object; the caller checks the class before casting,
     * so a missing key or an object of another type is ignored.
     */
    private Object restoreBanner(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ResultCache.get(HomeBanner.class.getName(), HomeBanner.class);
        } else {
            return savedInstanceState.getSerializable("homefragment_banner");
        }
    }

    private Object restoreCategory(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ResultCache.get(HomeCategory.class.getName(), HomeCategory.class);
        } else {
            return savedInstanceState.getSerializable("homefragment_category");
        }
    }

    private Object restoreAudioSimple(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ResultCache.get(HomeAudioSimple.class.getName(), HomeAudioSimple.class);
        } else {
            return savedInstanceState.getSerializable("homefragment_audiosimple");
        }
    }

    private Object restoreVideo(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ResultCache.get(HomeVideo.class.getName(), HomeVideo.class);
        } else {
            return savedInstanceState.getSerializable("homefragment_video");
        }
    }

    private final View.OnClickListener userGuideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onGuideClick();
        }
    };
    /**
     * 客服
     */
    private final View.OnClickListener customerServiceListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The dialog is built with the activity held by the base class and an empty second
            // argument.
            final CustomerServiceDialog dialog = new CustomerServiceDialog(activity, "");
            dialog.show();
        }
    };
    private View.OnClickListener colresBannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Banner images carry their Banner under a dedicated tag key; views without that tag
            // ignore the tap.
            final Banner banner = (Banner) v.getTag(R.id.banner_colres_tag);
            if (banner != null) {
                onBannerClick(v, banner);
            }
        }
    };
    private View.OnClickListener sceneTypeTwoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getContext(), SceneSelectActivity.class);
            // The extra "scene type" selects the scene list to show: 2 here and 1 in
            // sceneTypeOneListener; each also logs its own event code.
            intent.putExtra("scene type", 2);
            launchActivity(intent);//启动场景选择界面

            SunflowerHelper.onEvent(getContext(), "0300019_01");
        }
    };
    private View.OnClickListener sceneTypeOneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getContext(), SceneSelectActivity.class);
            intent.putExtra("scene type", 1);
            launchActivity(intent);//启动场景选择界面

            SunflowerHelper.onEvent(getContext(), "0300018_01");
        }
    };
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The category views store their Banner under their own view id as tag key, unlike the
            // banner images, which use a fixed key.
            Banner banner = (Banner) v.getTag(v.getId());
            if (banner != null) {
                onBannerClick(v, banner);
            }
        }
    };
    private final View.OnClickListener worksClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Context context = v.getContext();
            Works works = (Works) v.getTag(v.getId());
            if (works != null) {
                Intent intent = new Intent(context, WorksPlayActivity.class);
                intent.putExtra("works", works);
                intent.putExtra("r_finish_anim_id", R.anim.push_right_out);
                launchActivity(intent);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("au_tp_n", works.works_name);
                params.put("au_tp_id", works.works_id);
                // The item position is read from a view tag and logged as text, so a missing tag
                // is sent as the string "null".
                params.put("i", String.valueOf(v.getTag(R.id.adapter_item_position)));
                SunflowerHelper.onEvent(context.getApplicationContext(), "", params);
            }
        }
    };
    private final View.OnClickListener worksPlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Playback starts only when the work has a non-empty audio URL; otherwise the tap does
            // nothing and no event is logged.
            final Works works = (Works) v.getTag(v.getId());
            if (works != null && StringUtils.isNotEmpty(works.audio_url)) {
                // Both position tags must hold Integers on every play button, because they are
                // unboxed directly here.
                final int position = (Integer) v.getTag(R.id.adapter_item_position);
                // pagerPosition is updated before the buttons are refreshed, because
                // updatePlayButton compares each button's pager tag with it.
                pagerPosition = (Integer) v.getTag(R.id.adapter_pager_position);
                playAudio(works.audio_url, position, pagerPosition);
                // The previously playing button is refreshed first, and after the new positions
                // are set it no longer matches the current item, so it falls back to the start
                // icon; then the tapped button becomes playingButton and shows the new state.
                updatePlayButton(playingButton);
                playingButton = (PlayButton) v;
                updatePlayButton(playingButton);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("au_tp_n", works.works_name);
                params.put("au_tp_id", works.works_id);
                params.put("au_tp_n", works.works_name);
                params.put("i", String.valueOf(v.getTag(R.id.adapter_item_position)));
                SunflowerHelper.onEvent(v.getContext().getApplicationContext(), "", params);
            }
        }
    };
    private View.OnClickListener videoTemplateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            Intent intent = new Intent(context, VideoTemplateActivity.class);
            launchActivity(intent);

            SunflowerHelper.onEvent(context, "0300017_01", new HashMap<String, String>());
        }
    };
    private final View.OnClickListener videoTemplateDetailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Context context = v.getContext();
            VideoTemplate videoTemplate = (VideoTemplate) v.getTag(v.getId());
            if (videoTemplate != null) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("video_template", videoTemplate);
                intent.putExtra("r_finish_anim_id", R.anim.push_right_out);
                launchActivity(intent);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("vd_tp_id", videoTemplate.id);
                params.put("vd_tp_n", videoTemplate.name);
                params.put("i", String.valueOf(v.getTag(R.id.adapter_item_position)));
                SunflowerHelper.onEvent(context.getApplicationContext(), "0300014_01", params);
            }
        }
    };
    private int scrollOffset;
    /**
     * Connects the pull-to-refresh frame with this fragment: a pull starts loading all data, and a
     * pull is allowed only when the scroll view can no longer scroll up.
     */
    private final PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            requestAllData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The scroll view is checked instead of the frame's own content view, so a pull is
            // only accepted when the scroll view is at its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
        }
    };


    /**
     * Fades the title bar background from transparent to opaque dark gray while the content
     * scrolls over the banner, and records the offset for scrollToTop.
     */
    final NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

            int roColorResult;
            // Past the banner height the bar is fully opaque 0xFF333333.
            if (y > bannerHeight) {
                roColorResult = 0xFF333333;
            } else {
                // The fade ends 43 dp before the banner bottom. With bannerHeight 556 and 43 dp
                // worth 129 px, the divisor is 427, so y = 213 gives a fraction of about 0.5.
                float fraction = y * 1.0f / (bannerHeight - DensityUtils.dpToPx(43.0f, scrollView.getContext()));
                fraction = fraction > 1.0f ? 1.0f : fraction;
                // The fraction becomes the alpha byte over the color 0x333333: a fraction of 0.5
                // gives alpha 127, so the color is 0x7F333333; offsets from 427 to 556 are clamped
                // to a fraction of 1 and give alpha 255.
                roColorResult = 0x333333 | ((int) (0xFF * fraction) << 24);

            }
            titleLine.setBackgroundColor(roColorResult);
            // scrollOffset is the last reported vertical scroll, and scrollToTop only resets
            // automatically while it is 0.
            scrollOffset = y;
        }
    };

    /**
     * Created up front, unlike the other three sections, so hasBannerData, which only checks for
     * null, accepts it even when it has no banners yet.
     */
    HomeBanner bannerData = new HomeBanner();

    /**
     * Each section callback stores its list only on success (error code 0), caches the section
     * object, then calls super to count the answer down.
     */
    private final RequestCallback bannerCallback = new PendingRequestCallback() {

        @Override
        public void onResponse(ResponseData response, int errorcode) {
            final Banners_qryResult result = (Banners_qryResult) response;
            Log.v("HomeFragment", "onRequestResponse: 顶部banner:" + result.banners);
            if (errorcode == 0) {
                bannerData.banners = result.banners;
            }
            // The banner section is cached even when the request failed, in which case the earlier
            // banners, if any, are cached again.
            ResultCache.put(bannerData.getClass().getName(), bannerData, true);
            super.onResponse(response, errorcode);
        }

    };
    HomeCategory homeCategory;

    private final RequestCallback categoryCallback = new PendingRequestCallback() {

        @Override
        public void onResponse(ResponseData response, int errorcode) {
            final Banners_qryResult result = (Banners_qryResult) response;
            Log.v("HomeFragment", "onRequestResponse 配音专题: " + result.banners);
            if (errorcode == 0) {
                // The section object is created on the first successful answer, so it stays null,
                // and is left out of the layout, until one request succeeds.
                if (homeCategory == null) {
                    homeCategory = new HomeCategory();
                }
                homeCategory.banners = result.banners;
                ResultCache.put(homeCategory.getClass().getName(), homeCategory, true);
            }
            super.onResponse(response, errorcode);
        }

    };
    HomeAudioSimple audioSimple;

    /**
     * Human and synthesized samples fill two lists of the same HomeAudioSimple object; whichever
     * callback runs first creates it, and the section counts as having data if either list is
     * non-empty.
     */
    private final RequestCallback humanSampleCallback = new PendingRequestCallback() {

        @Override
        public void onResponse(ResponseData response, int errorcode) {
            final WorksRequestResult result = (WorksRequestResult) response;
            Log.v("HomeFragment", "onRequestResponse 真人样音: " + result.works);
            if (errorcode == 0) {
                if (audioSimple == null) {
                    audioSimple = new HomeAudioSimple();
                }
                audioSimple.humanWorks = result.works;
                ResultCache.put(audioSimple.getClass().getName(), audioSimple, true);
            }
            super.onResponse(response, errorcode);
        }

    };

    private final RequestCallback synthSampleCallback = new PendingRequestCallback() {

        @Override
        public void onResponse(ResponseData response, int errorcode) {
            final WorksRequestResult result = (WorksRequestResult) response;
            Log.v("HomeFragment", "onRequestResponse 合成样音: " + result.works);
            if (errorcode == 0) {
                if (audioSimple == null) {
                    audioSimple = new HomeAudioSimple();
                }
                audioSimple.synthWorks = result.works;
                ResultCache.put(audioSimple.getClass().getName(), audioSimple, true);
            }
            super.onResponse(response, errorcode);
        }

    };

    HomeVideo homeVideo;
    private final RequestCallback videoCallback = new PendingRequestCallback() {

        @Override
        public void onResponse(ResponseData response, int errorcode) {
            final VideoTemplatesRequestResult result = (VideoTemplatesRequestResult) response;
            Log.v("HomeFragment", "onRequestResponse 视频合成配音: " + result.videoTemplates);
            // Video results are stored only when video support is on; otherwise homeVideo stays as
            // it was and the answer still counts down.
            if (supportVideo && errorcode == 0) {
                if (homeVideo == null) {
                    homeVideo = new HomeVideo();
                }
                homeVideo.videoTemplates = result.videoTemplates;
                ResultCache.put(homeVideo.getClass().getName(), homeVideo, true);
            }
            super.onResponse(response, errorcode);
        }

    };

    /**
     * Shared ending for all five callbacks: each answer decrements the counter, and the answer
     * that brings it to zero or below posts ACTION_REQUEST_FINISHED, so the layout is rebuilt once
     * per refresh.
     */
    abstract class PendingRequestCallback implements RequestCallback {

        @Override
        public void onResponse(ResponseData response, int errorcode) {
            // With a count of 5, the fifth answer takes it from 1 to 0 and posts the message; the
            // earlier four post nothing.
            if (pendingRequests.decrementAndGet() <= 0) {
                handler.sendEmptyMessage(ACTION_REQUEST_FINISHED);
            }
        }

    }

    /**
     * Message codes for the fragment's handler: five request actions and one completion action;
     * requestAllData sends the request codes from 100005 down to 100001.
     */
    private static final int ACTION_REQUEST_FINISHED = 100000;
    private static final int ACTION_REQUEST_VIDEO = 100001;
    private static final int ACTION_REQUEST_SYNTH_SAMPLE = 100002;
    private static final int ACTION_REQUEST_HUMAN_SAMPLE = 100003;
    private static final int ACTION_REQUEST_CATEGORY = 100004;
    private static final int ACTION_REQUEST_BANNER = 100005;

    /**
     * Sets the counter before posting any message, so an early answer cannot bring it to zero
     * while other requests are still unsent.
     */
    private void requestAllData() {
        pendingRequests.set(5);
        // Posts banner, category, human sample, synth sample and video in that order; n counts
        // exactly five sends, matching the value set above.
        for (int what = ACTION_REQUEST_BANNER, n = 0; n < 5; n++, what--) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Requests are started from the handler's messages rather than directly, so each send runs
        // later, when its message is handled.
        switch (msg.what) {
            case ACTION_REQUEST_BANNER: {
                new BannersQryRequest("APP首页", bannerCallback).send(getContext());
            }
            break;
            case ACTION_REQUEST_CATEGORY: {
                new BannersQryRequest("APP首页专题", categoryCallback).send(getContext());
                break;
            }
            case ACTION_REQUEST_HUMAN_SAMPLE: {
                // Human and synth samples differ only in the first argument, "2" versus "1", and
                // in their callback; the other arguments are the same.
                new WorksRequest("2", "APP首页", 0, 5, humanSampleCallback).send(getContext());
            }
            break;
            case ACTION_REQUEST_SYNTH_SAMPLE: {
                new WorksRequest("1", "APP首页", 0, 5, synthSampleCallback).send(getContext());
            }
            break;
            case ACTION_REQUEST_VIDEO: {
                // The video request passes null as first argument and 4 where the sample requests
                // pass 5.
                new VideoTemplatesRequest(null, "APP首页", 0, 4, videoCallback).send(getContext());
            }
            break;

            // Posted by the last counted callback; the rebuild itself happens in
            // onRequestFinished.
            case ACTION_REQUEST_FINISHED: {
                onRequestFinished();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the content from the current section fields once every request has answered, then
     * ends the refresh animation.
     */
    private void onRequestFinished() {
        // This second decrement takes the counter from 0 to -1, so the check passes once per
        // finished refresh; sections are added in a fixed order: banner, category, audio, video.
        if (pendingRequests.decrementAndGet() < 1) {
            ArrayList<Object> items = new ArrayList<Object>();
            if (hasBannerData(bannerData)) {
                items.add(bannerData);
            }

            if (hasCategoryData(homeCategory)) {
                items.add(homeCategory);
            }

            if (hasAudioSimpleData(audioSimple)) {
                items.add(audioSimple);
            }

            if (hasVideoData(homeVideo)) {
                items.add(homeVideo);
            }
            // false keeps the user's scroll position while the new content replaces the old.
            refreshContent(false, items, adapterMap);

            onContentLoaded();
            // Only a running refresh is completed, since the refresh frame may no longer be in its
            // refreshing state.
            if (ptrFrame.isRefreshing()) {
                ptrFrame.refreshComplete();
            }
        }
    }

    /**
     * Opens the guide with the base class's activity, which is cast to AnimationActivity, so the
     * hosting activity must be one.
     */
    private void onGuideClick() {
        ProtocolLinkHelper.openGuide((AnimationActivity) activity, R.string.guide_title);
        SunflowerHelper.onEvent(getContext(), "0300002_01");
    }

    /**
     * The last play button the user tapped; the player callbacks below refresh only this button.
     */
    private PlayButton playingButton;
    private int pagerPosition;

    /**
     * Chooses one of three looks for a play button: playing with progress, loading while the track
     * opens or prepares, or the plain start icon. A null button is ignored.
     */
    private void updatePlayButton(PlayButton button) {
        if (button == null) {
            return;
        }
        button.setPauseBgImg(R.drawable.list_play_pause);
        int videoPosition = (Integer) button.getTag(R.id.adapter_pager_position);
        int listPosition = (Integer) button.getTag(R.id.adapter_item_position);
        // A button is current only when both its list position and its pager position match the
        // item being played, so equal list positions on different pages do not both light up.
        boolean isCurrentPlay = listPosition == currentPlayPosition && pagerPosition == videoPosition;
        boolean isPlaying = false;
        boolean isOpening = false;
        if (isCurrentPlay) {
            PlayerService playerService = PlayerServiceHelper.getPlayerService();
            if (playerService != null) {
                Track playx = playerService.getCurrentTrack();
                PlayState.State playState = playerService.getState();
                // Compares references: the service's current track must be the very item this
                // fragment started, otherwise the button shows as idle.
                if (currentPlayItem == playx) {
                    // 正在打开或准备中的显示加载状态
                    isOpening = playState == PlayState.State.OPENING || playState == PlayState.State.PREPARE;
                    isPlaying = playState == PlayState.State.PLAYING;
                }
            }
        }

        // isPlaying can only be true after getPlayerService returned non-null above, so the second
        // call here relies on the service still being there.
        if (isPlaying) {
            button.showPlaying(PlayerServiceHelper.getPlayerService().getProgress());
        } else if (isOpening) {
            button.showLoading();
        } else {
            button.setPlayStatusIcon(R.drawable.list_play_start);
        }
    }


    /**
     * Opens a banner's link: web addresses go to the in-app web page with the banner title, any
     * other non-empty link is parsed as a URI and handed to the transit activity.
     */
    private void onBannerClick(View v, Banner banner) {
        Context context = v.getContext();
        // A banner with an empty link opens nothing and logs no event.
        if (StringUtils.isNotEmpty(banner.link_url)) {
            Intent intent = null;
            if (banner.link_url.startsWith("http://") || banner.link_url.startsWith("https://")) {
                intent = new Intent(context, CommonH5Activity.class);
                intent.putExtra("link_url", banner.link_url);
                intent.putExtra("title", banner.banner_title);
            } else {
                intent = new Intent(context, StartUpClientTransitActivity.class);
                intent.setData(Uri.parse(banner.link_url));
            }

            launchActivity(intent);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ba_id", banner.banner_id);
            params.put("ba_n", banner.banner_name);
            params.put("i", String.valueOf(v.getTag(R.id.adapter_item_position)));
            SunflowerHelper.onEvent(context.getApplicationContext(), "0300001_01", params);
        }
    }

    /**
     * Writes the four sections under the same keys the restore methods read; null sections are
     * written as null and skipped on restore by the instance check.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("homefragment_banner", bannerData);
        outState.putSerializable("homefragment_category", homeCategory);
        outState.putSerializable("homefragment_audiosimple", audioSimple);
        outState.putSerializable("homefragment_video", homeVideo);
    }

    /**
     * A section counts as having data only when it exists and its list is not empty; audio needs
     * at least one of its two lists.
     */
    private boolean hasCategoryData(HomeCategory homecategory) {
        return homecategory != null && !ListUtils.isEmpty(homecategory.banners);
    }

    private boolean hasAudioSimpleData(HomeAudioSimple audiosimple) {
        return audiosimple != null && (!ListUtils.isEmpty(audiosimple.synthWorks) || !ListUtils.isEmpty(audiosimple.humanWorks));
    }

    private boolean hasVideoData(HomeVideo video) {
        return video != null && !ListUtils.isEmpty(video.videoTemplates);
    }

    /**
     * Checks only for null, not for an empty banner list.
     */
    private boolean hasBannerData(HomeBanner banner) {
        return banner != null;
    }

    /**
     * Every player state change refreshes the last tapped button, so its icon follows open,
     * prepare, start, pause and stop.
     */
    @Override
    protected void onPlayOpening() {
        super.onPlayOpening();
        updatePlayButton(playingButton);
    }

    @Override
    protected void onPlayPrepared() {
        super.onPlayPrepared();
        updatePlayButton(playingButton);
    }

    @Override
    protected void onPlayStarted() {
        super.onPlayStarted();
        updatePlayButton(playingButton);
    }


    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        updatePlayButton(playingButton);
    }


    @Override
    protected void onPlayStopped() {
        super.onPlayStopped();
        updatePlayButton(playingButton);
    }

}
