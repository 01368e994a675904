/*
 * Runs the label-choosing step of the accreditation flow inside NewAccredActivity. Each resume
 * rebuilds three groups of selectable labels and restores earlier choices from KvStore, and the
 * next button checks that 3 to 12 are chosen before saving them. Label sets come from the cached
 * service_item_desc JSON when it has a matching group, otherwise from string-array resources.
 * Depending on the activity's needAuth, the button either advances one step or opens a tips dialog
 * leading to a camera photo, which is uploaded through OssUploader; a weakly held callback then
 * stores the returned URL and moves the activity forward two steps.
 */
package com.book.assistant.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.book.assistant.ui.dialog.AccredCaramTipsDialog;
import com.book.assistant.ui.view.label.SelectLabelView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import api.OssUploader;
import api.UploadListener;

import app.dialog.UploadProgressDialog;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.ToastHelper;

import app.config.CameraPaths;

import listener.ConfirmListener;
import listener.OnLabelSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AccredStep6Fragment extends BaseFragment implements OnLabelSelectListener {
    public View rootView;
    public AccredCaramTipsDialog tipsDialog;
    @BindView(R.id.slv_label_character)
    public SelectLabelView slvLabelCharacter;
    @BindView(R.id.slv_label_skill)
    public SelectLabelView slvLabelSkill;
    @BindView(R.id.slv_label_hobby)
    public SelectLabelView slvLabelHobby;
    @BindView(R.id.btn_next)
    public Button btnNext;


    /**
     * One list shared by all three SelectLabelView groups through setDataWithSelected; loadLabels
     * replaces it with a fresh list each time, so code holding the old list sees no later changes.
     */
    public List<String> selectedLabels;

    /**
     * The arguments bundle is empty; the fragment reads its state from KvStore and the host
     * activity instead.
     */
    public static AccredStep6Fragment newInstance() {
        AccredStep6Fragment fragment = new AccredStep6Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached and bound only once, so later calls return the same
        // hierarchy and bindings.
        if (null == rootView) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step6, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {
    }

    @OnClick({R.id.btn_next})
    public void onClick() {
        // activity is the base class's reference; nothing happens when the host is not
        // NewAccredActivity.
        if (activity instanceof NewAccredActivity) {
            // Bounds are inclusive: 3 to 12 labels pass, while with 2 or 13 selected a toast is
            // shown and nothing is saved.
            if (selectedLabels.size() > 12) {
                ToastHelper.showCenterToast(getActivity(), "最多选择12个标签哦~");
                return;
            }
            if (selectedLabels.size() < 3) {
                ToastHelper.showCenterToast(getActivity(), "最少选择3个标签哦~");
                return;
            }
            // The selection is saved as a JSON array that loadLabels parses back on the next
            // resume, and the step counter is set to 6 before moving on.
            KvStore.putString("accred_user_label", JSON.toJSONString(selectedLabels));
            KvStore.putInt("accred_current_step", 6);

            if(((NewAccredActivity) getActivity()).needAuth == 1){
//                不需要认证
                ((NewAccredActivity) activity).goNextStep();
            }else{
//                需要认证
                showTipsDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the label views and the selection from stored data
        // each time the fragment returns.
        loadLabels();
    }

    /**
     * Filled in loadLabels from the config or the resource fallback; they are not cleared between
     * calls, so a group missing from a later config keeps the previous array.
     */
    public String[] character_labels;
    public String[] skill_labels;  //技能
    public String[] hobby_labels;  //爱好

    /**
     * Adds each entry of labels that also appears in tags, in the order of labels rather than of
     * tags; for tags [b, x] and labels [a, b, c] only b is added, and x, found in no group, is
     * dropped. A label listed in two groups is added once per group.
     */
    public final void addMatchingLabels(List<String> tags, String[] labels) {
        if (tags.isEmpty()) {
            return;
        }
        for (String label : labels) {
            if (tags.contains(label)) {
                selectedLabels.add(label);
            }
        }
    }

    public final void loadLabels() {
        selectedLabels = new ArrayList<>();
        selectedLabels.clear();

        // Previously saved labels; when nothing is stored this stays empty, addMatchingLabels adds
        // nothing and no label starts selected.
        List<String> tags = new ArrayList<>();
        String labels = KvStore.getString("accred_user_label");
        if (!TextUtils.isEmpty(labels)) {
            tags.addAll(JSON.parseArray(labels, String.class));
        }

        slvLabelCharacter.setOnSelectListener(this);
        slvLabelSkill.setOnSelectListener(this);
        slvLabelHobby.setOnSelectListener(this);

        //获取接口数据设置标签
        String serviceItemDesc = KvStore.getStringOr("service_item_desc", "");
        // Each user_label entry's title decides which of the three arrays its desc fills; entries
        // with other titles are ignored, and a later entry with the same title overwrites an
        // earlier one.
        if (!TextUtils.isEmpty(serviceItemDesc)) {
            GlobalBean globalBean = JSON.parseObject(serviceItemDesc, GlobalBean.class);

            if (globalBean != null && globalBean.getUser_label() != null && globalBean.getUser_label().size() != 0) {
                for (int i = 0; i < globalBean.getUser_label().size(); i++) {
                    if (globalBean.getUser_label().get(i).getTitle().equals("性格")) {
                        character_labels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                    } else if (globalBean.getUser_label().get(i).getTitle().equals("技能")) {
                        skill_labels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                    } else if (globalBean.getUser_label().get(i).getTitle().equals("爱好")) {
                        hobby_labels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                    }
                }
            }
        }

        // Falls back to the bundled resource array when the config is absent or has no non-empty
        // group of that title.
        if (character_labels == null || character_labels.length == 0) character_labels = getResources().getStringArray(R.array.label_character);

        if (skill_labels == null || skill_labels.length == 0) skill_labels = getResources().getStringArray(R.array.label_skill);
        if (hobby_labels == null || hobby_labels.length == 0) hobby_labels = getResources().getStringArray(R.array.label_hobby);

        addMatchingLabels(tags, character_labels);
        addMatchingLabels(tags, skill_labels);
        addMatchingLabels(tags, hobby_labels);

        //设置选中效果
        slvLabelCharacter.setDataWithSelected(character_labels, selectedLabels);
        slvLabelSkill.setDataWithSelected(skill_labels, selectedLabels);
        slvLabelHobby.setDataWithSelected(hobby_labels, selectedLabels);

        // The button text differs between the two branches onClick will take for the same needAuth
        // value.
        if (((NewAccredActivity) getActivity()).needAuth == 1) {
            btnNext.setText("下一步");
        } else {
            btnNext.setText("自拍认证");
        }
    }

    @Override
    public void onSelect(boolean isSelected, String label) {

    }

    public void onSelectChanged() {

    }

    /**
     * Opens the camera for a portrait photo; on a result the first item is uploaded as an avatar
     * while a progress dialog is shown, and a cancelled capture does nothing.
     */
    public final void openCamera2() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(CameraPaths.cameraDir)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setRecordVideoMaxSecond(15)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            LocalMedia mediaItem = result.get(0);
                            // Marks an upload as pending; AvatarUploadCallback acts on a result
                            // only while this is 0.
                            uploadState = 0;

                            showProgressDialog();

                            // Created once and reused for later captures; it holds this fragment
                            // only through a weak reference.
                            if (uploadCallback == null) {
                                uploadCallback = new AvatarUploadCallback(AccredStep6Fragment.this);
                            }
                            String path = MediaFileUtils.getRealFilePath(mediaItem);

                            OssUploader.getInstance(uploadCallback).uploadOne(UploadFileType.AVATAR, path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public final void showTipsDialog() {
        if (tipsDialog == null) {
            tipsDialog = new AccredCaramTipsDialog(getActivity());
        }
        // The listener is set again on every show; confirming opens the camera and cancelling only
        // closes the dialog.
        tipsDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int pos) {
                openCamera2();
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show();
    }

    /**
     * -1 means idle and 0 means an avatar upload is in flight; set in openCamera2 and reset in
     * onUploadResult.
     */
    public int uploadState = -1;
    public AvatarUploadCallback uploadCallback;

    /**
     * Receives upload progress and results through a WeakReference, so a pending upload does not
     * keep the fragment reachable; both methods do nothing once it has been collected.
     */
    public static class AvatarUploadCallback implements UploadListener {
        public WeakReference<AccredStep6Fragment> fragmentRef;

        public AvatarUploadCallback(AccredStep6Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) return;

            UploadProgressDialog dialog = fragmentRef.get().progressDialog;
            // Progress is applied only while the dialog is showing, so updates arriving after it
            // was dismissed are dropped.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            dialog.setProgress(progress);
        }

        @Override
        public void onUploadResult(List<OSSImageBean> ossImages, int imgType) {
            if (fragmentRef == null || fragmentRef.get() == null) return;

            AccredStep6Fragment fragment = fragmentRef.get();
            // Results arriving while no upload is pending skip straight to the reset below. A null
            // or empty list dismisses the dialog and shows an error toast, returning before the
            // reset, so uploadState stays 0.
            if (fragment.uploadState == 0) {
                if (ossImages == null || ossImages.isEmpty()) {
                    fragment.dismissProgressDialog();
                    ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_headimg_error));
                    return;
                }

                fragment.dismissProgressDialog();
                // Only the first uploaded image's URL is kept; the stored step becomes 8 and the
                // activity moves forward two steps.
                KvStore.putString("accred_user_auth_avatar", ossImages.get(0).getUrl());
                KvStore.putInt("accred_current_step", 8);
                ((NewAccredActivity) fragment.activity).goForwardTwoSteps();
            }
            fragment.uploadState = -1;
        }
    }
}
