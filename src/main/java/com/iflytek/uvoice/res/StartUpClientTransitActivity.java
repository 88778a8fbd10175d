package com.iflytek.uvoice.res;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.domain.bean.Tag;
import com.iflytek.domain.bean.Works;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.create.video.VideoDetailLoadActivity;
import com.iflytek.uvoice.user.VipCenterActivity;

import java.util.HashMap;
import java.util.Map;

public class StartUpClientTransitActivity extends AnimationActivity {


    //可以跳转的路由
    public static final String[] SUPPORTED_PAGE_NAMES = {"workdetail", "speakerdetail", "videodetail", "create", "vipmembercenter"
            , "speakerlist", "worklist"};
    /**
     * Keys are the lower-case page names, filled by the instance initializer before onCreate runs;
     * a supported name with no entry here falls back to DefaultRoute.
     */
    private Map<String, Route> routers = new HashMap<>();

    {
        routers.put("workdetail", new WorkDetailRoute());
        routers.put("speakerdetail", new VirtualAnchorRoute());
        routers.put("videodetail", new VideoDetailRoute());
        routers.put("create", new CreateWorkRoute());
        routers.put("vipmembercenter", new VipCenterRoute());
        routers.put("speakerlist", new SpeakerListRoute());
        routers.put("worklist", new CategoryRoute());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        int realStartIndex;
        if (uri == null) {
            finish();
            Log.e("jdoe", "没有传递URI");
            return;
        } else {
            //uri检查有效性
            String uriStr = uri.toString();
            if (uriStr.toLowerCase().startsWith("uvoice://")) {
                realStartIndex = uriStr.indexOf("/", "uvoice://".length()) + 1;
                int queryStartIndex = uriStr.indexOf("?", "uvoice://".length());
                // Rejects links with no slash after the host part and links whose "?" comes before
                // that slash. Such links fall through to finish without a log.
                if (realStartIndex > "uvoice://".length() && (queryStartIndex == -1 || queryStartIndex > realStartIndex)) {//满足最基本的格式要求
                    String pageName;
                    if (queryStartIndex == -1) {
                        pageName = uriStr.substring(realStartIndex);
                    } else {
                        pageName = uriStr.substring(realStartIndex, queryStartIndex);
                    }
                    // Validation ignores case, and the routers lookup uses the lower-case name, so
                    // "WorkDetail" opens the workdetail route.
                    if (!isValidPage(pageName)) {
                        Log.e("jdoe", "没有传递page，或者page不合法");
                        finish();
                        return;
                    }
                    Route route = routers.get(pageName.toLowerCase());
                    if (route == null) {
                        route = new DefaultRoute();

                    }
                    // A Route may return null, for example SpeakerListRoute with an unknown "t";
                    // the activity then just finishes.
                    Intent targetIntent = route.buildIntent(this, uriStr);
                    if (targetIntent != null) {
                        startActivity(targetIntent);
                    }
                }
            }
        }
        // Reached by every valid or malformed uvoice link, so this activity never stays on screen.
        finish();
    }

    private boolean isValidPage(String page) {
        Log.e("asmith", "action:" + page);
        if (StringUtils.isEmpty(page)) {
            return false;
        }
        for (int i = 0, len = SUPPORTED_PAGE_NAMES.length; i < len; i++) {
            if (SUPPORTED_PAGE_NAMES[i].equalsIgnoreCase(page)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the whole original URI string, including the scheme and the query, and may return
     * null to start nothing.
     */
    interface Route {

        /**
         * 返回另外一个Intent，来启动其他Activity
         */
        Intent buildIntent(Context context, String uri);
    }

    private static class DefaultRoute implements Route {

        @Override
        public Intent buildIntent(Context context, String uri) {
            int uvoiceIndex = uri.indexOf(":/");
            String newUri = uri.substring(uvoiceIndex);
            Uri tempUri = Uri.parse(newUri);
            String scheme = tempUri.getPathSegments().get(0);
            String realUri = scheme + newUri;
            Intent intent = new Intent();
            intent.setData(Uri.parse(realUri));
            return intent;
        }
    }

    private static class WorkDetailRoute implements Route {

        @Override
        public Intent buildIntent(Context context, String uri) {
            Intent intent = new Intent(context, WorksPlayActivity.class);
            Works works = new Works();
            // A missing id leaves works_id null; the Works passed on carries nothing but this id.
            String workId = Uri.parse(uri).getQueryParameter("id");
            works.works_id = workId;
            works.mHasInfo = false;
            intent.putExtra("works", works);
            return intent;
        }
    }

    /**
     * Reuses DefaultRoute's rewritten data and then sets an explicit class, so delivery depends
     * only on that class and not on the rewritten scheme.
     */
    private static class VirtualAnchorRoute extends DefaultRoute {
        @Override
        public Intent buildIntent(Context context, String uri) {
            Intent intent = super.buildIntent(context, uri);
            intent.setClass(context, VirtualAnchorDetailActivity.class);
            return intent;
        }
    }

    private static class VideoDetailRoute extends DefaultRoute {
        @Override
        public Intent buildIntent(Context context, String uri) {
            Intent intent = super.buildIntent(context, uri);
            intent.setClass(context, VideoDetailLoadActivity.class);
            return intent;
        }
    }

    private static class VipCenterRoute extends DefaultRoute {
        @Override
        public Intent buildIntent(Context context, String uri) {
            // A logged-out user is sent to the already running home tab (CLEAR_TOP) with a flag
            // asking it to switch to the mine tab, instead of to the VIP page.
            if (UserManager.getInstance().isLogin()) {
                Intent intent = super.buildIntent(context, uri);
                intent.setClass(context, VipCenterActivity.class);
                return intent;
            } else {
                Intent intent = new Intent(context, HometabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key_switch_tab_mine", true);
                return intent;
            }
        }
    }

    private static class CreateWorkRoute extends DefaultRoute {

        @Override
        public Intent buildIntent(Context context, String uri) {
            Intent intent = super.buildIntent(context, uri);
            intent.setClass(context, CreateWorkActivity.class);
            return intent;
        }
    }

    /**
     * 分类
     */
    private static class CategoryRoute implements Route {
        @Override
        public Intent buildIntent(Context context, String uri) {
            Intent intent = new Intent(context, CategoryDetailActivity.class);
            Tag tag = new Tag();
            Uri uriData = Uri.parse(uri);
            // Missing "tag" or "t" parameters are passed on as null values.
            tag.setTagName(uriData.getQueryParameter("tag"));
            intent.putExtra("extra_tag", tag);
            intent.putExtra("t", uriData.getQueryParameter("t"));
            return intent;
        }
    }

    private static class SpeakerListRoute implements Route {
        @Override
        public Intent buildIntent(Context context, String uri) {
            Intent intent;
            Uri uriData = Uri.parse(uri);
            String type = uriData.getQueryParameter("t");
            // "t" selects the screen: 1 forwards the whole URI as data, 2 passes only the tag
            // name, and any other or missing value yields no intent.
            if ("1".equals(type)) {
                intent = new Intent(context, VirtualSpeakerListActivity.class);
                intent.setData(uriData);
            } else if ("2".equals(type)) {
                intent = new Intent(context, SpeakerListActivity.class);
                Tag tag = new Tag();
                tag.setTagName(uriData.getQueryParameter("tag"));
                intent.putExtra("speaker_tag", tag);
            } else {
                intent = null;
            }
            return intent;
        }
    }

}
