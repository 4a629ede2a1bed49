/*
 * Each request goes to backend_base_url plus a path over HttpURLConnection. post writes a
 * multipart body by hand, and get reads the whole reply. readImages turns picked content URIs into
 * the name-to-bytes map that post takes, and readAll drains streams for both. post and get catch
 * every exception, print it and return false or null. Their finally blocks disconnect any
 * connection that was opened.
 */
package app.feedback;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.CommonUtils;
import velnetra.app.magnifier.R;

/**
 * HTTP calls to the backend whose base address is the string resource backend_base_url. They block,
 * so they run in the tasks' doInBackground.
 */
public class BackendClient {

    /**
     * Posts the fields (null values are left out) and the images (file name to bytes) as
     * multipart/form-data. True only when the server answers 200.
     */
    public static boolean post(Context context, String path, Map<String, String> fields, Map<String, byte[]> images) {
        HttpURLConnection connection = null;
        try {
            // The boundary is based on the time. Any field value or image bytes that contain it
            // would split the body at that point.
            String boundary = "----MagnifierBoundary" + System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(context.getString(R.string.backend_base_url) + path).openConnection();
            // The limits are 15 s to connect and 30 s for each read. A timeout throws, and the
            // catch below turns it into false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Output must be enabled before getOutputStream can be called.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // A null value drops the whole part, so the server sees no field at all rather
                // than the text "null".
                if (field.getValue() == null)
                    continue;
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + field.getValue() + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Every image part has the same name, "images", and only the filename tells the parts
            // apart.
            for (Map.Entry<String, byte[]> image : images.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"images\"; filename=\""
                        + image.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(image.getValue());
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing delimiter, with its trailing "--", marks the end of the form.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            // getResponseCode waits for the reply. Any status other than 200, including other 2xx
            // codes, returns false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** The body of a GET, or null when the server can't be reached or doesn't answer 200. */
    public static String get(Context context, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(context.getString(R.string.backend_base_url) + path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // A reply other than 200 returns null without reading the body, and the finally block
            // still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            // The body is always decoded as UTF-8, whatever charset the reply declares.
            return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Reads the picked images; each name gets its position in front so equal names stay apart. */
    public static Map<String, byte[]> readImages(Context context, List<Uri> uris) throws IOException {
        Map<String, byte[]> images = new LinkedHashMap<>();
        for (int i = 0; i < uris.size(); i++) {
            InputStream in = context.getContentResolver().openInputStream(uris.get(i));
            // A URI that yields no stream throws to the caller, so the whole read fails.
            if (in == null)
                throw new IOException("Can't open " + uris.get(i));
            // If two picked files are both named photo.jpg, their keys become 1_photo.jpg and
            // 2_photo.jpg. The LinkedHashMap keeps the pick order, and post writes the parts in
            // that order.
            images.put((i + 1) + "_" + CommonUtils.getFileName(context, uris.get(i)), readAll(in));
        }
        return images;
    }

    /**
     * The stream is copied in 8 KB chunks until read returns -1. The finally block closes the
     * stream even when reading fails.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
