/*
 * Runs the profile-edit screens end to end for a customer account (gender 0) and two provider
 * accounts (gender 1). Each test starts a logged-in user and opens the third tab of MainActivity.
 * It follows the edit button into that gender's edit activity, changes fields and saves. It then
 * switches to tab 0 and back so the tab shows the stored values. Media are never chosen in a real
 * picker: the activity's pending result is answered with a PictureSelector result intent. The
 * field current is reset by hand whenever control returns to an earlier activity, because
 * clickText searches only current's window.
 */
package com.book.assistant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.EditAuthInfoActivity;
import com.book.assistant.ui.activity.MaleEditInfoActivity;
import com.book.assistant.ui.activity.SelectUserLabelActivity;
import com.book.assistant.ui.activity.UserHomeActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class EditProfileTest extends AppTestBase {

    /**
     * Reads the text of a view in the current activity; the view found for id must be a TextView,
     * or the cast throws.
     */
    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Answers the PictureSelector the activity opened with one picked image file. */
    void pickImage(Activity a) throws Exception {
        // An 8x8 PNG is really written to the cache dir, so the returned LocalMedia points at a
        // file that exists and decodes.
        File f = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(LocalMedia.generateLocalMedia(f.getAbsolutePath(), "image/png"));
        // Only valid after the activity has started the picker for a result, since the intent of
        // that recorded start is what the result answers; the list holds exactly one picked image.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        // Lets the activity handle the result before the caller waits or asserts.
        idle();
    }

    @Test
    public void customerChangesNicknameAndAge() throws Exception {
        MainActivity main = startAsUser("13800000031", 0, "老王");
        openTab(2);
        // Waiting for the nickname on Mine makes sure the profile has loaded before the edit
        // screen is opened from it.
        waitUntil(() -> texts(null).contains("老王"));
        click(R.id.ll_edit);
        MaleEditInfoActivity edit = follow(MaleEditInfoActivity.class);
        waitUntil(() -> "老王".equals(text(R.id.et_nickname)));
        click(R.id.riv_avatar);
        pickImage(edit);
        // The save is only tried after the picked avatar has finished uploading, so it cannot race
        // the upload.
        waitUntil(() -> edit.avatarUploaded);
        // An emptied nickname must be refused with the toast, and the screen stays open for the
        // next steps.
        type(R.id.et_nickname, "");
        click(R.id.tv_keep);
        assertEquals("请输入昵称", toast());
        // The refresh button fills in a generated nickname; its value is captured once it appears,
        // for the final check on Mine.
        click(R.id.iv_fresh_nickname);
        waitUntil(() -> !text(R.id.et_nickname).isEmpty());
        String nickname = text(R.id.et_nickname);
        click(R.id.siv_age);
        // Row 12 of the age list is checked directly and confirmed with btn_right; the assert pins
        // that row 12 reads as 30.
        edit.agePicker.listView.setItemChecked(12, true);
        click(R.id.btn_right);
        assertEquals("30", edit.sivAge.getText());
        click(R.id.tv_keep);
        waitUntil(edit::isFinishing);
        // The edit activity has finished, so later lookups must go to MainActivity again.
        current = main;
        openTab(0);
        openTab(2);
        waitUntil(() -> nickname.equals(text(R.id.tv_nickname)) && "30".equals(text(R.id.tv_user_age)));
    }

    /** Taps the visible text with this text in the current activity (the tap lands on its first clickable view). */
    void clickText(String text) {
        // The searched text is the assertion message, so a failed search names the text it missed.
        assertTrue(text, clickIn(current.getWindow().getDecorView(), text));
        idle();
    }

    /**
     * Depth-first in child order, so the earliest matching shown TextView decides. Its nearest
     * clickable ancestor, or the view itself, gets the click. A match whose performClick returns
     * false makes this call return false, so the search goes on with later siblings.
     */
    static boolean clickIn(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickIn(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void providerChangesNicknameAndLabels() throws Exception {
        // The provider's profile is stored over HTTP first: nickname, avatar, three photo_list
        // entries (the first with an mp4 as img_url) and the real-name fields. The edit screen
        // therefore opens with media and the verified state already present.
        String token = seedAccount("13900000032", 1, "小美");
        post("/api/user/edit-server-information", token, "nickname=" + URLEncoder.encode("小美", "UTF-8") + "&avatar=a/1.png&photo_list="
                + URLEncoder.encode("[{\"cover\":\"v/1.jpg\",\"img_url\":\"v/1.mp4\"},{\"cover\":\"p/1.jpg\",\"img_url\":\"p/1.jpg\"},"
                + "{\"cover\":\"p/2.jpg\",\"img_url\":\"p/2.jpg\"}]", "UTF-8") + "&id_card=110105199003070025&real_name="
                + URLEncoder.encode("李美", "UTF-8") + "&real_photo=f/1.jpg");
        MainActivity main = (MainActivity) startAndLogin("13900000032", MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小美"));
        click(R.id.ll_edit);
        EditAuthInfoActivity edit = follow(EditAuthInfoActivity.class);
        waitUntil(() -> "小美".equals(text(R.id.et_nickname)));
        assertTrue(texts(null).contains("已实名认证"));
        type(R.id.et_nickname, "小美美");
        // Opens the label picker; three labels are tapped and tv_keep sets the picker's result.
        clickText("添加标签");
        SelectUserLabelActivity labels = follow(SelectUserLabelActivity.class);
        clickText("温柔");
        clickText("开朗");
        clickText("知性");
        click(R.id.tv_keep);
        // Robolectric does not pass a finished activity's result back on its own, so the picker's
        // result code and intent are handed to the edit activity here. current then points at the
        // edit activity again.
        shadowOf(edit).receiveResult(labels.getIntent(), shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        current = edit;
        idle();
        click(R.id.tv_keep);
        waitUntil(edit::isFinishing);
        current = main;
        openTab(0);
        openTab(2);
        waitUntil(() -> texts(null).contains("小美美"));
        // The home page must show the new nickname together with all three chosen labels.
        click(R.id.fl_user_home);
        follow(UserHomeActivity.class);
        waitUntil(() -> texts(null).containsAll(Arrays.asList("小美美", "温柔", "开朗", "知性")));
    }

    @Test
    public void providerWithoutAlbumPhotosCannotSubmit() throws Exception {
        String token = seedAccount("13900000033", 1, "小丽");
        // This provider gets only a nickname and an avatar, with no photo_list, so the album
        // starts empty.
        post("/api/user/edit-server-information", token, "nickname=" + URLEncoder.encode("小丽", "UTF-8") + "&avatar=a/2.png");
        startAndLogin("13900000033", MainActivity.class);
        openTab(2);
        waitUntil(() -> texts(null).contains("小丽"));
        click(R.id.ll_edit);
        EditAuthInfoActivity edit = follow(EditAuthInfoActivity.class);
        waitUntil(() -> "小丽".equals(text(R.id.et_nickname)));
        // the grid shows two default slots and the add slot; the user adds only the video
        File f = new File(app.getCacheDir(), "clip.mp4");
        // A few bytes are written to a file that is then offered with the video/mp4 type.
        Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        click(R.id.riv_video_cover);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(LocalMedia.generateLocalMedia(f.getAbsolutePath(), "video/mp4"));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        // tv_keep reads 提交 once the picked video has been taken in, so the save is only tapped
        // after that.
        waitUntil(() -> "提交".equals(text(R.id.tv_keep)));
        click(R.id.tv_keep);
        // With only the video and no album photos, the save is refused with this toast and the
        // activity stays open.
        assertEquals("至少上传2张照片哦~", toast());
        assertFalse(edit.isFinishing());
    }
}
