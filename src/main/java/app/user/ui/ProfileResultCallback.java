/*
 * Receives the results of three activity-result requests on the profile screen, chosen by the
 * action code: a camera capture flag, a picked gallery Uri, or a map of permission grants. The
 * first two copy image bytes into avatar.jpg in the app's files directory and then call
 * loadAvatar. The third calls launchCamera once the camera permission is granted. Any throwable
 * that escapes a branch is rethrown unchanged through sneakyThrow.
 */
package app.user.ui;

import android.net.Uri;
import android.widget.Toast;

import kotlin.io.ByteStreamsKt;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.user.UserActivity;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import app.io.DirectoryCreateException;
import app.io.FileCopyException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.CloseableKt;

public final class ProfileResultCallback implements ActivityResultCallback {
   // 0: camera capture, 1: gallery pick, otherwise: permission request
   public final int action;
   public final UserActivity activity;

   public ProfileResultCallback(UserActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      try {
         UserActivity userActivity = this.activity;
         switch(this.action) {
         case 0: {
            boolean captured = (Boolean)result;
            int flag = UserActivity.DEFAULT_FLAG;
            // Nothing happens when the capture was cancelled (false) or when no capture file was
            // recorded on the activity.
            if (captured) {
               File source = userActivity.avatarCaptureFile;
               if (source != null) {
                  File target = new File(userActivity.getFilesDir(), "avatar.jpg");
                  if (!source.exists()) {
                     throw new FileCopyException(source, (File)null, "The source file doesn't exist.");
                  }

                  // An existing avatar.jpg is deleted first so that the copy replaces it; if the
                  // deletion fails, a FileCopyException is thrown and loadAvatar is skipped.
                  if (target.exists() && !target.delete()) {
                     throw new FileCopyException(source, target, "Tried to overwrite the destination, but failed to delete it.");
                  }

                  // A directory source is not copied; only the target directory is created.
                  if (source.isDirectory()) {
                     if (!target.mkdirs()) {
                        throw new DirectoryCreateException(source, target, "Failed to create target directory.");
                     }
                  } else {
                     File parent = target.getParentFile();
                     if (parent != null) {
                        parent.mkdirs();
                     }

                     FileInputStream input = new FileInputStream(source);
                     try {
                        FileOutputStream output = new FileOutputStream(target);
                        try {
                           // Streams the bytes through an 8192-byte buffer. On failure,
                           // closeFinally closes the stream along with the failure and the
                           // throwable is rethrown; on success, each stream is closed explicitly,
                           // output before input.
                           ByteStreamsKt.copyTo(input, output, 8192);
                        } catch (Throwable e) {
                           CloseableKt.closeFinally(output, e);
                           throw e;
                        }
                        output.close();
                     } catch (Throwable e) {
                        CloseableKt.closeFinally(input, e);
                        throw e;
                     }
                     input.close();
                  }

                  userActivity.loadAvatar();
               }
            }

            return;
         }
         case 1: {
            Uri uri = (Uri)result;
            int flag = UserActivity.DEFAULT_FLAG;
            if (uri != null) {
               try {
                  InputStream input = userActivity.getContentResolver().openInputStream(uri);
                  // openInputStream can return null; the copy is then skipped, but loadAvatar
                  // still runs with whatever avatar.jpg already holds.
                  if (input != null) {
                     try {
                        FileOutputStream output = new FileOutputStream(new File(userActivity.getFilesDir(), "avatar.jpg"));
                        try {
                           ByteStreamsKt.copyTo(input, output, 8192);
                        } catch (Throwable e) {
                           CloseableKt.closeFinally(output, e);
                           throw e;
                        }
                        output.close();
                     } catch (Throwable e) {
                        CloseableKt.closeFinally(input, e);
                        throw e;
                     }
                     input.close();
                  }

                  userActivity.loadAvatar();
               } catch (Exception e) {
                  Toast.makeText(userActivity, userActivity.getString(R.string.load_image_failed), 0).show();
               }
            }

            return;
         }
         default: {
            Map permissions = (Map)result;
            int flag = UserActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(userActivity, "this$0");
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            // areEqual with true matches only a Boolean true entry, so a denied or missing CAMERA
            // entry does nothing.
            if (Intrinsics.areEqual(permissions.get("android.permission.CAMERA"), true)) {
               userActivity.launchCamera();
            }

            return;
         }
         }
      } catch (Throwable thrown) {
         // Checked exceptions such as IOException leave onActivityResult, which declares none,
         // exactly as they were thrown. The throw keyword tells the compiler that no value is
         // returned.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so no check runs and the original throwable is thrown.
      throw (T) thrown;
   }
}
