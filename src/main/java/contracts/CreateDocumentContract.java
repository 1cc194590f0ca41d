package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

/** Hands on to ActivityResultContracts.CreateDocument, with the MIME type its later versions take in the constructor. */
public final class CreateDocumentContract extends ActivityResultContracts.CreateDocument {
    private final String mimeType;

    public CreateDocumentContract(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return super.createIntent(context, input).setType(mimeType);
    }
}
