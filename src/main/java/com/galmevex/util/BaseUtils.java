/*
 * Static helpers used across screens. The glide methods all pass the URL through
 * AppConfig.getImageUrl and show a placeholder while loading and on error. selectPicture,
 * selectVideo and launchCamera start system activities with fixed request codes. getImagePath
 * turns the returned Intent, or the camera file remembered in sCameraPath, into local paths. The
 * rest build display strings and size views.
 */
package com.galmevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmevex.R;
import com.galmevex.global.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: pictures through Glide, the system pickers and their results, and text formats.
 */
public class BaseUtils {

    /**
     * Distinct request codes let onActivityResult tell a picture pick, a camera shot and a video
     * pick apart.
     */
    public static final int REQUEST_PICTURE = 4096;
    public static final int REQUEST_CAMERA = 4097;
    public static final int REQUEST_VIDEO = 2457;

    /** The file the camera was last asked to write, read back by getImagePath. */
    private static String sCameraPath;

    public static void glide(String url, ImageView view) {
        load(url, view, R.drawable.placeholder_image);
    }

    public static void glideGoodsImg(String url, ImageView view) {
        load(url, view, R.drawable.placeholder_image);
    }

    public static void glideAdImage(String url, ImageView view) {
        load(url, view, R.drawable.placeholder_image);
    }

    public static void glideAvatar(String url, ImageView view) {
        load(url, view, R.drawable.placeholder_avatar);
    }

    /**
     * The same drawable serves as both placeholder and error image, so a failed load looks like
     * one still in progress.
     */
    private static void load(String url, ImageView view, int placeholder) {
        Glide.with(view.getContext()).load(AppConfig.getImageUrl(url)).placeholder(placeholder)
                .error(placeholder).into(view);
    }

    public static void selectPicture(Activity activity, int max, boolean camera) {
        // Multiple selection is requested only when max is above 1, and the result comes back with
        // REQUEST_PICTURE.
        pick(activity, "image/*", max > 1, REQUEST_PICTURE);
    }

    public static void selectPicture(Activity activity, int max, ArrayList<String> selected) {
        pick(activity, "image/*", max > 1, REQUEST_PICTURE);
    }

    public static void selectPicture(Activity activity, int max, int aspectX, int aspectY) {
        pick(activity, "image/*", max > 1, REQUEST_PICTURE);
    }

    public static void selectVideo(Activity activity) {
        pick(activity, "video/*", false, REQUEST_VIDEO);
    }

    private static void pick(Activity activity, String type, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchCamera(Activity activity, boolean video) {
        File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before the camera starts because the result Intent need not carry the
        // file, and getImagePath falls back to this path.
        sCameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a FileProvider content URI, and the write grant lets it
        // write into the app's cache.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.ralmelor.fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The local files a picker or the camera handed back: file URIs as they are, content URIs
     * copied into the cache.
     */
    public static List<String> getImagePath(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        // ClipData takes precedence over getData. The camera file is used only when the Intent
        // carries neither and the file exists.
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (sCameraPath != null && new File(sCameraPath).exists()) {
            paths.add(sCameraPath);
        }
        for (Uri uri : uris) {
            String path = toFile(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toFile(Uri uri) {
        // A file URI already names a local path. Any other scheme, such as content, is copied into
        // the cache, and a failed copy adds nothing to the result.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = com.galmevex.global.BaseApp.getContext();
        File out = new File(context.getCacheDir(), "pick_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. A null stream ends
            // the loop at once, leaving an empty file whose path is still returned.
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogKw.e("pick: " + e);
            return null;
        }
    }

    public static List<String> removeDuplicateWithOrder(List<String> list) {
        // LinkedHashSet drops repeats but keeps first-seen order, so [a, b, a, c] gives [a, b, c].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static String getGoodsSpecValue(String spec1, String spec2) {
        StringBuilder sb = new StringBuilder();
        for (String spec : new String[]{spec1, spec2}) {
            if (!TextUtils.isEmpty(spec)) {
                // Empty parts are skipped, and a space goes only between two parts: red and XL
                // give "red XL", while red and empty give "red".
                sb.append(sb.length() > 0 ? " " : "").append(spec);
            }
        }
        return sb.toString();
    }

    /**
     * The average of a summed score over its number of reviews, one decimal.
     */
    public static String getEvaNum(double score, int count) {
        // A sum of 9 over 2 reviews gives 4.5, and no reviews give 0.0 instead of dividing by
        // zero. Locale.CHINA keeps a dot as the decimal separator.
        return String.format(Locale.CHINA, "%.1f", count > 0 ? score / count : 0);
    }

    public static String getSalesOrViewString(int sellCount, int viewNum, String unit) {
        // Sales take precedence. With none sold the view count is shown, so 0 sold and 30 views
        // give 浏览30次.
        if (sellCount > 0) {
            return "已售" + sellCount + (unit == null ? "" : unit);
        }
        return "浏览" + viewNum + "次";
    }

    public static String formatAnonymousNick(int isAnonymous, String nick) {
        if (isAnonymous != 1 || TextUtils.isEmpty(nick)) {
            return nick;
        }
        // Only the first and last characters remain, so abc becomes a***c. A one-character nick
        // keeps that character followed by ***.
        return nick.charAt(0) + "***" + (nick.length() > 1 ? nick.charAt(nick.length() - 1) : "");
    }

    public static float getBannerRadio() {
        return 0.5f;
    }

    /**
     * Sets the view's height to the screen width times radio.
     */
    public static void setViewHeightRadio(Context context, View view, float radio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // On a screen 1080 pixels wide, a radio of 0.5, as returned by getBannerRadio, gives a
        // height of 540.
        params.height = (int) (context.getResources().getDisplayMetrics().widthPixels * radio);
        view.setLayoutParams(params);
    }

    public static void showCallDialog(final Context context, final String mobile) {
        new AlertDialog.Builder(context).setTitle("拨打电话").setMessage(mobile)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still places the call.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                    }
                }).show();
    }
}
