package com.ctrip.minotro.aphone.router;

import android.os.Bundle;

import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the /crn/router extras into CRNRouterActivity's @Autowired fields: "moduleName" (the page
 * to open), the order entities as JSON through the serialization service, "requestExtParam" and
 * "operateType". An absent extra leaves the field's default.
 */
public class CRNRouterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CRNRouterActivity substitute = (CRNRouterActivity) target;
    Bundle extras = substitute.getIntent().getExtras();
    if (extras == null) return;
    substitute.paramName = extras.getString("moduleName", substitute.paramName);
    if (serializationService != null && extras.getString("orderListEntity") != null) {
      substitute.orderListEntity = serializationService.parseObject(extras.getString("orderListEntity"), OrderListEntity.class);
    }
    if (serializationService != null && extras.getString("orderDetailEntity") != null) {
      substitute.orderDetailEntity = serializationService.parseObject(extras.getString("orderDetailEntity"), OrderDetailEntity.class);
    }
    substitute.requestExtParam = extras.getString("requestExtParam", substitute.requestExtParam);
    if (extras.containsKey("operateType")) {
      substitute.operateType = extras.getInt("operateType");
    }
  }
}
