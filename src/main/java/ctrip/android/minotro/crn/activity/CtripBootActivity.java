package ctrip.android.minotro.crn.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

public class CtripBootActivity extends Activity {
    private static final String TAG = "CtripBootActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "boot onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                String host = data.getHost();
                if ("ctripebkms".equals(scheme) && "wireless".equals(host)) {
                    Log.e(TAG, "boot uri : " + data.toString());
                    Intent ebkHandlerIntent = new Intent(this, IntentUriHandlerActivity.class);
                    ebkHandlerIntent.setData(data);
                    startActivity(ebkHandlerIntent);
                    // Finishing after starting the handler removes this activity from the back
                    // stack.
                    finish();
                }
            }
        }
    }
}
