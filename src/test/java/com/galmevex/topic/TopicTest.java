/*
 * Drives the topic screens end to end under Robolectric against the test server held in server:
 * home entries, buy and supply lists, likes, publishing with pictures or a video, the photo
 * gallery round trip, the user's own topics and collections. Each test opens activities through
 * the inherited helpers, acts on their views, then checks toasts, started intents and rows in the
 * server's db tables. The private helpers at the bottom hold the order the creation screen needs:
 * pick pictures, wait for the upload dialog to close, then fill title and content and tap publish.
 */
package com.galmevex.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.TopicListBean;
import com.galmevex.enumerate.QiuGouType;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.activity.mine.MineCollectionActivity;
import com.galmevex.ui.activity.mine.TopicManagementActivity;
import com.galmevex.ui.activity.topic.CreateQiugouActivity;
import com.galmevex.ui.activity.topic.PhotoGalleryActivity;
import com.galmevex.ui.activity.topic.QiuGouListActivity;
import com.galmevex.ui.activity.topic.TopicDetailActivity;
import com.galmevex.ui.activity.topic.TopicVipActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tests rely on the server's seeded data: three topics, one buy post with id 1 and two supply
 * posts, of which id 3 belongs to the logged-in user 1 and id 2 is in that user's collection.
 */
public class TopicTest extends AppTestBase {

