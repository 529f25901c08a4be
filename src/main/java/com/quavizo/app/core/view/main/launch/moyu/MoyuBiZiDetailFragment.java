/*
 * Shows one image, given as a URL, and lets the user save the original file to the shared image
 * collection. newInstance stores the URL under "detailImg", initViews reads it into imageUrl, and
 * both the rounded preview load and the later download use it. A long press on the image and a tap
 * on the save button open the same confirmation dialog. Confirming checks storage permission below
 * Android 10, asking with request code 112 when needed, then fetches the source file through Glide
 * and copies it on a background task. onRequestPermissionsResult restarts that same download once
 * the permission is granted.
 */
package com.quavizo.app.core.view.main.launch.moyu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import image.RoundCornerTransform;

import com.aishang.sy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.ToastUtils;

/**
 * 笔子详情页面
 */
public class MoyuBiZiDetailFragment extends BaseFragment<GameViewModel> {
    /**
     * Assigned once in initViews; holds the rounded preview and carries the long-press listener.
     */
    private ImageView detailImageView; //详情图片
    /**
     * Stays null when the fragment has no arguments or no "detailImg" entry; both Glide loads then
     * receive that null.
     */
    private String imageUrl; //图片Url

    /**
     * The key "detailImg" must match the one read in initViews.
     */
    public static MoyuBiZiDetailFragment newInstance(String img) {
        Bundle args = new Bundle();
        args.putString("detailImg", img);
        MoyuBiZiDetailFragment fragment = new MoyuBiZiDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moyu_bizi_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClicked(v)); // 绑定返回按钮事件

        if (getArguments() != null) {
            imageUrl = getArguments().getString("detailImg"); // 获取传递的图片URL
        }

        detailImageView = findViewById(R.id.iv_detail_img); // 初始化ImageView用于显示图片

        // 使用Glide加载图片
        Glide.with(requireContext())
                .asBitmap()
                .load(imageUrl)
                .placeholder(R.mipmap.ic_placeholder) // 设置占位符图片
                .error(R.mipmap.ic_placeholder) // 设置加载错误时的图片
                .transform(new RoundCornerTransform(requireContext(), 10))
                .diskCacheStrategy(DiskCacheStrategy.DATA) // 仅缓存图片数据
                .into(detailImageView);

        // The view shows a corner-rounded bitmap, but saving downloads imageUrl again, so the
        // stored file is the unmodified original and not the preview.
        detailImageView.setOnLongClickListener(v -> onImageLongClick(v)); // 绑定长按图片事件

        findViewById(R.id.tv_btn).setOnClickListener(v -> onSaveButtonClick(v)); // 绑定保存按钮点击事件
    }

    private void onBackClicked(View v) {
        pop();
    }

    private boolean onImageLongClick(View v) {
        showSaveDialog();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    private void onSaveButtonClick(View v) {
        showSaveDialog();
    }

    private void showSaveDialog() {
        // The negative button has a null listener, so "取消" only dismisses the dialog and nothing
        // is saved.
        new AlertDialog.Builder(requireActivity())
                .setTitle("保存图片")
                .setMessage("是否要保存此图片到本地？")
                .setPositiveButton("保存", (dialog, which) -> onSaveConfirmed(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onSaveConfirmed(DialogInterface dialog, int which) {
        requestStoragePermissionAndSave();
    }

    private void requestStoragePermissionAndSave() {
        // From Android 10 this branch goes straight to the download, and ImageSaveTask writes
        // through MediaStore with RELATIVE_PATH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 112 is the request code checked in onRequestPermissionsResult; the save only
                // continues there, after the user answers.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
            } else {
                downloadAndSaveImage();
            }
        } else {
            downloadAndSaveImage();
        }
    }

    private void downloadAndSaveImage() {
        // downloadOnly hands back the source file rather than a decoded bitmap, so the bytes are
        // copied as fetched, without the preview transform.
        Glide.with(requireActivity())
                .downloadOnly()
                .load(imageUrl)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // The copy does file and content-provider I/O, so it runs in ImageSaveTask
                        // off the main thread; Glide's file is only read.
                        new ImageSaveTask().execute(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtils.show("图片加载失败，请重试");
                    }

                    // Nothing is held here to release, since the file is passed on as soon as it
                    // is ready.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Copies the downloaded file into a new MediaStore image entry. A null Uri from insert or an
     * IOException during the copy gives false; after a failed copy the entry is deleted again.
     */
    private class ImageSaveTask extends AsyncTask<File, Void, Boolean> {

        @Override
        protected Boolean doInBackground(File... files) {
            // Only the first argument is read; the one execute call in this page passes a single
            // file.
            File sourceFile = files[0];
            // The name comes from the current time in milliseconds, giving "img_<millis>.jpg", so
            // saves made at different moments do not share a display name.
            String fileName = "img_" + System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 在 Android 10 及以上使用 MediaStore 和相对路径
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }

            // The entry exists before any bytes are written, which is why the catch below deletes
            // it again.
            Uri uri = App.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }

            // try-with-resources closes both streams, output first, on success and on exception
            // alike.
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = App.getInstance().getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    // Turning a null stream into an IOException sends it to the catch, which
                    // removes the empty entry.
                    throw new IOException("no output stream for " + uri);
                }
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at end of file; the last chunk can be shorter than 4096, so only
                // len bytes are written each time.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return true;
            } catch (IOException e) {
                Logger.d("FileSave-------Error saving file: " + e.getMessage());
                App.getInstance().getContentResolver().delete(uri, null, null);
                return false;
            }
        }

        /**
         * Runs on the main thread. The application's context is used, so the save still ends when
         * the page was left while the copy ran.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            // The Boolean always comes from doInBackground's true or false returns, so unboxing
            // here does not meet null.
            ToastUtils.show(success ? "图片保存成功" : "图片保存失败");
            if (success) {
                // 通知系统媒体库更新
                App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 112 is handled; an empty grantResults, as from a cancelled request,
        // counts as denial.
        if (requestCode == 112) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadAndSaveImage();
            } else {
                ToastUtils.show("需要存储权限才能保存图片");
            }
        }
    }

    @Override
    public Object getToolbarTitle() {
        return "";
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content;
    }
}
