/*
 * Runs the profile screen for the nickname and avatar. On creation it fills the nickname field
 * from the "app_settings" preferences, shows a saved avatar if one exists, and hands avatar taps
 * and the save button to ProfileClickListener with different modes. Three result launchers are
 * registered as fields, each with a ProfileResultCallback tagged 0, 1 or 2. launchCamera prepares
 * a fixed capture file and passes its content Uri to the camera launcher.
 */
package com.renmerel.billassistant.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import app.base.BaseThemedActivity;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import f.b_2;

import databinding.ActivityUserBinding;

import app.task.PrefsHelper;

import java.io.File;

import app.user.ui.ProfileClickListener;
import app.user.ui.ProfileResultCallback;

import androidx.activity.result.ActivityResultLauncher;

import androidx.viewbinding.ViewBindings;

public final class UserActivity extends BaseThemedActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Stays null until launchCamera runs; kept in a field so the capture file outlives that call.
     */
    public File avatarCaptureFile;

    /**
     * Registering in field initializers satisfies the Activity Result rule that launchers be
     * registered before the activity reaches STARTED; registering later throws.
     */
    public final ActivityResultLauncher cameraLauncher =
            registerForActivityResult(
                    new b_2(6),
                    new ProfileResultCallback(this, 0));

    public final ActivityResultLauncher galleryLauncher =
            registerForActivityResult(
                    new b_2(0),
                    new ProfileResultCallback(this, 1));

    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(
                    new b_2(3),
                    new ProfileResultCallback(this, 2));

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_user, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.btn_save;
        MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_save);
        if (btnSave != null) {
            id = R.id.et_nickname;
            TextInputEditText etNickname = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.et_nickname);
            if (etNickname != null) {
                id = R.id.iv_avatar;
                ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.iv_avatar);
                if (ivAvatar != null) {
                    id = R.id.til_nickname;
                    // til_nickname only has to be present; it is not passed into the binding.
                    if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.til_nickname) != null) {
                        return new ActivityUserBinding((LinearLayout) view, btnSave, etNickname, ivAvatar);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);

        BillAssistantApp app = BillAssistantApp.instance;
        // The stored nickname defaults to "", and the null check below keeps setText from
        // receiving null.
        String nickname = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "nickname", "");

        ((ActivityUserBinding)getBinding()).etNickname.setText(nickname != null ? nickname : "");
        loadAvatar();

        ((ActivityUserBinding)getBinding()).ivAvatar.setOnClickListener(new ProfileClickListener(this, 0));

        ((ActivityUserBinding)getBinding()).btnSave.setOnClickListener(new ProfileClickListener(this, 1));
    }

    public final void loadAvatar() {
        // The avatar lives in internal storage under a fixed name; if the file is absent the view
        // keeps its layout image.
        File file = new File(getFilesDir(), "avatar.jpg");
        if (file.exists()) {
            // decodeFile returns null for an unreadable image, and setImageBitmap(null) then
            // clears the view.
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
            ((ActivityUserBinding)getBinding()).ivAvatar.setImageBitmap(bmp);
        }
    }

    public final void launchCamera() {
        // A fixed name means each capture overwrites the previous one.
        avatarCaptureFile = new File(getFilesDir(), "avatar_capture.jpg");
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, PrefsHelper.buildAuthority(getPackageName(), ".fileprovider"), avatarCaptureFile);
        cameraLauncher.launch(uri);
    }
}
