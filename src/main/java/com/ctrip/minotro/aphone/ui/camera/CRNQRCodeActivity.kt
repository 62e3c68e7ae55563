/*
 * Acts as a router target that at once opens the zxing CaptureActivity and relays the scanned text
 * to a CRN callback. onCreate calls scan, which starts the scanner for a result under requestCode.
 * onActivityResult matches that code and builds JSON whose "keyWords" holds the scanned content,
 * or an empty string when the result is not RESULT_OK. It then invokes the "QRCodeMainPage"
 * callback and pops itself from ActivityStack.
 */
package com.ctrip.minotro.aphone.ui.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ctrip.minotro.aphone.manager.ActivityStack
import com.ctrip.minotro.crn.sender.EbkCRNCallbackHelper
import com.ebkMSK.app.R
import ebk.wireless.android.zxing.android.CaptureActivity
import ebk.wireless.android.zxing.bean.ZxingConfig
import org.json.JSONObject

@Route(path = "/crn/scanQRCode")
class CRNQRCodeActivity : AppCompatActivity() {

    /**
     * This single value is used both to launch the scanner and to match its result, so the two
     * must stay equal.
     */
    private var requestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crnqrcode)

        scan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            var keyWord = ""
            if (resultCode == Activity.RESULT_OK) {
                keyWord = data!!.getStringExtra("codedContent")
            }
            val resultJSONObject = JSONObject()
            resultJSONObject.put("keyWords", keyWord)
            EbkCRNCallbackHelper.invokeCallback("QRCodeMainPage", resultJSONObject)
            ActivityStack.Instance().pop(this)
        }
    }

    fun scan() {
        val intent = Intent(this, CaptureActivity::class.java)
        val config = ZxingConfig()
        config.isFullScreenScan = false
        intent.putExtra("zxingConfig", config)
        startActivityForResult(intent, requestCode)
    }
}
