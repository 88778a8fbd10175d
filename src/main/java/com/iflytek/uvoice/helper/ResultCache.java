/*
 * Caches server results and a few local settings under string keys, in a small in-memory LRU cache
 * and a persistent disk cache owned by one lazily created singleton. Every public entry point is
 * static and reaches the singleton through getInstance, returning false, null or nothing instead
 * of throwing when it cannot be created. Writes go to the disk cache as CacheWriteTask jobs on a
 * three-thread pool, while reads check memory first and then read the disk cache on the calling
 * thread. The business helpers in the second half only build a key from a prefix plus format
 * arguments and check the type of what comes back.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.iflytek.common.util.FileUtil;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonbizhelper.splash.SplashPicLoader;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.OfflineQryParm;
import com.iflytek.domain.bean.Scene;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.create.OfflineWorkRequest;
import com.iflytek.uvoice.http.result.Banners_qryResult;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.http.result.CategoryQryByProgResult;
import com.iflytek.uvoice.http.result.CategoryQryResult;
import com.iflytek.uvoice.http.result.LocationQryResult;
import com.iflytek.uvoice.http.result.ProgQryResult;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.http.result.SpeakersQryByProgResult;
import com.iflytek.uvoice.http.result.TagsRequestResult;
import com.iflytek.uvoice.http.result.VideoTemplateListResult;
import com.iflytek.uvoice.http.result.VideoTemplatesRequestResult;
import com.iflytek.uvoice.http.result.VideoWorksDetailResult;
import com.iflytek.uvoice.http.result.Video_template_detailResult;
import com.iflytek.uvoice.http.result.WorksQryByProgResult;
import com.iflytek.uvoice.http.result.WorksQryResult;
import com.iflytek.uvoice.http.result.WorksRequestResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_sharingResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_listResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_listResult;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;
import com.iflytek.uvoice.http.result.user.Recharge_recommend_listResult;
import com.iflytek.uvoice.http.result.user.User_drafts_list_qryResult;
import com.iflytek.uvoice.http.result.user.User_favorites_qry_listResult;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;
import com.iflytek.uvoice.http.result.user.VideoWorksListResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对服务器返回的数据进行缓存
 *
 */
public class ResultCache {
    /**
     * Singleton created by init, either called directly or triggered from getInstance.
     */
    private static ResultCache instance;
    /**
     * Disk store that every write and most reads go through; it lives under the name packageName +
     * ".forever".
     */
    private final DiskCache diskCache;
    /**
     * Capacity 10 counts entries, because LruCache's default sizeOf counts each entry as 1.
     */
    private final LruCache<String, Object> memCache;
    private final HashSet<String> keys = new HashSet<String>();

    /**
     * Shared by queued cache writes and by any Runnable passed to execute; it has three core
     * threads.
     */
    public ExecutorService executor = Executors.newScheduledThreadPool(3);

    private ResultCache(Context context) {
        // The disk cache name derives from the package name, so each installed application gets
        // its own store.
        diskCache = DiskCache.get(context, context.getPackageName()
                + ".forever");
        memCache = new LruCache<String, Object>(10);
    }

    /**
     * 获取实例
     */
    public static ResultCache getInstance() {
        // Lazy creation falls back to the application object's context, so callers need not call
        // init first; if that context is null, a NullPointerException is thrown, which the static
        // helpers below catch.
        if (instance == null) {
            Context context = UVoiceApplication.getInstance().getApplicationContext();
            if (context != null) {
                init(context);
            } else {
                throw new NullPointerException(
                        "还没有调用初始化函数,并且无法通过Application初始化");
            }
        }
        return instance;
    }

    /**
     * Only the first call takes effect, and it keeps the application context so the singleton
     * holds no shorter-lived context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ResultCache(context.getApplicationContext());
        }
    }

    /**
     * Passes -1 as the timeout; putForDays is the only caller here that passes a positive one.
     */
    public static boolean put(String key, Serializable obj, boolean memCache) {
        return put(key, obj, -1, memCache);
    }

