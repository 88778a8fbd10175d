// Stand-in for the native ffmpeg library (com.iflytek.ffmpeg): runs Debian's ffmpeg program with the same arguments.
package com.iflytek.ffmpeg;

import java.io.InputStream;
import java.util.Arrays;

public class FFMPEGCoder {

    /**
     * argv[0] is "ffmpeg"; waits for the program and answers its exit code (-1 when it cannot run).
     */
    public static int ffmpegcore(int argc, String[] argv) {
        try {
            ProcessBuilder pb = new ProcessBuilder(Arrays.asList(argv).subList(0, argc));
            pb.redirectErrorStream(true);
            Process p = pb.start();
            p.getOutputStream().close();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[4096];
            while (in.read(buf) != -1) {
                // ffmpeg's log is dropped; reading it keeps the program from blocking
            }
            return p.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }
}
