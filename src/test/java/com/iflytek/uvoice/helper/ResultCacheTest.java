/*
 * Checks ResultCache storage under Robolectric. Values persist across a new cache instance, expire
 * after their timeout, and the typed save helpers use fixed keys. Background-music results are
 * filtered on read, and offline work parameters are kept as one list under a single key. Writes
 * are awaited because they show up later than the call that makes them.
 */
package com.iflytek.uvoice.helper;

import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.OfflineQryParm;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.create.OfflineWorkRequest;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.http.result.ProgQryResult;
import com.iflytek.uvoice.http.result.TagsRequestResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ResultCacheTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** Waits until key reads back as the value that check gives (null: absent). */
    private static void awaitStored(final String key, final Object expected, final boolean size) throws Exception {
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Object o = ResultCache.get(key);
                // With size set, the value is reduced to its count: the params size for an
                // OfflineWorkRequest, otherwise the size of a background-music result. A null
                // value stays null.
                Object seen = o == null || !size ? o : o instanceof OfflineWorkRequest
                        ? ((OfflineWorkRequest) o).params.size() : ((Bgmusics_qry_by_categResult) o).size();
                return expected == null ? seen == null : expected.equals(seen);
            }
        });
    }

    @Test
    public void valueSurvivesANewInstanceUntilRemoved() throws Exception {
        ResultCache.put("greeting", "你好", false);
        awaitStored("greeting", "你好", false);
        // Re-creating the instance for the same application still reads the value, so it is stored
        // beyond the instance's memory.
        TestEnv.setUp();
        assertEquals("你好", ResultCache.get("greeting"));
        ResultCache.remove("greeting");
        // The next read sees the removal without waiting.
        assertNull(ResultCache.get("greeting"));
    }

    @Test
    public void valueExpiresAfterItsTimeout() throws Exception {
        // With a timeout of 1 and a 1.1 s sleep, the test expects the timeout to be counted in
        // seconds.
        ResultCache.put("short", "v", 1, false);
        awaitStored("short", "v", false);
        Thread.sleep(1100);
        assertNull(ResultCache.get("short"));
    }

    @Test
    public void textSampleTagsAndProgramListKeepTheirOwnKeys() throws Exception {
        ResultCache.saveTextSampleProg(new ProgQryResult());
        ResultCache.saveTextSampleTags(new TagsRequestResult());
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ResultCache.get("textsample_prog") instanceof ProgQryResult
                        && ResultCache.get("textsample_tags") instanceof TagsRequestResult;
            }
        });
    }

    private static BgMusic music(String id, int type, String path, int seconds, long bytes) {
        BgMusic m = new BgMusic();
        m.music_id = id;
        m.mType = type;
        m.mLocalSrcPath = path;
        m.audio_duration = seconds;
        m.mSize = bytes;
        return m;
    }

    @Test
    public void bgMusicFilterDropsBadLocalFilesAndSavesTheRest() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        // The file only has to exist; each entry's size and duration are set in its fields.
        file.createNewFile();
        String path = file.getPath();
        Bgmusics_qry_by_categResult result = new Bgmusics_qry_by_categResult();
        result.bgmusics = new ArrayList<BgMusic>();
        // Of the six entries, only "ok" (type 1, file present, 30 s, 200 KB) and "online" (type 0,
        // no file) are expected to survive. The missing file, 10 s, 50 KB and 21 MB entries are
        // each dropped.
        result.bgmusics.add(music("ok", 1, path, 30, 200 * 1024));
        result.bgmusics.add(music("missing", 1, path + ".gone", 30, 200 * 1024));
        result.bgmusics.add(music("short", 1, path, 10, 200 * 1024));
        result.bgmusics.add(music("small", 1, path, 30, 50 * 1024));
        result.bgmusics.add(music("large", 1, path, 30, 21 * 1024 * 1024));
        result.bgmusics.add(music("online", 0, null, 5, 0));
        ResultCache.saveBgMusicResult(result, "mine");
        // The save stores all six entries unfiltered; filtering happens on read.
        awaitStored("bgmusic_result_mine", 6, true);

        Bgmusics_qry_by_categResult filtered = ResultCache.getBgMusicResult("mine");
        assertEquals(2, filtered.size());
        assertEquals("ok", filtered.bgmusics.get(0).music_id);
        assertEquals("online", filtered.bgmusics.get(1).music_id);
        // Reading writes the filtered list back, so the stored count falls to two.
        awaitStored("bgmusic_result_mine", 2, true);
    }

    private static OfflineQryParm parm(String worksId) {
        OfflineQryParm p = new OfflineQryParm();
        p.works_id = worksId;
        return p;
    }

    @Test
    public void offlineParamsAreAddedAndRemoved() throws Exception {
        String key = "offline_work_request_virtual";
        ResultCache.addOfflineParm(parm("w1"));
        awaitStored(key, 1, true);
        ResultCache.addOfflineParm(parm("w2"));
        awaitStored(key, 2, true);
        // A separate object carrying only the same works_id removes w1.
        ResultCache.removeOfflineParm(parm("w1"));
        awaitStored(key, 1, true);
        assertEquals("w2", ResultCache.getOfflineWorkRequest().params.get(0).works_id);
        ResultCache.removeOfflineParm(parm("w2"));
        // Removing the last parameter leaves the key absent rather than holding an empty list.
        awaitStored(key, null, true);
    }
}