    /**
     * Returns true as soon as the write is queued, not when it finishes, so a get issued right
     * after may still see the previous value for the key.
     */
    public static boolean put(String key, Serializable obj, int timeoutSecond, boolean memCache) {
        ResultCache instance;
        try {
            instance = getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (instance == null) {
            return false;
        }
        final DiskCache diskCache = instance.diskCache;
        if (diskCache == null) {
            return false;
        }
        // The object goes to CacheWriteTask as given, so later changes to it before the task runs
        // may affect what is written.
        CacheWriteTask task = new CacheWriteTask(key, obj, timeoutSecond, diskCache);
        instance.executor.execute(task);
        return true;
    }

    public static boolean putForDays(String key, Serializable obj, int days) {
        // Converts days to seconds (7 days gives 604800); days must stay below 24856 for the
        // product to fit in an int.
        return put(key, obj, days * 60 * 60 * 24, false);
    }

    public static Object get(final String key) {
        return get(key, null);
    }

    /**
     * With a classType, a memory hit counts only on an exact class match (getClass ==), so a
     * subclass instance is evicted from memory and looked up on disk instead.
     */
    public static Object get(final String key, final Class<?> classType) {
        ResultCache instance;
        try {
            instance = getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (instance == null) {
            return null;
        }
        Object result = instance.memCache.get(key);
        if (result != null) {
            if (classType == null) {
                return result;
            } else if (result.getClass() == classType) {
                return result;
            } else {
                // A memory entry of the wrong class is dropped and the code falls through to the
                // disk lookup.
                instance.memCache.remove(key);
            }
        }

        final DiskCache diskCache = instance.diskCache;
        if (diskCache == null) {
            return null;
        } else {

            long time = System.currentTimeMillis();

            // The disk result comes back without any class check, whatever classType was; each
            // typed getter below does its own instanceof check.
            result = diskCache.getAsObject(key);

            if (instance.keys.contains(key)) {
                if (result != null && classType != null) {
                    result.getClass();
                }
            }

            // Logs the disk read time in milliseconds at verbose level under the tag devtag.
            Log.v("devtag", "加载数据耗时：" + (System.currentTimeMillis() - time) + ", key = "
                    + key);
            return result;
        }
    }

    /**
     * 移除键值
     */
    public static void remove(String key) {
        ResultCache instance;
        try {
            instance = getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (instance == null) {
            return;
        }
        // 内存缓存
        instance.memCache.remove(key);
        // 磁盘缓存
        final DiskCache diskCache = instance.diskCache;
        if (diskCache == null) {
            return;
        } else {
            // Disk removal runs on the calling thread, unlike put, whose writes wait on the
            // executor.
            diskCache.remove(key);
        }
    }

    /**
     * Runs arbitrary work on the cache's pool; it returns false only when the singleton cannot be
     * obtained.
     */
    public static boolean execute(Runnable r) {
        ResultCache instance;
        try {
            instance = getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (instance == null) {
            return false;
        }
        instance.executor.execute(r);
        return true;
    }

    // ---------------
    // 下面全部都是和具体业务相关的函数

    public static void saveRecommendProg(ProgQryResult result) {
        if (result == null) {
            return;
        }
        // Like every save helper below, a null result is ignored, so saving null never clears an
        // existing entry; use remove for that.
        put("recommend_prog", result, false);
    }

    public static void saveAudioTabs(TagsRequestResult result) {
        if (result == null) {
            return;
        }
        put("audio_tabs", result, false);
    }

    public static void saveAnchorTabs(String prog_id, TagsRequestResult result) {
        if (result == null) {
            return;
        }
        // A null prog_id is formatted as the text null, giving the key anchor_tabs_null.
        put(String.format("anchor_tabs_%s", prog_id), result, false);
    }

    public static void saveVideoProg(ProgQryResult result) {
        if (result == null) {
            return;
        }
        put("video_prog", result, false);
    }

    public static void saveTextSampleProg(ProgQryResult result) {
        if (result == null) {
            return;
        }
        put("textsample_prog", result, false);
    }

    public static void saveTextSampleTags(TagsRequestResult result) {
        if (result == null) {
            return;
        }
        put("textsample_tags", result, false);
    }

    public static AppBaseConfigResult getAppBaseConfig() {
        // String.format with no arguments returns the pattern unchanged, so the key is
        // app_base_config.
        Object result = get(String.format("app_base_config"));
        if (result != null && result instanceof AppBaseConfigResult) {
            return (AppBaseConfigResult) result;
        } else {
            Log.e("AppBaseConfigResult", "AppBaseConfigResult is null");
            return null;
        }
    }

    public static void saveAppBaseConfig(AppBaseConfigResult result) {
        if (result == null) {
            return;
        }
        // The config is queued for the cache before the side effects below, which run at once on
        // the calling thread.
        put("app_base_config", result, false);

        // 保存版本号到AppConfig
        AppConfig.versionNum = result.version_num;

        // Each splash picture URL is handed to SplashPicLoader.preload; a null list skips
        // preloading.
        if (result.splash_pics != null) {
            for (String splashPicUrl : result.splash_pics) {
                SplashPicLoader.preload(splashPicUrl, null);
            }
        }
    }

    public static SpeakersQryByCategResult getVirtualAnchorList() {
        // Virtual and real anchor lists share the SpeakersQryByCategResult type but use separate
        // keys.
        final Object result = get("virtualanchorlist");
        if (result == null) {
            return null;
        }
        if (result instanceof SpeakersQryByCategResult) {
            return (SpeakersQryByCategResult) result;
        }
        return null;
    }

    public static void saveVirtualAnchorList(SpeakersQryByCategResult result) {
        if (result == null) {
            return;
        }
        put("virtualanchorlist", result, false);
    }

    public static WorksQryByProgResult getSampleResult(String cache_key) {
        // This key is shared with getSampleWorks: if a WorksRequestResult was saved under the same
        // cache_key, the instanceof check fails and null is returned.
        final Object result = get(String.format("sample_result_%s",
                cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof WorksQryByProgResult) {
            return (WorksQryByProgResult) result;
        }
        return null;
    }

    public static void saveSampleResult(
            WorksQryByProgResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("sample_result_%s", cache_key),
                result, false);
    }

    public static WorksRequestResult getSampleWorks(String cache_key) {
        // Same key pattern as getSampleResult, so only the type saved last under a given cache_key
        // can be read back.
        final Object result = get(String.format("sample_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof WorksRequestResult) {
            return (WorksRequestResult) result;
        }
        return null;
    }

    public static void saveSampleWorks(WorksRequestResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("sample_result_%s", cache_key), result, false);
    }

    public static VideoTemplateListResult getVideoSampleList(String cache_key) {
        // Shares the video_sample_result_ prefix with getVideoSampleTemplates; a value of the
        // other type yields null here.
        final Object result = get(String.format("video_sample_result_%s",
                cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof VideoTemplateListResult) {
            return (VideoTemplateListResult) result;
        }
        return null;
    }

    public static VideoTemplatesRequestResult getVideoSampleTemplates(String cache_key) {
        final Object result = get(String.format("video_sample_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof VideoTemplatesRequestResult) {
            return (VideoTemplatesRequestResult) result;
        }
        return null;
    }

    public static void saveVideoSampleList(
            VideoTemplateListResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("video_sample_result_%s", cache_key),
                result, false);
    }

    public static void saveVideoSampleTemplates(VideoTemplatesRequestResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("video_sample_result_%s", cache_key), result, false);
    }

    public static WorksQryResult getWorksResult(String cache_key) {
        // A null cache_key gives works_result_null.
        final Object result = get(String.format("works_result_%s",
                cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof WorksQryResult) {
            return (WorksQryResult) result;
        }
        return null;
    }

    public static void saveWorksResult(WorksQryResult result,
                                       String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("works_result_%s", cache_key),
                result, false);
    }

    public static User_works_qry_singleResult getUserWorks(String cache_key) {
        // Keyed per cache_key under userworks_result_, separate from the works_result_ entries.
        final Object result = get(String.format("userworks_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof User_works_qry_singleResult) {
            return (User_works_qry_singleResult) result;
        }
        return null;
    }

    public static void saveUserWorks(User_works_qry_singleResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("userworks_result_%s", cache_key), result, false);
    }

    // ---------------以下是关于背景音的缓存-----------------
    public static CategoryQryResult getBgMusicCategory() {
        Object result = get("bgmusic_category");
        // The null test is redundant with instanceof but harmless; the same pattern repeats below.
        if (result != null && result instanceof CategoryQryResult) {
            return (CategoryQryResult) result;
        }
        return null;
    }

    public static TagsRequestResult getBgMusicTags() {
        Object result = get("bgmusic_tags");
        if (result != null && result instanceof TagsRequestResult) {
            return (TagsRequestResult) result;
        }
        return null;
    }

    public static void saveBgMusicCategory(CategoryQryResult result) {
        if (result == null) {
            return;
        }
        put("bgmusic_category", result, false);
    }

    public static void saveBgMusicTags(TagsRequestResult result) {
        if (result == null) {
            return;
        }
        put("bgmusic_tags", result, false);
    }

    public static void removeBgMusicCategory() {
        // Removes the category list from both cache layers at once.
        remove("bgmusic_category");
    }

    /**
     * Besides reading the list, this drops local entries whose file is missing or whose duration
     * or size is out of range, and writes the shortened list back.
     */
    public static Bgmusics_qry_by_categResult getBgMusicResult(String cache_key) {
        final Object result = get(String.format("bgmusic_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Bgmusics_qry_by_categResult) {
            Bgmusics_qry_by_categResult musics_qry_by_categResult = (Bgmusics_qry_by_categResult) result;
            // An empty list needs no filtering and is returned as is.
            if (musics_qry_by_categResult.size() <= 0) {
                return musics_qry_by_categResult;
            }
            // Built-in limits apply unless an AppBaseConfigResult is cached, in which case its
            // values replace all three.
            int minDuration = AppBaseConfigResult.LOCMUSIC_DURATION_MIN;
            int minFileSize = AppBaseConfigResult.LOCMUSIC_SIZE_MIN;
            int maxFileSize = AppBaseConfigResult.LOCMUSIC_SIZE_MAX;
            AppBaseConfigResult appBaseConfigResult = getAppBaseConfig();
            if (appBaseConfigResult != null) {
                minDuration = appBaseConfigResult.getLocmusic_duration_min();
                minFileSize = appBaseConfigResult.getLocmusic_size_min();
                maxFileSize = appBaseConfigResult.getLocmusic_size_max();
            }
            int size = musics_qry_by_categResult.size();
            // The bound reads size() on every pass because entries are removed inside the loop.
            for (int i = 0; i < musics_qry_by_categResult.size(); i++) {
                BgMusic bgMusic = musics_qry_by_categResult.bgmusics.get(i);
                // Only entries with mType 1 are checked; any other type is kept untouched.
                if (bgMusic.mType == 1) {// 筛选本地文件
                    boolean isMediaExists = FileUtil.isFileExists(bgMusic.mLocalSrcPath);
                    // minFileSize is multiplied by 1024 and maxFileSize by 1024*1024 before
                    // comparing with mSize; for example min 10 gives 10240 and max 5 gives
                    // 5242880, so an mSize of 6000000 is dropped.
                    if (!isMediaExists
                            || bgMusic.audio_duration < minDuration
                            || bgMusic.mSize < minFileSize * 1024
                            || bgMusic.mSize > maxFileSize * 1024 *
                            1024) {
                        musics_qry_by_categResult.bgmusics.remove(i);
                        // Stepping back keeps the index on the element that shifted into the
                        // removed slot; without it that element would be skipped.
                        i--;
                    }
                }
            }
            // 如有移除,重新保存列表
            if (size != musics_qry_by_categResult.size()) {
                // The rewrite happens only when something was removed, and it is queued
                // asynchronously like any other put.
                saveBgMusicResult(musics_qry_by_categResult, cache_key);
            }
            return musics_qry_by_categResult;
        }
        return null;
    }

    public static void saveBgMusicResult(Bgmusics_qry_by_categResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("bgmusic_result_%s", cache_key), result, false);
    }

    // ---------------以下是关于我的订单的缓存-----------------
    public static void saveConsumptionOrders(Pay_order_listResult result, String cache_key) {
        if (result == null) {
            return;
        }
        // Consumption and unfinished orders share the Pay_order_listResult type but use different
        // key prefixes.
        put(String.format("consumption_orders_%s", cache_key), result, false);
    }

    public static void saveUnfinishedOrders(Pay_order_listResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("unfinished_orders_%s", cache_key), result, false);
    }

    public static Pay_order_listResult getConsumptionOrders(String cache_key) {
        final Object result = get(String.format("consumption_orders_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Pay_order_listResult) {
            return (Pay_order_listResult) result;
        }
        return null;
    }


    public static Pay_order_listResult getUnfinishedOrders(String cache_key) {
        final Object result = get(String.format("unfinished_orders_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Pay_order_listResult) {
            return (Pay_order_listResult) result;
        }
        return null;
    }

    // --------------以下是关于我的配音的缓存-----------------
    public static void saveMyWorks(Qry_user_works_listResult result,
                                   String cache_key, int type) {
        if (result == null) {
            return;
        }
        // Both parts go into the key, so ("u1", 2) gives myworks_result_u1_2, and each type has
        // its own entry.
        put(String.format("myworks_result_%s_%s", cache_key, type),
                result, false);
    }

    public static Qry_user_works_listResult getMyWorks(String cache_key, int type) {
        final Object result = get(String.format("myworks_result_%s_%s", cache_key, type));
        if (result == null) {
            return null;
        }
        if (result instanceof Qry_user_works_listResult) {
            return (Qry_user_works_listResult) result;
        }
        return null;
    }

    public static void saveMyStore(User_favorites_qry_listResult result, String cache_key) {
        if (result == null) {
            return;
        }
        // Favorites are stored under mystore_result_ per cache_key.
        put(String.format("mystore_result_%s", cache_key), result, false);
    }

    public static User_favorites_qry_listResult getMyStore(String cache_key) {
        final Object result = get(String.format("mystore_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof User_favorites_qry_listResult) {
            return (User_favorites_qry_listResult) result;
        }
        return null;
    }

    public static void saveMyDrafts(User_drafts_list_qryResult result, String cache_key) {
        if (result == null) {
            return;
        }
        // Drafts list results use mydraft_result_, which differs from the single create_draft key
        // used by saveDraft.
        put(String.format("mydraft_result_%s", cache_key), result, false);
    }

    public static User_drafts_list_qryResult getMyDrafts(String cache_key) {
        final Object result = get(String.format("mydraft_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof User_drafts_list_qryResult) {
            return (User_drafts_list_qryResult) result;
        }
        return null;
    }


    // --------------以下是关于我的视频配音的缓存-----------------
    public static void saveVideoWorks(VideoWorksListResult result,
                                      String cache_key) {
        if (result == null) {
            return;
        }
        // Video works lists are kept per cache_key under video_works_result_.
        put(String.format("video_works_result_%s", cache_key),
                result, false);
    }

    public static VideoWorksListResult getVideoWorks(
            String cache_key) {
        final Object result = get(String.format("video_works_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof VideoWorksListResult) {
            return (VideoWorksListResult) result;
        }
        return null;
    }


    // ---------------以下是关于真人朗读者的缓存------------------
    public static void saveRealAnchorList(SpeakersQryByCategResult result) {
        if (result == null) {
            return;
        }
        // A single fixed key, so each save replaces the previous real anchor list.
        put("realanchorlist", result, false);
    }

    public static SpeakersQryByCategResult getRealAnchorList() {
        final Object result = get("realanchorlist");
        if (result == null) {
            return null;
        }
        if (result instanceof SpeakersQryByCategResult) {
            return (SpeakersQryByCategResult) result;
        }
        return null;
    }

    public static void saveDraft(DraftRequest draft) {
        if (draft == null) {
            return;
        }
        // One draft slot only: saving a new draft replaces the old one, and removeDraft clears it
        // from both layers.
        put("create_draft", draft, false);
    }

    public static void removeDraft() {
        remove("create_draft");
    }

    // ---------------以下是关于充值记录的缓存------------------
    public static void saveRechargeRecords(Recharge_order_listResult result, String cache_key) {
        if (result == null) {
            return;
        }
        // Recharge records are stored per cache_key under recharge_record_list_.
        put(String.format("recharge_record_list_%s", cache_key), result, false);
    }

    public static Recharge_order_listResult getRechargeRecords(String cache_key) {
        Object result = get(String.format("recharge_record_list_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Recharge_order_listResult) {
            return (Recharge_order_listResult) result;
        }
        return null;
    }

    // ---------------以下是关于分享配置的缓存------------------
    public static void saveSharingConfig(App_cfg_sharingResult result, int type) {
        if (result == null) {
            return;
        }
        // The int type is formatted in decimal, so type 3 gives sharingconfig_3.
        put(String.format("sharingconfig_%s", type), result, false);
    }

    public static App_cfg_sharingResult getSharingConfig(int type) {
        Object result = get(String.format("sharingconfig_%s", type));
        if (result == null) {
            return null;
        }
        if (result instanceof App_cfg_sharingResult) {
            return (App_cfg_sharingResult) result;
        }
        return null;
    }

    // ---------------以下是关于应用合成服务配置的缓存------------------
    public static App_cfg_synth_serverResult getAppSynthServer() {
        // Formatting with no arguments yields the key appsynthserver unchanged.
        Object result = get(String.format("appsynthserver"));
        if (result == null) {
            return null;
        }
        if (result instanceof App_cfg_synth_serverResult) {
            return (App_cfg_synth_serverResult) result;
        }
        return null;
    }

    public static void saveAppSynthServer(App_cfg_synth_serverResult result) {
        if (result == null) {
            return;
        }
        put("appsynthserver", result, false);
    }

    // ---------------以下是关于广告位的缓存------------------
    public static void saveBanners(Banners_qryResult result, int type) {
        if (result == null) {
            return;
        }
        // The int and String overloads share the banners_ prefix, so type 2 and cache_key "2" both
        // map to banners_2 and overwrite each other.
        put(String.format("banners_%s", type), result, false);
    }

    public static void saveBanners(Banners_qryResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("banners_%s", cache_key), result, false);
    }

    public static Banners_qryResult getBanners(int type) {
        Object result = get(String.format("banners_%s", type));
        if (result == null) {
            return null;
        }
        if (result instanceof Banners_qryResult) {
            return (Banners_qryResult) result;
        }
        return null;
    }

    public static Banners_qryResult getBannersByKey(String cache_key) {
        Object result = get(String.format("banners_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Banners_qryResult) {
            return (Banners_qryResult) result;
        }
        return null;
    }

    public static void saveBannersByIndex(Banners_qryResult result, int type, String cache_key) {
        if (result == null) {
            return;
        }
        // Two-part key, so type 1 with cache_key "home" gives banners_1_home, distinct from the
        // single-part banner keys.
        put(String.format("banners_%s_%s", type, cache_key), result, false);
    }

    public static Banners_qryResult getBannersByIndex(int type, String cache_key) {
        Object result = get(String.format("banners_%s_%s", type, cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Banners_qryResult) {
            return (Banners_qryResult) result;
        }
        return null;
    }

    // ---------------以下是关于充值推荐的缓存------------------
    public static Recharge_recommend_listResult getRechargeRecommend(String cache_key) {
        // Recharge recommendations are cached per cache_key under recharge_recommendlist_.
        Object result = get(String.format("recharge_recommendlist_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Recharge_recommend_listResult) {
            return (Recharge_recommend_listResult) result;
        }
        return null;
    }

    public static void saveRechargeRecommend(Recharge_recommend_listResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("recharge_recommendlist_%s", cache_key), result, false);
    }

    // ---------------以下是关于视频样例的缓存------------------
    public static Video_template_detailResult getVideoDetail(String cache_key) {
        // Video template details are kept per cache_key under videodetail_result_.
        Object result = get(String.format("videodetail_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof Video_template_detailResult) {
            return (Video_template_detailResult) result;
        }
        return null;
    }

    public static void saveVideoDetail(Video_template_detailResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("videodetail_result_%s", cache_key), result, false);
    }

    // ---------------以下是关于视频配音详情的缓存------------------
    public static VideoWorksDetailResult getVideoWorksDetail(String cache_key) {
        // Video works details use their own prefix, videoworksdetail_result_, so they do not
        // collide with template details.
        Object result = get(String.format("videoworksdetail_result_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof VideoWorksDetailResult) {
            return (VideoWorksDetailResult) result;
        }
        return null;
    }

    public static void saveVideoWorksDetail(VideoWorksDetailResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("videoworksdetail_result_%s", cache_key), result, false);
    }

    // ---------------以下是关于虚拟朗读者分类下列表的缓存------------------
    public static SpeakersQryByCategResult getVirtualAnchorListByCategory(String cache_key) {
        final Object result = get(String.format("virtualanchorlist_byctg_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof SpeakersQryByCategResult) {
            return (SpeakersQryByCategResult) result;
        }
        return null;
    }

    public static SpeakersQryByCategResult getVirtualAnchorListByCategoryAlt(String cache_key) {
        // Reads exactly the same key and type as getVirtualAnchorListByCategory, so both return
        // the same entry.
        final Object result = get(String.format("virtualanchorlist_byctg_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof SpeakersQryByCategResult) {
            return (SpeakersQryByCategResult) result;
        }
        return null;
    }

    public static void saveVirtualAnchorListByCategory(SpeakersQryByCategResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("virtualanchorlist_byctg_%s", cache_key), result, false);
    }

    // ---------------以下是关于朗读者列表的缓存------------------
    public static SpeakersQryByCategResult getAnchorList(int mode, String cache_key) {
        // Mode and cache_key together form the key, so each mode keeps its own list for the same
        // cache_key.
        Object result = get(String.format("anchor_list_%s_%s", mode, cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof SpeakersQryByCategResult) {
            return (SpeakersQryByCategResult) result;
        }
        return null;
    }

    public static void saveAnchorList(SpeakersQryByCategResult result, int mode, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("anchor_list_%s_%s", mode, cache_key), result, false);
    }

    public static void saveLocation(LocationQryResult result) {
        if (result == null) {
            return;
        }
        // One location entry for the whole application; each save replaces it.
        put("location_qry", result, false);
    }

    public static LocationQryResult getLocation() {
        Object result = get("location_qry");
        if (result == null) {
            return null;
        }
        if (result instanceof LocationQryResult) {
            return (LocationQryResult) result;
        }
        return null;
    }

    // ---------------以下是关于虚拟语音合成根据prog_id展示虚拟朗读者列表的缓存------------------
    public static SpeakersQryByProgResult getVirtualAnchorListByProg(String cache_key) {
        // Lists fetched by prog are kept apart from the by-category lists through the byprog
        // prefix and a different result type.
        final Object result = get(String.format("virtualanchorlist_byprog_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof SpeakersQryByProgResult) {
            return (SpeakersQryByProgResult) result;
        }
        return null;
    }

    public static void saveVirtualAnchorListByProg(SpeakersQryByProgResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("virtualanchorlist_byprog_%s", cache_key), result, false);
    }

    // ---------------以下是关于根据prog_id获取分类列表的缓存------------------
    public static CategoryQryByProgResult getCategoryByProg(String cache_key) {
        // Category lists are cached per prog under categoryqry_byprog_.
        final Object result = get(String.format("categoryqry_byprog_%s", cache_key));
        if (result == null) {
            return null;
        }
        if (result instanceof CategoryQryByProgResult) {
            return (CategoryQryByProgResult) result;
        }
        return null;
    }

    public static void saveCategoryByProg(CategoryQryByProgResult result, String cache_key) {
        if (result == null) {
            return;
        }
        put(String.format("categoryqry_byprog_%s", cache_key), result, false);
    }

    // ---------------以下是关于离线合成虚拟朗读者的缓存------------------
    public static void saveOfflineWorkRequest(OfflineWorkRequest request) {
        // An empty params list is never written, which is why removeOfflineParm deletes the key
        // before re-saving.
        if (request == null || request.params == null || request.params.isEmpty()) {
            return;
        }
        put("offline_work_request_virtual", request, false);
    }

    public static OfflineWorkRequest getOfflineWorkRequest() {
        Object result = get("offline_work_request_virtual");
        if (result == null) {
            return null;
        }
        if (result instanceof OfflineWorkRequest) {
            return (OfflineWorkRequest) result;
        }
        return null;
    }

    /**
     * Read-modify-write of the single pending offline request: load it, or start a new one, append
     * the parameter and queue the save.
     */
    public static void addOfflineParm(OfflineQryParm request) {
        if (request == null) {
            return;
        }
        OfflineWorkRequest offlineWorkRequest = getOfflineWorkRequest();
        if (offlineWorkRequest == null) {
            offlineWorkRequest = new OfflineWorkRequest();
        }
        // Duplicates are not checked, so adding the same parameter twice stores it twice.
        offlineWorkRequest.params.add(request);
        saveOfflineWorkRequest(offlineWorkRequest);
    }

    /**
     * Removes only the first parameter whose works_id equals the given one; entries with an empty
     * works_id are never matched.
     */
    public static void removeOfflineParm(OfflineQryParm request) {
        if (request == null) {
            return;
        }
        OfflineWorkRequest offlineWorkRequest = getOfflineWorkRequest();
        if (offlineWorkRequest == null) {
            return;
        }
        if (offlineWorkRequest.params.isEmpty()) {
            return;
        }
        int size = offlineWorkRequest.params.size();
        for (int i = 0; i < size; i++) {
            OfflineQryParm temp = offlineWorkRequest.params.get(i);
            if (StringUtils.isNotEmpty(temp.works_id)) {
                // A null request.works_id never matches, because equals on a non-empty string
                // returns false for null.
                if (temp.works_id.equals(request.works_id)) {
                    offlineWorkRequest.params.remove(temp);
                    // Removing the key first matters when the list has just become empty: the save
                    // below then returns early, so the stale copy is gone instead of still holding
                    // the removed entry.
                    removeOfflineWorkRequest();
                    saveOfflineWorkRequest(offlineWorkRequest);
                    return;
                }
            }
        }
    }

    public static void removeOfflineWorkRequest() {
        // Clears the whole pending offline request from memory and disk.
        remove("offline_work_request_virtual");
    }

    // ---------------以下是关于本地列表的缓存------------------
    public static ArrayList<BgMusic> getLocalBgMusic() {
        Object result = get("localbgmusic");
        // The list is stored inside a LocalBgMusicHolder so this check can tell it apart from
        // other values; anything else yields null.
        if (result != null && result instanceof LocalBgMusicHolder) {
            LocalBgMusicHolder localBgMusicHolder = (LocalBgMusicHolder) result;
            return localBgMusicHolder.musics;
        }
        return null;
    }

    public static void saveLocalBgMusic(ArrayList<BgMusic> result) {
        if (result == null) {
            return;
        }
        // Wraps the caller's list without copying it, so the holder refers to the same ArrayList.
        LocalBgMusicHolder localBgMusicHolder = new LocalBgMusicHolder();
        localBgMusicHolder.musics = result;
        put("localbgmusic", localBgMusicHolder, false);
    }

    public static String getLocalBgMusicUploadUrl(String key) {
        // The path passed to saveLocalBgMusicUploadUrl is used here as the key, so callers must
        // look up with that same path.
        final Object result = get(String.format("localbgmusic_uploadurl_%s", key));
        if (result == null) {
            return null;
        }
        if (result instanceof String) {
            return (String) result;
        }
        return null;
    }

    public static void saveLocalBgMusicUploadUrl(String uploadUrl, String path) {
        if (StringUtils.isEmpty(uploadUrl)) {
            return;
        }
        // Stored for 7 days, which putForDays turns into 604800 seconds; an empty or null URL is
        // not saved.
        putForDays(String.format("localbgmusic_uploadurl_%s", path), uploadUrl, 7);
    }

    /**
     * Serializable wrapper that lets the local music list go through put as one object.
     */
    public static class LocalBgMusicHolder implements Serializable {
        public ArrayList<BgMusic> musics;
    }

    // ---------------以下是关于文字转语音上次加速和减速的程度------------------
    public static float getLastSpeed() {
        Object result = get("last_speed");
        if (result != null) {
            // Unboxes without a type check, so a non-Float value under last_speed throws
            // ClassCastException.
            return (Float) result;
        }
        // With nothing saved, the default speed is 50.
        return 50.0F;
    }

    public static void saveLastSpeed(float speed) {
        // The float is autoboxed to Float, which is Serializable and matches the cast in
        // getLastSpeed.
        put("last_speed", speed, false);
    }

    public static List<Scene> getSceneList() {
        // Unchecked cast: null when absent, and a ClassCastException only if the stored object is
        // not a List.
        return (List<Scene>) get("scene_list");
    }

    public static void saveLatestAnchor(Speaker anchor) {
        // No null guard here, unlike the other save methods; the value goes straight to put.
        put("latest_anchor", anchor, false);
    }

    public static Speaker getLatestAnchor() {
        // Returns null when absent and throws ClassCastException if something other than a Speaker
        // is stored.
        return (Speaker) get("latest_anchor");
    }
}