    @Test
    public void homeOpensTheTopicScreens() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The three arrays run in parallel, one entry per home entry; kinds holds the extra each
        // opened screen must carry.
        String[] labels = {"求购专区", "供应专区", "我的话题", "我的求购", "我的供应", "我的收藏"};
        Class<?>[] opened = {QiuGouListActivity.class, QiuGouListActivity.class, TopicManagementActivity.class,
                TopicManagementActivity.class, TopicManagementActivity.class, MineCollectionActivity.class};
        Object[] kinds = {QiuGouType.QIUGOU, QiuGouType.GONGYING, null, QiuGouType.QIUGOU, QiuGouType.GONGYING, null};
        for (int i = 0; i < labels.length; i++) {
            tapEntry(home, labels[i]);
            Intent started = waitForStarted(home, opened[i]);
            // The two list screens read their kind from "type", the others from "qiuGouType"; a
            // null kind means no extra at all, so i = 2 expects TopicManagementActivity with no
            // "qiuGouType" set.
            assertEquals(kinds[i], started.getSerializableExtra(i < 2 ? "type" : "qiuGouType"));
        }
    }

    @Test
    public void listsShowTheirKindNewestFirstAndTheButtonNeedsALogin() {
        // Waits until two supply rows have loaded, then checks that the apple post comes before
        // the egg post.
        QiuGouListActivity supply = list(QiuGouType.GONGYING, 2);
        assertEquals("供应专区", text(supply, R.id.header_title));
        assertEquals("供应红富士苹果", item(supply, 0).getTitle());
        assertEquals("供应散养土鸡蛋", item(supply, 1).getTitle());

        QiuGouListActivity buy = list(QiuGouType.QIUGOU, 1);
        // Tapping a row starts TopicDetailActivity with the topic id as the "id" extra.
        rowOf(buy, 0).performClick();
        Intent detail = waitForStarted(buy);
        assertEquals(1, detail.getIntExtra("id", 0));
        // Building the detail screen from the captured intent shows that it loads topic 1 from
        // that id.
        TopicDetailActivity shown = open(detail);
        assertTrue(text(shown, R.id.plain_text).contains("话题编号：1"));

        // A guest's like and publish both lead to the login screen.
        rowOf(buy, 0).findViewById(R.id.applaud_layout).performClick();
        waitForStarted(buy, LoginActivity.class);
        buy.findViewById(R.id.fab).performClick();
        waitForStarted(buy, LoginActivity.class);
        // After login the same button opens the creation screen instead, passing the list's kind
        // on.
        login();
        buy.findViewById(R.id.fab).performClick();
        Intent create = waitForStarted(buy, CreateQiugouActivity.class);
        assertEquals(QiuGouType.QIUGOU, create.getSerializableExtra("type"));
    }

    @Test
    public void likeTogglesThisUsersLikeAndTheCount() {
        login();
        QiuGouListActivity buy = list(QiuGouType.QIUGOU, 1);
        // The adapter's own bean is kept, so the asserts below show that a like changes this
        // object in place.
        TopicListBean.DataBean potatoes = item(buy, 0);
        rowOf(buy, 0).findViewById(R.id.applaud_layout).performClick();
        assertEquals("点赞成功", waitForToast());
        assertEquals(1, potatoes.getIs_praise());
        assertEquals(1, potatoes.getPraise_num());
        // The server keeps it: a fresh list shows this user's like.
        assertEquals(1, item(list(QiuGouType.QIUGOU, 1), 0).getIs_praise());

        // Clears the recorded toasts so the first like's toast cannot satisfy the check for the
        // unlike.
        ShadowToast.reset();
        rowOf(buy, 0).findViewById(R.id.applaud_layout).performClick();
        assertEquals("取消赞成功", waitForToast());
        assertEquals(0, potatoes.getIs_praise());
        assertEquals(0, potatoes.getPraise_num());
        // The unlike must also delete the server's praise row; a row without topic_id reads as 0
        // and does not match.
        assertTrue(server.db().table("topic_praises").stream().noneMatch(p -> Db.num(p, "topic_id", 0) == 1));
    }

    @Test
    public void publishAsksForTitleThenContent() {
        login();
        CreateQiugouActivity create = create(QiuGouType.GONGYING);
        assertEquals("发布供应", text(create, R.id.header_title));
        View publish = create.findViewById(R.id.head_right_text_layout);
        // Title is checked before content: an empty form gives the title toast, and only with a
        // title set does the content toast appear.
        publish.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(create, R.id.topic_title_et, "供应大白菜");
        publish.performClick();
        assertEquals("请输入农商圈正文", ShadowToast.getTextOfLatestToast());
        // Still the three seeded topics, so neither rejected tap reached the server.
        assertEquals(3, server.db().table("topics").size());
    }

    @Test
    public void aNewBuyPostWithTwoPicturesShowsInTheListAndInMyPosts() throws Exception {
        login();
        CreateQiugouActivity create = create(QiuGouType.QIUGOU);
        pickFromAlbum(create, true, picture(create, "a.png"), picture(create, "b.png"));
        assertEquals(3, grid(create).getAdapter().getCount()); // two pictures and the add tile
        // Pictures are picked and uploaded first, since publish expects the screen to close with
        // the success toast.
        publish(create, "求购有机大米", "每月两吨，东北产");
        JsonObject post = newestPost();
        assertEquals("buy", Db.str(post, "kind"));
        // The server stores a post's pictures as one comma-separated string, so two uploads give
        // two entries.
        assertEquals(2, Db.str(post, "pics").split(",").length);

        // The buy list now has two rows, and the new post comes first.
        QiuGouListActivity buy = list(QiuGouType.QIUGOU, 2);
        assertEquals("求购有机大米", item(buy, 0).getTitle());
        assertEquals(2, ((GridView) rowOf(buy, 0).findViewById(R.id.my_gridView)).getAdapter().getCount());

        // With "qiuGouType" set to QIUGOU the management screen lists only this user's buy posts.
        TopicManagementActivity mine = open(new Intent(app(), TopicManagementActivity.class).putExtra("qiuGouType", QiuGouType.QIUGOU));
        assertEquals("我的求购", text(mine, R.id.header_title));
        RecyclerView recycler = mine.findViewById(R.id.recycler_view);
        // The RecyclerView fills after the server replies, so the test waits for a laid-out first
        // row.
        waitFor(() -> recycler.getAdapter().getItemCount() >= 1 && row(recycler, 0) != null);
        assertEquals("求购有机大米", text(row(recycler, 0), R.id.tv_title));
        ShadowToast.reset();
        row(recycler, 0).findViewById(R.id.applaud_layout).performClick();
        assertEquals("点赞成功", waitForToast());
        // A like on this screen updates the row's count text from 0 to 1.
        assertEquals("1", text(row(recycler, 0), R.id.applaud_num));
    }

    @Test
    public void atMostThreePicturesAndARemovedOneIsNotPublished() throws Exception {
        login();
        CreateQiugouActivity create = create(QiuGouType.QIUGOU);
        pickFromAlbum(create, true, picture(create, "a.png"), picture(create, "b.png"));
        // One more may be picked, so the album now lets a single picture be chosen.
        pickFromAlbum(create, false, picture(create, "c.png"));
        // Three pictures fill the grid and the add tile goes away, so three positions remain.
        assertEquals(3, grid(create).getAdapter().getCount()); // no add tile

        // getView builds a fresh view for position 0 so its delete button can be tapped.
        View first = grid(create).getAdapter().getView(0, null, grid(create));
        first.findViewById(R.id.img_delete).performClick();
        // Two pictures remain and the add tile comes back: 2 + 1 = 3.
        assertEquals(3, grid(create).getAdapter().getCount()); // two pictures and the add tile again
        waitForUpload();
        publish(create, "求购苹果", "要红富士");
        // Only the two remaining pictures are published, not the removed first one.
        assertEquals(2, Db.str(newestPost(), "pics").split(",").length);
    }

    @Test
    public void theGalleryDeletesAPictureAndItsResultReplacesThePictures() throws Exception {
        login();
        CreateQiugouActivity create = create(QiuGouType.QIUGOU);
        Uri a = picture(create, "a.png");
        pickFromAlbum(create, true, a, picture(create, "b.png"));
        // Position 1 is the second picture; tapping it opens the gallery for a result.
        grid(create).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult open = startedForResult(create);
        assertEquals(100, open.requestCode);
        // As between processes, the gallery gets its own copy of the list.
        Parcel parcel = Parcel.obtain();
        open.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // currentItem 1 is zero-based, so the gallery shows its label as "2/2".
        assertEquals(1, open.intent.getIntExtra("currentItem", 0));

        // Created but not drawn: Robolectric cannot decode the picture files the pages show.
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, copy).create().get();
        assertEquals("2/2", text(gallery, R.id.img_name));
        // Deleting the shown picture, b, leaves one, and the label becomes "1/1".
        gallery.findViewById(R.id.delete_photo).performClick();
        assertEquals("1/1", text(gallery, R.id.img_name));
        gallery.findViewById(R.id.back_img).performClick();
        // Going back returns result code 1000 with the remaining paths under "pics", here only
        // a's.
        assertEquals(1000, shadowOf(gallery).getResultCode());
        Intent back = shadowOf(gallery).getResultIntent();
        assertEquals(Arrays.asList(a.getPath()), back.getStringArrayListExtra("pics"));

        // The result replaces the creation screen's pictures: one picture plus the add tile makes
        // 2.
        shadowOf(create).receiveResult(open.intent, 1000, back);
        assertFalse(create.isFinishing());
        assertEquals(2, grid(create).getAdapter().getCount());
        waitForUpload();
        publish(create, "求购土豆", "两百斤");
        // Only a is published.
        assertEquals(1, Db.str(newestPost(), "pics").split(",").length);
    }

    @Test
    public void aGalleryDeleteWhoseUploadFailsPostsNoDeletedPicture() throws Exception {
        login();
        CreateQiugouActivity create = create(QiuGouType.QIUGOU);
        pickFromAlbum(create, true, picture(create, "a.png"), picture(create, "b.png"));
        grid(create).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult open = startedForResult(create);
        Parcel parcel = Parcel.obtain();
        open.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, Intent.CREATOR.createFromParcel(parcel)).create().get();
        gallery.findViewById(R.id.delete_photo).performClick();
        gallery.findViewById(R.id.back_img).performClick();
        // The upload failure is set after the gallery returns, so the upload triggered by
        // receiveResult is the one that fails.
        server.failing("/api/file/upload");
        shadowOf(create).receiveResult(open.intent, 1000, shadowOf(gallery).getResultIntent());
        assertEquals("图片上传失败，请重新上传", waitForToast());
        publish(create, "求购土豆", "两百斤");
        // The post carries no pictures at all: neither the deleted one nor the one whose upload
        // failed.
        assertEquals("", Db.str(newestPost(), "pics"));
    }

    @Test
    public void aPublishThatFailsSaysSoAndStays() {
        login();
        // Every add request for a buy post fails on the server.
        server.failing("/api/topic/buy_add");
        CreateQiugouActivity create = create(QiuGouType.QIUGOU);
        type(create, R.id.topic_title_et, "求购玉米");
        type(create, R.id.topic_content_et, "十吨");
        create.findViewById(R.id.head_right_text_layout).performClick();
        assertEquals("网络连接失败", waitForToast());
        // Unlike a successful publish, which closes the screen, the failed one leaves it open with
        // the filled form.
        assertFalse(create.isFinishing());
    }

    @Test
    public void aVideoGoesThroughTheQiniuUploadAndThePlayerCanRemoveIt() throws Exception {
        login();
        CreateQiugouActivity create = create(QiuGouType.QIUGOU);
        View video = create.findViewById(R.id.add_video);
        // With no video yet, tapping the video tile starts a picker for a result with request code
        // 2457.
        video.performClick();
        ShadowActivity.IntentForResult pick = startedForResult(create);
        assertEquals(2457, pick.requestCode);
        File clip = new File(create.getCacheDir(), "clip.mp4");
        // The content is arbitrary bytes; the test only checks that they reach the server
        // unchanged.
        Files.write(clip.toPath(), "not really a video".getBytes());
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals("上传成功", waitForToast());

        // Once a video is uploaded, the same tile opens VideoPlayerActivity for a result instead.
        video.performClick();
        ShadowActivity.IntentForResult play = startedForResult(create);
        assertEquals(VideoPlayerActivity.REQUEST_VIDEO_PLAYER, play.requestCode);
        String url = play.intent.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url() + "/uploads/") && url.endsWith(".mp4"));
        // The stored file is named by the URL's last path segment and holds exactly the bytes
        // written above.
        assertEquals("not really a video", new String(server.db().file(url.substring(url.lastIndexOf('/') + 1))));

        VideoPlayerActivity player = open(play.intent);
        assertEquals(url, text(player, R.id.video_url));
        // Deleting in the player finishes it with RESULT_OK.
        player.findViewById(R.id.video_delete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Handing RESULT_OK back, even with no data, clears the video, so the next tap opens the
        // picker again.
        shadowOf(create).receiveResult(play.intent, Activity.RESULT_OK, null);
        video.performClick();
        assertEquals(2457, startedForResult(create).requestCode);
    }

    @Test
    public void myTopicsListAllMyPostsAndLeadToDetailAndVip() {
        login();
        TopicManagementActivity mine = open(new Intent(app(), TopicManagementActivity.class));
        assertEquals("我的话题", text(mine, R.id.header_title));
        RecyclerView recycler = mine.findViewById(R.id.recycler_view);
        waitFor(() -> row(recycler, 0) != null && row(recycler, 0).findViewById(R.id.tv_title) != null);
        // With no type given, the screen lists all of the user's posts, which is only the seeded
        // supply post id 3.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("供应红富士苹果", text(row(recycler, 0), R.id.tv_title));
        assertEquals("供应", text(row(recycler, 0), R.id.tv_type));
        row(recycler, 0).performClick();
        // A row tap opens the detail screen with that post's id, 3.
        assertEquals(3, waitForStarted(mine).getIntExtra("id", 0));
        mine.findViewById(R.id.head_right_text_layout).performClick();
        waitForStarted(mine, TopicVipActivity.class);

        // No buy post yet: the empty view shows.
        TopicManagementActivity buys = open(new Intent(app(), TopicManagementActivity.class).putExtra("qiuGouType", QiuGouType.QIUGOU));
        RecyclerView none = buys.findViewById(R.id.recycler_view);
        // With no buy posts, the first row holds the empty view, and its first child must be
        // visible.
        waitFor(() -> row(none, 0) != null && ((android.view.ViewGroup) row(none, 0)).getChildAt(0).getVisibility() == View.VISIBLE);
    }

    @Test
    public void collectionsSwitchTabsAndTheTopicTabListsAndLikes() {
        login();
        MineCollectionActivity collections = Robolectric.setupActivity(MineCollectionActivity.class);
        TextView goods = collections.findViewById(R.id.collection_goods_text);
        TextView topics = collections.findViewById(R.id.collection_topic_text);
        // The topic tab turns its label red and the goods label black_2.
        collections.findViewById(R.id.collection_topic_layout).performClick();
        int red = collections.getResources().getColor(R.color.red_1);
        assertEquals(red, topics.getCurrentTextColor());
        assertEquals(collections.getResources().getColor(R.color.black_2), goods.getCurrentTextColor());

        // The topic tab's list is created only after the switch, so the test first waits for the
        // RecyclerView to exist.
        waitFor(() -> collections.findViewById(R.id.recycler_view) != null);
        RecyclerView recycler = collections.findViewById(R.id.recycler_view);
        waitFor(() -> row(recycler, 0) != null && row(recycler, 0).findViewById(R.id.tv_title) != null);
        View row = row(recycler, 0);
        assertEquals("供应散养土鸡蛋", text(row, R.id.tv_title));
        // The seeded egg post has one like; a like by this user raises it to 2.
        assertEquals("1", text(row, R.id.applaud_num));
        row.findViewById(R.id.applaud_layout).performClick();
        assertEquals("点赞成功", waitForToast());
        // The row is looked up again so the check reads the view that shows the updated count.
        assertEquals("2", text(row(recycler, 0), R.id.applaud_num));
        row(recycler, 0).performClick();
        // Collection rows open the detail screen too, here for topic 2.
        assertEquals(2, waitForStarted(collections).getIntExtra("id", 0));
    }

    // ---- helpers ----

    private static QiuGouListActivity list(QiuGouType type, int count) {
        // Waits until the ListView holds exactly count rows, so a caller must pass the number the
        // server will return, or the wait is never met.
        QiuGouListActivity list = open(new Intent(app(), QiuGouListActivity.class).putExtra("type", type));
        ListView view = list.findViewById(R.id.list_view);
        waitFor(() -> rows(view) == count);
        return list;
    }

    private static TopicListBean.DataBean item(QiuGouListActivity list, int position) {
        // Returns the adapter's bean itself, not a copy of it, so changes the screen makes show
        // through.
        return (TopicListBean.DataBean) ((ListView) list.findViewById(R.id.list_view)).getItemAtPosition(position);
    }

    private static View rowOf(QiuGouListActivity list, int position) {
        return row((ListView) list.findViewById(R.id.list_view), position);
    }

    private static CreateQiugouActivity create(QiuGouType type) {
        return open(new Intent(app(), CreateQiugouActivity.class).putExtra("type", type));
    }

    private static GridView grid(CreateQiugouActivity create) {
        return create.findViewById(R.id.upload_photo_layout);
    }

    private static Uri picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Each call copies the same sample picture under a new name in the cache dir, so every Uri
        // points to a separate file.
        Files.write(file.toPath(), Files.readAllBytes(Paths.get("stubs/server/files/topic1.png")));
        return Uri.fromFile(file);
    }

    /** Taps the add tile, picks 从相册中选择 and hands back the pictures, then waits for their upload. */
    private static void pickFromAlbum(CreateQiugouActivity create, boolean multiple, Uri... pics) {
        // The add tile is always the grid's last position: with an empty grid the count is 1 and
        // the tile is at 0.
        int addTile = grid(create).getAdapter().getCount() - 1;
        grid(create).performItemClick(null, addTile, addTile);
        // Item 1 of the chooser dialog is the album entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = startedForResult(create);
        // The album is opened for a result with request code 4096.
        assertEquals(4096, pick.requestCode);
        assertEquals(multiple, pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // pics must not be empty: the first Uri starts the ClipData and the rest are added to it
        // in order.
        ClipData clip = ClipData.newRawUri("", pics[0]);
        for (int i = 1; i < pics.length; i++) {
            clip.addItem(new ClipData.Item(pics[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, data);
        waitForUpload();
    }

    private static void waitForUpload() {
        // Relies on a dialog having been shown earlier in the test, and waits until the latest one
        // has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void publish(CreateQiugouActivity create, String title, String content) {
        type(create, R.id.topic_title_et, title);
        type(create, R.id.topic_content_et, content);
        // Clears older toasts so only this publish's toast can match the success message.
        ShadowToast.reset();
        create.findViewById(R.id.head_right_text_layout).performClick();
        assertEquals("发布成功", waitForToast());
        // A successful publish closes the creation screen.
        assertTrue(create.isFinishing());
    }

    private static JsonObject newestPost() {
        // The table is copied, and its last row is taken as the newest post.
        List<JsonObject> topics = new ArrayList<>(server.db().table("topics"));
        JsonObject post = topics.get(topics.size() - 1);
        assertNotNull(post);
        // The post must belong to user 1, the logged-in user.
        assertEquals(1, Db.num(post, "user_id", 0));
        return post;
    }
}
