/*
 * Copies the "type", "ext", "title" and "url" string extras of a WebActivity's launching intent
 * into the fields of the same names.
 */
package com.ctrip.minotro.aphone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WebActivity substitute = (WebActivity)target;
        // getStringExtra returns null for an absent extra, so a missing key replaces the field's
        // empty-string default with null.
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.ext= substitute.getIntent().getStringExtra("ext");
        substitute.title= substitute.getIntent().getStringExtra("title");
        substitute.url= substitute.getIntent().getStringExtra("url");

    }
}
