package com.galmevex.network;

import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form uploads of images and video to the app's own server, a video upload through the Qiniu SDK,
 * and parsing of the server's upload reply.
 */
public class UploadFileApi {

    /**
     * Built once when the class loads, from AppConfig.ENDPOINT at that moment.
     */
    private static String UPLOAD_URL = AppConfig.ENDPOINT + "/api/file/upload";

    /**
     * 上传单张图片
     * @param file
     * @param cb
     */
    public static void uploadImage(File file, StringCallback cb) {

        // The part is always named file and file.jpg, whatever the real file name.
        OkHttpUtils.post()
                .addFile("file", "file.jpg", file)
                .addParams("token", BaseApp.getToken()) //用户token
                .url(UPLOAD_URL)
                .build()
                .execute(cb);
    }

    /**
     * 上传单张或者多张图片
      */
    public static void uploadImage(List<String> path, StringCallback cb) {

        PostFormBuilder post = OkHttpUtils.post()
                .url(UPLOAD_URL)
                .addParams("token", BaseApp.getToken()); //用户token


        // Parts are named file0, file1 and so on. An empty list sends only the token.
        for (int i = 0; i < path.size(); i++) {
            post.addFile("file" + i, i + ".jpg", new File(path.get(i)));
        }

        post.build().execute(cb);
    }

    /**
     * 上传单张或者多张图片(is_array)
     */
    public static void uploadImageArray(List<String> path, StringCallback cb) {

        PostFormBuilder post = OkHttpUtils.post()
                .url(UPLOAD_URL)
                .addParams("is_array", "1")
                .addParams("token", BaseApp.getToken()); //用户token


        for (int i = 0; i < path.size(); i++) {
            post.addFile("file" + i, i + ".jpg", new File(path.get(i)));
        }

        post.build().execute(cb);
    }

    /**
     * 上传视频
     * @param path
     * @param cb
     */
    public static void uploadVideo(String path, StringCallback cb) {

        // Here the whole path is used as the file name.
        OkHttpUtils.post()
                .addFile("file", path, new File(path))
                .addParams("token", BaseApp.getToken()) //用户token
                .url(UPLOAD_URL)
                .build()
                .execute(cb);
    }

    /**
     * 上传视频 七牛
     * @param filePath
     * @param key
     * @param token
     * @param cb
     */
    public static void uploadVideoQiniu(String filePath, String key, String token, UpCompletionHandler cb) {
        // The system property "qiniu.upload.host" (host:port), set for the tests and the start
        // command, sends the upload to that host (the server stand-in) and keeps the SDK's own
        // upload log from being sent; unset, the SDK's own zone takes the upload.
        String host = System.getProperty("qiniu.upload.host");
        UploadManager uploadManager;
        if (host == null) {
            uploadManager = new UploadManager();
        } else {
            com.qiniu.android.collect.Config.isUpload = false;
            uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).build());
        }

        // token is the upload token passed in, not the user token from BaseApp.
        uploadManager.put(filePath, key, token, cb, null);
    }

    /**
     * 解析回调
     * @param result 返回the url
     */
    public static List<String> getUploadResponse(String result) {

        List<String> urls = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(result);
            // Any other code, a missing field or bad JSON leaves the list empty, and a failure
            // part way keeps the urls already added. Example: data {"a":{"url":"x"}} gives ["x"].
            if(200 == json.getInt("code")) {
                JSONObject data = json.getJSONObject("data");
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {

                    JSONObject file = data.getJSONObject(keys.next());
                    urls.add(file.getString("url"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return urls;
    }
}
