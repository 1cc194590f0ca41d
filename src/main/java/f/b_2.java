/*
 * Wraps one of seven standard AndroidX activity result contracts, chosen by an integer id, behind
 * a single raw Object-to-Object contract type. The constructor picks the delegate once, and
 * createIntent, parseResult and getSynchronousResult each forward to it unchanged. Callers have to
 * pass the input type that the chosen contract expects.
 */
package f;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Hands on to androidx.activity.result.contract.ActivityResultContracts: id 0 GetContent, 1
 * GetMultipleContents, 2 OpenDocument, 3 RequestMultiplePermissions, 4 RequestPermission, 5
 * StartActivityForResult, 6 TakePicture.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2 extends ActivityResultContract<Object, Object> {
    // Raw type, so any Object input compiles. An input of the wrong type, such as a Uri given to
    // RequestPermission instead of a String, fails at runtime with ClassCastException inside the
    // delegate.
    private final ActivityResultContract contract;

    public b_2(int id) {
        switch (id) {
            case 0:
                contract = new ActivityResultContracts.GetContent();
                break;
            case 1:
                contract = new ActivityResultContracts.GetMultipleContents();
                break;
            case 2:
                contract = new ActivityResultContracts.OpenDocument();
                break;
            case 3:
                contract = new ActivityResultContracts.RequestMultiplePermissions();
                break;
            case 4:
                contract = new ActivityResultContracts.RequestPermission();
                break;
            case 5:
                contract = new ActivityResultContracts.StartActivityForResult();
                break;
            // Every id other than 0 through 5 lands here, so 6, 7 and -1 all give TakePicture.
            default:
                contract = new ActivityResultContracts.TakePicture();
                break;
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        // Returns whatever the delegate answers, which for most contracts is null.
        // RequestPermission, for example, can return a result without launching anything when the
        // permission is already granted.
        return contract.getSynchronousResult(context, input);
    }
}
