/*
 * Wraps the server's list of synthesis servers and picks the URL to use for a speaker. size()
 * treats a null list as empty. getServer scans the servers in list order and returns the first URL
 * whose hasSpeakerNo matches.
 */
package com.iflytek.uvoice.http.result.config;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.domain.bean.SynthServer;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class App_cfg_synth_serverResult extends BaseResult
{
    public ArrayList<SynthServer> synth_servers;

    public int size()
    {
        return synth_servers != null ? synth_servers.size() : 0;
    }

    //根据主播编号获取合成服务地址，未找到时使用第一个服务
    public String getServer(String speaker_no)
    {
        String url = null;

        // An empty speaker_no or an empty server list returns null without scanning.
        if (StringUtils.isNotEmpty(speaker_no) && size() > 0)
        {
            for (SynthServer server : synth_servers)
            {
                if (server.hasSpeakerNo(speaker_no))
                {
                    url = server.url;
                    break;
                }
            }

            // A match whose url is empty also falls back to the first server.
            if (StringUtils.isEmpty(url))
            {
                url = synth_servers.get(0).url;
            }
        }

        return url;
    }
}
