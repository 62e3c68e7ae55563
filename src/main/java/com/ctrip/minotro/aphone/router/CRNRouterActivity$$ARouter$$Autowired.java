/*
 * inject must get a CRNRouterActivity whose intent is already set; it reads that intent once and
 * writes the values straight into the activity's fields, leaving a field alone when its key is
 * absent.
 */
package com.ctrip.minotro.aphone.router;

import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects CRNRouterActivity's @Autowired extras: the module name, the order entities (JSON through the
 * serialization service), the extra request parameters and the operation type. A missing extra keeps the
 * field's default.
 */
public class CRNRouterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looked up on every inject call; when no serialization service is registered, both order
        // entities stay unset while the plain extras still load.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CRNRouterActivity substitute = (CRNRouterActivity) target;
        android.content.Intent intent = substitute.getIntent();
        // The extra key and the field name differ: moduleName fills paramName.
        if (intent.hasExtra("moduleName")) substitute.paramName = intent.getStringExtra("moduleName");
        if (serializationService != null && intent.hasExtra("orderListEntity")) {
            substitute.orderListEntity = serializationService.parseObject(intent.getStringExtra("orderListEntity"), new TypeWrapper<OrderListEntity>() {
            }.getType());
        }
        if (serializationService != null && intent.hasExtra("orderDetailEntity")) {
            substitute.orderDetailEntity = serializationService.parseObject(intent.getStringExtra("orderDetailEntity"), new TypeWrapper<OrderDetailEntity>() {
            }.getType());
        }
        if (intent.hasExtra("requestExtParam")) substitute.requestExtParam = intent.getStringExtra("requestExtParam");
        // The -1 default is never used here because the key is checked first, so a missing key
        // leaves operateType unchanged.
        if (intent.hasExtra("operateType")) substitute.operateType = intent.getIntExtra("operateType", -1);
    }
}
