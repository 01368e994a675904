/*
 * Drives the app under Robolectric through provider enrolment, real-name verification, album
 * preview and the older verification chain, against the test server reached through `backend` and
 * `post`. The helpers write real media files and answer the gallery and camera requests that
 * PictureSelector starts from `current`. They also fetch the bytes served at the URL the app
 * builds from an uploaded key, so each upload is checked byte for byte against the file that was
 * picked or shot. Each test seeds or starts an account, clicks through the screens with follow,
 * click and type, and then checks toasts, activity fields, KvStore values and server replies. Any
 * test that uses `shoot` calls `deviceWithCamera` first, so a capture intent resolves and
 * permissions are already granted.
 */
package com.book.assistant.accred;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.AccredConnectActivity1;
import com.book.assistant.ui.activity.AccredConnectActivity2;
import com.book.assistant.ui.activity.AccredFaceActivity;
import com.book.assistant.ui.activity.AccredUserinfoActivity1;
import com.book.assistant.ui.activity.AccredUserinfoActivity2;
import com.book.assistant.ui.activity.AlbumPreviewActivity;
import com.book.assistant.ui.activity.EditAuthInfoActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.book.assistant.ui.activity.RealAccredActivity;
import com.book.assistant.ui.activity.SelectServiceTypeActivity;
import com.book.assistant.ui.activity.SelectUserLabelActivity;
import com.book.assistant.ui.activity.UserHomeActivity;
import com.book.assistant.ui.activity.VerifyStatusActivity;
import com.book.assistant.ui.activity.WallateActivity;
import com.book.assistant.ui.activity.WithdrawCashActivity;
import com.book.assistant.ui.fragment.AlbumPhotoFragment;
import com.book.assistant.ui.fragment.AlbumVideoFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.support.AvatarUrlHelper;
import app.support.KvStore;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class AccredTest extends AppTestBase {

    /** A real PNG file, as the gallery or the camera would hold it. */
    private File image(String name, int color) throws Exception {
        // The file goes in the app's external files directory, where PictureSelector can read it
        // by path; a second call with the same name overwrites it.
        File f = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument. The bytes written here are what
            // `bytes(f)` later compares with `served(...)`.
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Holds only a 24-byte-box header with type "ftyp" and brand "mp42", not playable media. The
     * cover frame comes from the shadow retriever instead, and these bytes are what the served
     * video must equal.
     */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /** A video file; the device's decoder gives its first frame (Robolectric's retriever asks for time 1). */
    private File video() throws Exception {
        File f = new File(app.getExternalFilesDir(null), "clip.mp4");
        // Every call rewrites the same clip.mp4, so a test that needs a video calls this just
        // before picking it.
        Files.write(f.toPath(), MP4);
        // Registers a yellow frame for this exact path at time 1, the time Robolectric's retriever
        // asks for, so the app's cover extraction finds a bitmap.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, bitmap(Color.YELLOW));
        return f;
    }

    private static Bitmap bitmap(int color) {
        // eraseColor fills all 48×48 pixels, so any pixel read later, such as getPixel(1, 1) in
        // the preview test, returns exactly `color`.
        Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Answers the gallery PictureSelector opened with the file the user picked in it. */
    private void pick(File file) {
        // The peek leaves the request in place, so the next line can still take it. The wait
        // covers the request being started after some idle time rather than inside the click.
        waitUntil(() -> shadowOf(current).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult req = shadowOf(current).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity(); // the same start, off the plain list too
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Builds the LocalMedia from the file's path and packs it with PictureSelector's own
        // putIntentResult. The receiving code therefore reads it exactly as a real selection.
        picked.add(LocalMedia.generateLocalMedia(app, file.getPath()));
        // The result is delivered against the original request intent, so the request code matches
        // the one PictureSelector started with.
        shadowOf(current).receiveResult(req.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idleFor(700); // PictureSelector takes a second open within 600 ms for a double click
    }

    /** Answers the camera PictureSelector started: the camera writes the photo where it was asked to. */
    private File shoot(int color) throws Exception {
        waitUntil(() -> shadowOf(current).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult req = shadowOf(current).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity();
        // Fails early if the app opened the gallery instead of the camera, since this helper only
        // answers a capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // PictureSelector's file provider maps its root as camera_photos
        File photo = new File(out.getPath().substring("/camera_photos".length()));
        try (OutputStream o = new FileOutputStream(photo)) {
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The result carries no data, as with a real camera given EXTRA_OUTPUT; the app reads the
        // photo from the location it asked for.
        shadowOf(current).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
        idleFor(700);
        return photo;
    }

    /**
     * `id` 0 clicks the whole row, and any other id clicks that child of the row.
     */
    private void clickItem(RecyclerView rv, int position, int id) {
        // Lets the RecyclerView lay out first. findViewHolderForAdapterPosition returns null for a
        // position that is not bound, and `.itemView` would then throw.
        idleFor(100);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        idle();
    }

    /** The bytes the replacement serves at the URL the app makes of an uploaded key. */
    private static byte[] served(String key) throws Exception {
        // Opens the full URL the app derives from the key, so a wrong key or path shows up as a
        // failed read or differing bytes.
        try (InputStream in = new URL(AvatarUrlHelper.getFullUrl(key)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the body one byte at a time until read returns -1; the files here are small.
            for (int n; (n = in.read()) >= 0; ) {
                out.write(n);
            }
            return out.toByteArray();
        }
    }

    private static byte[] bytes(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    /** The device has a camera app and the user allows camera and media access. */
    private void deviceWithCamera() {
        // Both the newer media permissions and the older storage ones are granted, so either
        // permission check in the picker passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName cam = new ComponentName("device.camera", "device.camera.Camera");
        // An implicit startActivity only resolves to filters with CATEGORY_DEFAULT. Without the
        // category and the component registered below, the ACTION_IMAGE_CAPTURE request would find
        // no camera.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cam, filter);
    }

    @Test
    public void providerEnrolsWithPickedPhotos() throws Exception {
        deviceWithCamera();
        startAsUser("13800000021", 1, "小美");
        openTab(2);
        waitUntil(() -> texts(null).contains("小美"));
        // With no enrolment data on this account, the avatar opens the NewAccredActivity wizard.
        click(R.id.riv_avatar);
        NewAccredActivity w = follow(NewAccredActivity.class);
        for (int step = 1; step <= 4; step++) {
            click(R.id.btn_next); // height, weight, chest, education: the wheels' defaults
        }
        // Four presses of next moved the wizard from step 1 to step 5, which confirms the wheel
        // defaults were accepted on each step.
        assertEquals(5, w.currentStep);
        click(R.id.btn_next);
        // Step 5 refuses to advance while no video has been uploaded.
        assertEquals("至少上传1条视频哦~", toast());
        // avatar, two album photos and a video, each picked in PictureSelector and uploaded
        File avatar = image("avatar.png", Color.RED), photo1 = image("album1.png", Color.GREEN), photo2 = image("album2.png", Color.BLUE);
        click(R.id.riv_avatar);
        pick(avatar);
        // Each pick starts an upload under a progress dialog. Waiting for it to close keeps the
        // next pick from overlapping an upload that is still running.
        waitUntil(() -> !w.step5Fragment.progressDialog.isShowing());
        RecyclerView rv = find(R.id.rv_user_photo);
        // Adapter positions 0 and 1 of the photo list are the two photo slots filled in turn.
        clickItem(rv, 0, R.id.riv_photo);
        pick(photo1);
        waitUntil(() -> !w.step5Fragment.progressDialog.isShowing());
        clickItem(rv, 1, R.id.riv_photo);
        pick(photo2);
        waitUntil(() -> !w.step5Fragment.progressDialog.isShowing());
        // Must run before the pick, so the shadow retriever already has the frame when the app
        // makes the cover.
        File video = video();
        click(R.id.riv_video_cover);
        pick(video);
        waitUntil(() -> !w.step5Fragment.progressDialog.isShowing());
        // The avatar's uploaded key is kept in KvStore, and the bytes served for it must equal the
        // picked PNG.
        assertArrayEquals(bytes(avatar), served(KvStore.getString("accred_user_avatar")));
        // The video is stored as a JSON object whose `img_url` holds the key, and the served bytes
        // must equal the MP4 header written by video().
        assertArrayEquals(bytes(video), served(JSON.parseObject(KvStore.getString("accred_user_video")).getString("img_url")));
        click(R.id.btn_next);
        // labels: one of each group
        for (int id : new int[]{R.id.slv_label_character, R.id.slv_label_skill, R.id.slv_label_hobby}) {
            ((ViewGroup) find(id)).getChildAt(0).findViewById(R.id.tv_label).performClick();
        }
        click(R.id.btn_next);
        // Passing the label step brings the wizard to step 7, the real-name step.
        assertEquals(7, w.currentStep);
        type(R.id.et_name, "李小美");
        type(R.id.et_card_id, "320102198806151289");
        click(R.id.btn_next);
        // Confirming the tips dialog is what starts the camera that `shoot` answers.
        click(R.id.tv_confirm); // AccredCaramTipsDialog
        File selfie = shoot(Color.MAGENTA);
        // The step moves to 8 only after the selfie is uploaded, so the wait also covers the
        // upload.
        waitUntil(() -> w.currentStep == 8);
        assertTrue(texts(null).contains("更换照片"));
        assertArrayEquals(bytes(selfie), served(w.step8Fragment.avatarUrl));
        click(R.id.btn_next);
        waitUntil(w::isFinishing);
        assertEquals("认证信息已保存", toast());

        // the provider page shows what was uploaded
        launch();
        follow(MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小美"));
        click(R.id.fl_user_home);
        UserHomeActivity home = follow(UserHomeActivity.class);
        // The album holds four entries. The video is at index 0 with f_type 2 and the two photos
        // are at 2 and 3; index 1 is not checked here.
        waitUntil(() -> home.albumPhotos.size() == 4);
        assertArrayEquals(bytes(avatar), served(home.avatarUrl));
        assertEquals(2, home.albumPhotos.get(0).getF_type());
        assertArrayEquals(bytes(video), served(home.albumPhotos.get(0).getImg_url()));
        assertArrayEquals(bytes(photo1), served(home.albumPhotos.get(2).getImg_url()));
        assertArrayEquals(bytes(photo2), served(home.albumPhotos.get(3).getImg_url()));
    }

    @Test
    public void realNamePassesWithAWellFormedIdOnly() throws Exception {
        deviceWithCamera();
        String token = seedAccount("13800000022", 1, "小丽");
        // Unlike the first test, this account gets profile data before login, and the avatar click
        // below opens EditAuthInfoActivity rather than the enrolment wizard.
        post("/api/user/edit-server-information", token, "height=165CM&weight=50KG&label=" + URLEncoder.encode("温柔", "UTF-8"));
        startAndLogin("13800000022", MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小丽"));
        click(R.id.riv_avatar);
        follow(EditAuthInfoActivity.class);
        waitUntil(() -> texts(null).contains("小丽"));
        assertTrue(texts(null).contains("未实名认证"));
        click(R.id.fl_auth_error);
        RealAccredActivity real = follow(RealAccredActivity.class);
        type(R.id.et_name, "王丽");
        // A five-digit number is refused on the client before any camera or upload.
        type(R.id.et_card_id, "12345");
        click(R.id.btn_next);
        assertEquals("请输入正确的身份证号", toast());
        type(R.id.et_card_id, "320102198806151280");
        click(R.id.btn_next);
        // This number has the right length but is still refused on the client, with a different
        // message.
        assertEquals("请输入有效的女性身份证号码", toast());
        // a number the client takes but the server refuses (born in 2099): back on step 7 with the server's message
        type(R.id.et_card_id, "320102209906151287");
        click(R.id.btn_next);
        click(R.id.tv_confirm);
        shoot(Color.CYAN);
        waitUntil(() -> real.step == 8);
        click(R.id.btn_next);
        // A server refusal sends the flow back to step 7 and shows the server's message as a hint.
        waitUntil(() -> real.step == 7 && texts(null).contains("提示:请输入正确的身份证号"));
        type(R.id.et_card_id, "320102198806151289");
        click(R.id.btn_next);
        click(R.id.tv_confirm);
        File selfie = shoot(Color.GRAY);
        waitUntil(() -> real.step == 8);
        click(R.id.btn_next);
        waitUntil(real::isFinishing);
        // Finishing hands RESULT_OK to the caller, carrying the card number and the selfie's key,
        // which must serve the shot bytes.
        Intent result = shadowOf(real).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(real).getResultCode());
        assertEquals("320102198806151289", result.getStringExtra("user_auth_card_id"));
        assertArrayEquals(bytes(selfie), served(result.getStringExtra("user_auth_avatar")));
        String auth = post("/api/user-auth/get-auth-info", token, "");
        // The server's own auth record confirms verification and the typed real name.
        assertTrue(auth, auth.contains("\"is_verified\":1") && auth.contains("\"real_name\":\"王丽\""));
    }

    @Test
    public void realNameAskedForByWithdrawTakesASelfie() throws Exception {
        deviceWithCamera();
        String token = seedAccount("13800000023", 1, "小雅");
        // Sets the payout account through the API before login, so the withdraw screen below has
        // one.
        post("/api/user/set-a-info", token, "a_account=ya@alipay.com&a_name=" + URLEncoder.encode("王雅", "UTF-8"));
        startAndLogin("13800000023", MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小雅"));
        click(R.id.cancel);
        click(R.id.fl_mine_wallet);
        WallateActivity wallet = follow(WallateActivity.class);
        // Waits for the wallet to load, since withdraw depends on it.
        waitUntil(() -> wallet.wallet != null);
        click(R.id.tv_withdraw);
        follow(WithdrawCashActivity.class);
        // For an unverified account, confirming the withdrawal leads into RealAccredActivity
        // instead of paying out.
        click(R.id.confirm);
        RealAccredActivity real = follow(RealAccredActivity.class);
        type(R.id.et_name, "王雅");
        type(R.id.et_card_id, "320102198806151289");
        click(R.id.btn_next);
        click(R.id.tv_confirm);
        shoot(Color.GRAY);
        waitUntil(() -> real.step == 8);
        click(R.id.btn_next);
        waitUntil(real::isFinishing);
        assertEquals("提交成功", toast());
        // After the selfie flow, the user centre reports verify_status 1.
        assertTrue(post("/api/user/center", token, "").contains("\"verify_status\":1"));
    }

    /** Uploads bytes to the replacement's OSS endpoint, as another device's app would. */
    private void put(String key, byte[] data) throws Exception {
        // For example, the key "album/p.png" is written to baseUrl +
        // "/book-assistant/album/p.png".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/book-assistant/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(data);
        // getResponseCode sends the request and waits for the answer, so the upload is complete
        // once this passes.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void previewShowsAPhotoAndOpensAVideo() throws Exception {
        String token = seedAccount("13800000023", 1, "小雅");
        File photo = image("p.png", Color.GREEN);
        put("album/p.png", bytes(photo));
        put("album/v.mp4", MP4);
        // photo_list has two entries: a video with the PNG as its cover, and the PNG itself with
        // an empty cover.
        post("/api/user/edit-server-information", token, "avatar=album/p.png&photo_list="
                + URLEncoder.encode("[{\"cover\":\"album/p.png\",\"img_url\":\"album/v.mp4\"},{\"cover\":\"\",\"img_url\":\"album/p.png\"}]", "UTF-8"));
        startAndLogin("13800000023", MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小雅"));
        click(R.id.fl_user_home);
        UserHomeActivity home = follow(UserHomeActivity.class);
        // Three album entries appear, which is more than the two in photo_list.
        waitUntil(() -> home.albumPhotos.size() == 3);
        clickItem(find(R.id.rv_album_scroll), 0, 0);
        AlbumPreviewActivity preview = follow(AlbumPreviewActivity.class);
        // Tapping row 0 opens the preview on the first of three pages.
        assertEquals("1/3", preview.mPictureTitle.getText().toString());
        AlbumVideoFragment video = (AlbumVideoFragment) preview.fragments.get(0);
        AlbumPhotoFragment shown = (AlbumPhotoFragment) preview.fragments.get(1);
        waitUntil(() -> shown.mLayoutLoading.getVisibility() == View.GONE);
        // Reading the drawable's pixel proves the served PNG was decoded, not just a placeholder
        // shown.
        assertEquals(Color.GREEN, ((BitmapDrawable) shown.mPhotoView.getDrawable()).getBitmap().getPixel(1, 1));
        assertTrue(video.photoInfo.getImg_url().endsWith("/album/v.mp4"));
        List<Integer> states = new ArrayList<>();
        // The listener is attached before play is tapped, so the first state change lands at index
        // 0.
        video.mVideoView.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int state) {
                states.add(state);
            }
        });
        click(R.id.iv_play);
        assertEquals(BaseVideoView.STATE_PREPARING, (int) states.get(0)); // ExoPlayer opens the served video
    }

    @Test
    public void verificationChainEndsOnTheStatusScreen() throws Exception {
        deviceWithCamera();
        String token = seedAccount("13800000024", 1, "小静");
        startAndLogin("13800000024", MainActivity.class);
        // nothing in the app opens AccredFaceActivity (VerifyStatusActivity always shows status 1): started here
        app.startActivity(new Intent(app, AccredFaceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AccredFaceActivity face = follow(AccredFaceActivity.class);
        click(R.id.fl_verify_avatar);
        shoot(Color.CYAN);
        // An empty string would mean the upload has not set the key yet, so both null and empty
        // are waited out.
        waitUntil(() -> face.imageUrl != null && face.imageUrl.length() > 0);
        type(R.id.et_name, "赵静");
        type(R.id.et_card_id, "320102198806151289");
        idleFor(1000); // the confirm button ignores a tap within a second of the last one
        click(R.id.tv_confirm);
        AccredUserinfoActivity1 info1 = follow(AccredUserinfoActivity1.class);
        for (int id : new int[]{R.id.siv_height, R.id.siv_weight, R.id.siv_chest, R.id.siv_education}) {
            click(id);
            click(R.id.btn_right); // the picker's preset
        }
        click(R.id.fl_user_signature);
        SelectUserLabelActivity labels = follow(SelectUserLabelActivity.class);
        // Selects the first three character labels; the user centre later lists these three.
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) find(R.id.slv_label_character)).getChildAt(i).findViewById(R.id.tv_label).performClick();
        }
        click(R.id.tv_keep);
        // The label screen's result is not routed back automatically here, so its code and intent
        // are handed to info1 by hand, and `current` is set back to it.
        shadowOf(info1).receiveResult(shadowOf(info1).getNextStartedActivityForResult().intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        current = info1;
        click(R.id.tv_next);
        AccredUserinfoActivity2 info2 = follow(AccredUserinfoActivity2.class);
        File video = video();
        click(R.id.riv_video_cover);
        pick(video);
        // Each wait is for the field that is set once its upload finishes.
        waitUntil(() -> info2.videoInfo != null);
        click(R.id.riv_photo1);
        pick(image("a1.png", Color.GREEN));
        waitUntil(() -> info2.photo1 != null);
        click(R.id.tv_next);
        // One photo is not enough to leave this screen.
        assertEquals("请至少上传两张照片", toast());
        click(R.id.riv_photo2);
        pick(image("a2.png", Color.BLUE));
        waitUntil(() -> info2.photo2 != null);
        click(R.id.tv_next);
        follow(AccredConnectActivity1.class);
        type(R.id.et_wechat, "wx_jing"); // the phone on record needs no new code
        // but a new number, typed in groups, does: the code field shows and the code sent to it is taken
        waitUntil(() -> texts(null).contains("13800000024"));
        // The code is looked up for the digits without spaces, so the app strips the grouping
        // spaces before sending.
        type(R.id.et_phone, "138 0000 0099");
        assertEquals(View.VISIBLE, find(R.id.fl_verify_code).getVisibility());
        allowResend();
        click(R.id.tv_send_code);
        waitUntil(() -> backend.lastCode("13800000099") != null);
        type(R.id.et_verify_code, backend.lastCode("13800000099"));
        click(R.id.tv_submit);
        follow(AccredConnectActivity2.class);
        waitUntil(() -> ((ImageView) find(R.id.iv_icon)).getDrawable() != null); // the official account's QR
        click(R.id.bt_verify);
        // The first verify is refused until the account follows the official account.
        waitUntil(() -> "请先关注青禾公众号".equals(toast()));
        // Calls the server's subscribe endpoint with the logged-in uid from KvStore, standing for
        // the follow itself.
        new URL(backend.baseUrl() + "/wechat-oa/subscribe?uid=" + KvStore.getLong("uid", 0)).openStream().close();
        click(R.id.bt_verify);
        follow(VerifyStatusActivity.class);
        String center = post("/api/user/center", token, "");
        // The server now holds the audit status, the three labels, the height the picker preset
        // chose, and a video entry with f_type 2.
        assertTrue(center, center.contains("\"server_audit_status\":1") && center.contains("\"label\":[\"温柔\",\"开朗\",\"知性\"]")
                && center.contains("\"height\":\"168CM\"") && center.contains("\"f_type\":2"));

        // from the start: the verified provider's badge opens the status screen, which leads on to the services
        launch();
        follow(MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小静"));
        click(R.id.iv_verify_status);
        follow(VerifyStatusActivity.class);
        assertTrue(texts(null).contains("认证成功"));
        click(R.id.tv_action);
        follow(SelectServiceTypeActivity.class);
    }
}
