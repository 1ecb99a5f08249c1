/*
 * Screen that collects a title, body, contact name, phone number, pictures and one video, then
 * posts them as a listing to buy_add or sale_add depending on the QiuGouType passed to start.
 * Pictures from the camera, the album or PhotoGalleryActivity go into mListPath, are shown in the
 * grid through CreatTopicAdapter and are uploaded as a batch; the parsed result is kept in
 * picturesBean. A picked video gets a thumbnail made on a background thread, which is uploaded
 * through UploadFileApi, while the video itself goes to Qiniu with credentials from the API or
 * ACache; the two results fill mVideoThumbUrl and mVideoUrl. The title bar's refresh action runs
 * checkTopicInfo, which builds the request map from these fields and calls makeTopic.
 */
package com.galmevex.ui.activity.topic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.PicturesBean;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.file.QiniuUplodaInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.enumerate.QiuGouType;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.retrofit.HttpResult;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.adapter.CreatTopicAdapter;
import com.galmevex.util.ACache;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.BitmapUtil;
import com.galmevex.util.LogKw;
import com.galmevex.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateQiugouActivity extends BaseActivity implements View.OnClickListener {

    private List<String> picList;
    /**
     * Local paths of the chosen pictures, in display order. onActivityResult can swap in a
     * different list instance, which is why initGridView builds a fresh adapter each time.
     */
    private ArrayList<String> mListPath;
    /**
     * Remote URLs of the uploaded video thumbnail and video. Null or empty means no video.
     * checkTopicInfo sends them only when both are set.
     */
    private String mVideoThumbUrl;
    private String mVideoUrl;
    @Bind(com.ralmelor.R.id.toolbar)
    CommonTitleBar title;

    @Bind(R.id.catLayout)
    LinearLayout catLayout;

    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;
    @Bind(R.id.id_gallery)
    LinearLayout topic_category_container;
    @Bind(R.id.topic_title_et)
    EditText topic_title_et;
    @Bind(R.id.topic_content_et)
    EditText topic_content_et;
    @Bind(R.id.topic_name_et)
    EditText topic_name_et;
    @Bind(R.id.topic_phone_et)
    EditText topic_phone_et;
    @Bind(R.id.upload_photo_layout)
    NoScrollGridView upload_photo_layout;
    @Bind(R.id.add_video)
    ImageView mAddVideoPic;
    /**
     * Request parameters for makeTopic. checkTopicInfo clears and refills them before each post.
     */
    private Map<String, Object> map;
    /**
     * Parsed result of the last picture batch upload. It is null before any upload and after a
     * failed one.
     */
    private PicturesBean picturesBean;
    private QiuGouType qiuGouType;

    /**
     * The type travels as a Serializable extra under "type", which initUI reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, QiuGouType type) {
        Intent intent = new Intent(context, CreateQiugouActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        // A missing extra leaves qiuGouType null, which initView and makeTopic handle the same way
        // as any type other than QIUGOU.
        qiuGouType = (QiuGouType) getIntent().getSerializableExtra("type");
        catLayout.setVisibility(View.GONE);
        map = new HashMap<>();
        // initView creates mListPath and picList, so it must run before initEvent or any activity
        // result touches them.
        initView();
        initEvent();
    }

    private void initEvent() {
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTopicInfo();
            }
        });
        title.setRefreshTextColor(getResources().getColor(R.color.red_1));

        mAddVideoPic.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4096: pictures picked from the album
        if (requestCode == BaseUtils.REQUEST_PICTURE && resultCode == RESULT_OK) {
            List<String> stringList = BaseUtils.getImagePath(data);
            // Album paths are appended and then deduplicated while keeping order, so picking a
            // file that is already chosen does not show it twice. The deduplicated list replaces
            // mListPath, and the whole list is uploaded again.
            mListPath.addAll(stringList);
            mListPath = (ArrayList<String>) BaseUtils.removeDuplicateWithOrder(mListPath);
            initGridView();
            postPic(mListPath);

        }
        // 4097: photo taken with the camera
        if (requestCode == BaseUtils.REQUEST_CAMERA && resultCode == RESULT_OK) {
            List<String> stringList = BaseUtils.getImagePath(data);
            // Only the first path from the camera result is taken.
            mListPath.add(stringList.get(0));
            mListPath = (ArrayList<String>) BaseUtils.removeDuplicateWithOrder(mListPath);
            initGridView();
            postPic(mListPath);
        }


        // This branch tests only resultCode, so it runs for any request that returns RESULT_PICS.
        // The gallery's list replaces mListPath entirely, and every remaining picture is uploaded
        // again.
        if (resultCode == PhotoGalleryActivity.RESULT_PICS) {
            //m每一次点击在这里传递来的mListPath 都个原来的不一样
            mListPath.clear();
            mListPath = data.getStringArrayListExtra("pics");
            //刷线数据创建图片地址数组
            initGridView();
            postPic(mListPath);
        }

        // A gallery result with RESULT_OK closes this screen as well.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }


        //上传视频
        if (RESULT_OK == resultCode) {
            if (requestCode == BaseUtils.REQUEST_VIDEO) {
                List<String> videos = BaseUtils.getImagePath(data);
                if (videos.size() > 0) {
                    String video = videos.get(0);
                    if (video != null) {
                        // The thumbnail and the video upload run independently. Each fills its own
                        // URL field whenever it finishes.
                        getVideoThumb(video);
                        uploadVideo(video);
                    }
                }
            } else if (requestCode == VideoPlayerActivity.REQUEST_VIDEO_PLAYER) {

                mAddVideoPic.setImageResource(R.drawable.icon_add_photo);
                mVideoThumbUrl = "";
                mVideoUrl = "";
            } else if (requestCode == 39321) {
                makeTopic();
            }

        }
    }

    /**
     * Decodes a frame off the UI thread and saves it to a file named after the current time in
     * milliseconds. It then shows the frame on the add-video button and uploads it from the UI
     * thread. When no frame can be decoded nothing happens, mVideoThumbUrl stays unset and the
     * video is left out of the post.
     */
    private void getVideoThumb(final String videoPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap rawBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (rawBitmap != null) {
                    final String mThumbPath = BitmapUtil.saveBitmap(CreateQiugouActivity.this,
                            rawBitmap, System.currentTimeMillis() + ".jpg", false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAddVideoPic.setImageBitmap(rawBitmap);
                            uploadVideoThumb(mThumbPath);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * The first URL in the upload response becomes the thumbnail URL. On an error or an empty
     * list, mVideoThumbUrl keeps its previous value.
     */
    private void uploadVideoThumb(String path) {
        UploadFileApi.uploadImage(new File(path), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                List<String> lists = UploadFileApi.getUploadResponse(response);
                if (lists.size() > 0) {
                    mVideoThumbUrl = lists.get(0);
                }
            }
        });
    }

    /**
     * Fetches upload credentials and caches them in ACache under "qiniu" when the API answers ok.
     * When it does not, the cached credentials are used instead, and the upload is abandoned only
     * if none are cached. The dialog is dismissed by uploadQiniu or here on each failure path.
     */
    private void uploadVideo(final String path) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "正在上传");
        ApiClient.getPublicApi().getQiniuUploadInfo(getToken(), new retrofit.Callback<Result<QiniuUplodaInfo>>() {
            @Override
            public void success(Result<QiniuUplodaInfo> result, Response response) {
                if (result.isOk()) {
                    uploadQiniu(result.getData(), path, progressDialog);
                    ACache.get(CreateQiugouActivity.this).put("qiniu", result.getData());
                } else {
                    QiniuUplodaInfo qiniu = (QiniuUplodaInfo) ACache.get(CreateQiugouActivity.this).getAsObject("qiniu");
                    if (qiniu != null) {
                        uploadQiniu(qiniu, path, progressDialog);
                    } else {
                        showToastError(result.getMessage());
                        mVideoUrl = "";
                        mVideoThumbUrl = "";
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                mVideoUrl = "";
                mVideoThumbUrl = "";
            }
        });
    }

    /**
     * The storage key is a random UUID followed by the source file's extension: for
     * "/sdcard/DCIM/clip.mp4", substring from the last dot gives ".mp4", so the key is
     * "<uuid>.mp4". The video URL is storageRoot followed by the key that the completion handler
     * reports.
     */
    private void uploadQiniu(final QiniuUplodaInfo result, String path, final ProgressDialog progressDialog) {
        UploadFileApi.uploadVideoQiniu(path, UUID.randomUUID()
                        + path.substring(path.lastIndexOf(".")),
                result.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            mVideoUrl = result.storageRoot + key;
                            showToastSuccess("上传成功");
                        } else {
                            // Both URLs are cleared on failure, so the thumbnail is not posted
                            // without its video.
                            mVideoUrl = "";
                            mVideoThumbUrl = "";
                            showToastError("上传视频错误");
                        }
                        LogKw.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        progressDialog.dismiss();

                    }
                }
        );
    }

    /**
     * A new adapter is needed because mListPath may now be a different list instance than the one
     * the old adapter holds.
     */
    private void initGridView() {
        CreatTopicAdapter createTopicAdapter = new CreatTopicAdapter(this, mListPath);
        upload_photo_layout.setAdapter(createTopicAdapter);
    }

    private void initView() {
        picList = new ArrayList<>();
        mListPath = new ArrayList<>();
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitToRemind();
            }
        });
        if (qiuGouType == QiuGouType.QIUGOU) {
            title.setTitleText("发布求购");
        } else {
            title.setTitleText("发布供应");
        }
        CreatTopicAdapter createTopicAdapter = new CreatTopicAdapter(this, mListPath);
        upload_photo_layout.setAdapter(createTopicAdapter);
        upload_photo_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is treated as the add cell. Any other position
                // opens the gallery on that picture.
                if (position == mListPath.size()) {

                    new AlertView("选择图片方式", null, "取消", null, new String[]{"拍照", "从相册中选择"}, CreateQiugouActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                BaseUtils.launchCamera(CreateQiugouActivity.this, false);
                            } else if (position == 1) {
                                // The album may return at most three minus the pictures already
                                // chosen; with one picture chosen, two more are allowed.
                                BaseUtils.selectPicture(CreateQiugouActivity.this,
                                        3 - (mListPath == null ? 0 : mListPath.size()), false);
                            }
                        }
                    }).show();

                } else {
                    Intent intentImage = new Intent(CreateQiugouActivity.this, PhotoGalleryActivity.class);
                    intentImage.putExtra("currentItem", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pics", mListPath);
                    intentImage.putExtras(bundle);
                    // Request code 100 lets onActivityResult recognise the gallery's result.
                    startActivityForResult(intentImage, 100);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_video:
                // With a video uploaded, the button opens the player on it. Otherwise it starts
                // video selection.
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    VideoPlayerActivity.start(this, mVideoThumbUrl, mVideoUrl, true);
                } else {
                    BaseUtils.selectVideo(this);
                }
                break;
        }
    }

    /**
     * 检查帖子的相关信息
     */
    private void checkTopicInfo() {

        // Title and content are required. Name and phone are sent as typed, even when empty.
        String topicContent = topic_content_et.getText().toString();
        String topicTitle = topic_title_et.getText().toString();
        String userName = topic_name_et.getText().toString();
        String phoneNum = topic_phone_et.getText().toString();
        if (TextUtils.isEmpty(topicTitle)) {
            ToastUtil.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(topicContent)) {
            ToastUtil.show("请输入农商圈正文");
            return;
        }
        map.clear();
        // Picture URLs from the last successful upload are joined with a comma after each one:
        // URLs a and b give "a,b,", sent under pics[].
        if (picturesBean != null && picturesBean.getData().size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < picturesBean.getData().size(); i++) {
                stringBuffer.append(picturesBean.getData().get(i).getUrl() + ",");
            }
            map.put("pics[]", stringBuffer.toString());
        }
        // The token comes from BaseApp, not from this screen's getToken used for the video
        // credentials.
        map.put("token", BaseApp.getToken());
        map.put("title", topicTitle);
        map.put("content", topicContent);
        map.put("contacts", userName);
        map.put("mobile", phoneNum);
        // The video is attached only when both URLs are set, so a video whose thumbnail upload
        // failed is left out.
        if (!TextUtils.isEmpty(mVideoUrl) && !TextUtils.isEmpty(mVideoThumbUrl)) {
            map.put("video_url", mVideoUrl);
            map.put("video_thumbnail", mVideoThumbUrl);
        }
        makeTopic();
    }


    /**
     * Each response replaces picturesBean entirely, and a failed upload clears it. The dialog is
     * shown after the request is queued and dismissed in both callbacks.
     */
    public void postPic(List<String> picPath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片处理中");
        UploadFileApi.uploadImageArray(picPath, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                // The pictures no longer match picturesBean, so none are posted until an upload
                // succeeds.
                picturesBean = null;
                showToastError("图片上传失败，请重新上传");
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                picList.clear();
                Log.e("gy", "上传图片的结果：" + response);
                // The raw response is parsed with Gson. The URLs in its data list are what
                // checkTopicInfo later sends.
                picturesBean = new Gson().fromJson(response, PicturesBean.class);


            }
        });
        progressDialog.show();
    }


    /**
     * The endpoint follows the type. Only code 200 counts as success and closes the screen.
     * Otherwise the server's message is shown, or an error when the request fails.
     */
    @SuppressLint("CheckResult")
    private void makeTopic() {
        if (qiuGouType == QiuGouType.QIUGOU) {
            // The two branches differ only in the endpoint. Both send the map built by
            // checkTopicInfo and handle the reply the same way.
            RetrofitClient.getInstance().createApi().buy_add(map)
                    .compose(RxUtils.io_main())
                    .subscribe(new Consumer<HttpResult>() {
                        @Override
                        public void accept(HttpResult httpResult) throws Exception {
                            if (httpResult.code == 200) {
                                showToastSuccess("发布成功");
                                finish();
                            } else {
                                showToastInfo(httpResult.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showToastError("网络连接失败");
                        }
                    });
        } else {
            RetrofitClient.getInstance().createApi().sale_add(map)
                    .compose(RxUtils.io_main())
                    .subscribe(new Consumer<HttpResult>() {
                        @Override
                        public void accept(HttpResult httpResult) throws Exception {
                            if (httpResult.code == 200) {
                                showToastSuccess("发布成功");
                                finish();
                            } else {
                                showToastInfo(httpResult.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showToastError("网络连接失败");
                        }
                    });
        }

    }

    /**
     * Closes the screen without asking. The title bar's left text and the back key both come here.
     */
    private void exitToRemind() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The method returns true for every key, so it consumes all key releases, not only back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToRemind();
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Uses the create_topic_activity layout, whose views the ViewBinder binds to the fields
        // above.
        return R.layout.create_topic_activity;
    }
}
