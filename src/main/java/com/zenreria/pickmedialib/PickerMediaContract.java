/*
 * Launches PickerMediaActivity with the config and its preselected items as extras, then maps the
 * returned intent to a PickerResult.
 */
package com.zenreria.pickmedialib;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

// 启动 PickerMediaActivity 并把选中的媒体带回来
public class PickerMediaContract extends ActivityResultContract<MediaPickConfig, PickerResult> {
    private int requestCode;

    @Override
    public Intent createIntent(Context context, MediaPickConfig input) {
        // Kept in the contract so parseResult can tag the result with the code of this instance's
        // latest launch.
        requestCode = input.getRequestCode();
        Intent intent = new Intent(context, PickerMediaActivity.class);
        intent.putExtra("PickerMediaOptions", input);
        intent.putParcelableArrayListExtra("PickerMedia", input.getItems());
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PickerResult parseResult(int resultCode, Intent intent) {
        // Any result code but 1000, or a missing intent, gives an unsuccessful result with an
        // empty list.
        if (resultCode == 1000 && intent != null) {
            return new PickerResult(true, requestCode, (ArrayList<MediaItem>) intent.getSerializableExtra("PickerMediaOptions"));
        }
        return new PickerResult(false, requestCode, new ArrayList<>());
    }
}
