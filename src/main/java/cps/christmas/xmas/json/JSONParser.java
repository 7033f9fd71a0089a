package cps.christmas.xmas.json;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL and parses its body as a JSON object.
 */
public class JSONParser {
    /**
     * Returns null when the request or the parsing fails.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                Utils.CopyStream(is, os);
                return new JSONObject(os.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
