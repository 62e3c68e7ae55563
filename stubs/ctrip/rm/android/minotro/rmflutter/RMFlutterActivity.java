// Stand-in for the Flutter engine's page screen (the screen RMFlutter.open starts): no engine here; it shows
// the page's parameters as text.
package ctrip.rm.android.minotro.rmflutter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Flutter 页面容器：RMFlutter.open 传入的参数（EXTRA_TEXT）交给 Flutter 页面，handler（EXTRA_QUIET_MODE）
 * 接收页面的方法调用。
 */
public class RMFlutterActivity extends AppCompatActivity {
    /** The page's parameters, as RMFlutter.open passed them (null when opened without options). */
    String params;
    InvokeMethodHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        params = intent.getStringExtra(Intent.EXTRA_TEXT);
        handler = (InvokeMethodHandler) intent.getSerializableExtra(Intent.EXTRA_QUIET_MODE);
        TextView page = new TextView(this);
        page.setText(params == null ? "" : params);
        setContentView(page);
    }
}
