package com.ctrip.minotro.aphone.router;

import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity;
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CRNRouterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Copies the route's extras into CRNRouterActivity's fields; an absent extra keeps the field's default.
    // The entities travel as JSON (withObject) and are read back through the serialization service.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CRNRouterActivity substitute = (CRNRouterActivity)target;
    android.os.Bundle extras = substitute.getIntent().getExtras();
    if (extras == null) return;
    substitute.paramName = extras.getString("moduleName", substitute.paramName);
    if (serializationService != null && extras.getString("orderListEntity") != null) {
      substitute.orderListEntity = serializationService.parseObject(extras.getString("orderListEntity"), OrderListEntity.class);
    }
    if (serializationService != null && extras.getString("orderDetailEntity") != null) {
      substitute.orderDetailEntity = serializationService.parseObject(extras.getString("orderDetailEntity"), OrderDetailEntity.class);
    }
    substitute.requestExtParam = extras.getString("requestExtParam", substitute.requestExtParam);
    substitute.operateType = extras.getInt("operateType", substitute.operateType == null ? -1 : substitute.operateType);
  }
}
