/*
 * Reads a JSON test configuration from the app's assets, choosing the asset by a stored
 * preference.
 */
package com.torrotra.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * ============================================================
 * 文件说明：测试配置文件读取工具类。
 * ============================================================
 */
public class TestConfigReader {
    public static String readTestConfig() {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader fr = null;
        BufferedReader br = null;
        try {
            // The asset name comes from the test_config preference, which defaults to all, so with
            // nothing stored the asset is test_config_hx_all.json.
            String path = "test_config_hx_" + (String) PrefsStore.get(SdkManager.getInstance().getAppContext(), "test_config", "all") + ".json";
            inputStream = SdkManager.getInstance().getAppContext().getAssets().open(path);
            fr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            br = new BufferedReader(fr);
            String line;
            // readLine strips line breaks, so the lines are joined end to end with nothing between
            // them.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any failure, such as a missing asset, ends here with an empty string.
        return "";
    }
}
