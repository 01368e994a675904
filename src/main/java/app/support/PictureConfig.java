package app.support;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.ui.dialog.PermissionDialog;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.permission.Permission;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * The PictureSelector settings the pickers share.
 */
public class PictureConfig {

    public static PictureSelectorStyle getSelectorStyle() {
        return new PictureSelectorStyle();
    }

    /**
     * Images above ignoreKb are compressed (Luban) before they are handed back; a file that can't
     * be compressed is handed back as it is.
     */
    public static CompressFileEngine getCompressEngine(boolean enabled, int ignoreKb) {
        if (!enabled) {
            return null;
        }
        return (Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) ->
                Luban.with(context).load(source).ignoreBy(ignoreKb).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        call.onCallback(source, null);
                    }
                }).launch();
    }

    /**
     * The crop library (uCrop) isn't to be had, so pictures are taken uncropped.
     */
    public static CropFileEngine getCropEngine(boolean enabled, int quality) {
        return null;
    }

    /**
     * Explains, at the top of the screen, why the picker asks for the camera or the storage while
     * the system request shows.
     */
    public static OnPermissionDescriptionListener getPermissionDescriptionListener(boolean enabled) {
        if (!enabled) {
            return null;
        }
        return new OnPermissionDescriptionListener() {
            PermissionDialog dialog;

            @Override
            public void onPermissionDescription(Fragment fragment, String[] permissions) {
                if (fragment.getActivity() == null) {
                    return;
                }
                dialog = new PermissionDialog(fragment.getActivity());
                dialog.setContent(Arrays.asList(permissions).contains(Manifest.permission.CAMERA)
                        ? App.getInstance().getString(R.string.permission_camera_tip)
                        : Permission.getTipMessage(Permission.STORAGE));
                dialog.show();
            }

            @Override
            public void onDismiss(Fragment fragment) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }
}
