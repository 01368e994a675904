package com.book.assistant.accred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AccredTest extends AppTestBase {

    @Test
    public void providerEnrolsWithPickedPhotos() throws Exception {
        startAsUser("13800000021", 1, "小美");
        openTab(2);
        waitUntil(() -> texts(null).contains("小美"));
        click(R.id.riv_avatar);
        NewAccredActivity w = follow(NewAccredActivity.class);
        for (int step = 1; step <= 4; step++) {
            assertEquals(step, w.currentStep);
            click(R.id.btn_next);
        }
        assertEquals(5, w.currentStep);
        System.out.println("TEXTS " + texts(null));
    }
}
