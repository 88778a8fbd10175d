// Stand-in for the on-device speech engine (com.iflytek.tts): synthesises text to a WAV file with Debian's espeak-ng.
package com.iflytek.tts;

import java.io.InputStream;
import java.io.OutputStream;

public class TtsEngine {

    /**
     * Writes the speech of text to outPath; Chinese text is read with the Mandarin voice. Answers espeak-ng's exit code.
     */
    public static int synthesize(String text, String outPath) {
        boolean cjk = false;
        for (int i = 0; i < text.length() && !cjk; i++) {
            cjk = text.charAt(i) >= 0x2E80;
        }
        try {
            ProcessBuilder pb = cjk ? new ProcessBuilder("espeak-ng", "--stdin", "-v", "cmn", "-w", outPath)
                    : new ProcessBuilder("espeak-ng", "--stdin", "-w", outPath);
            pb.redirectErrorStream(true);
            Process p = pb.start();
            OutputStream out = p.getOutputStream();
            out.write(text.getBytes("UTF-8"));
            out.close();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[1024];
            while (in.read(buf) != -1) {
                // espeak-ng's messages are dropped
            }
            return p.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }
}
