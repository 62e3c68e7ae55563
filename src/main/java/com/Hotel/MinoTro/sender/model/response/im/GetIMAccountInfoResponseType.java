/*
 * Describes the hotel's IM account: a uid, an enable flag and a list of modules, each with a name
 * and a status. Every check reads the list through getModuleList, which never returns null, and
 * treats status "T" as active. The per-module checks use only the first module with a matching
 * name, and getWhiteListType turns each active module into a fixed set of string ids.
 */
package com.Hotel.MinoTro.sender.model.response.im;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.im.IMModuleStatus;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class GetIMAccountInfoResponseType extends EbkBaseResponse {

    private static final long serialVersionUID = 5865652355627537829L;

    public String uid;
    public boolean enable;
    public List<IMModuleStatus> moduleList;

    /**
     * 酒店端是否有IM权限
     * @return true 有权限
     */
    public boolean hasIMPermission() {
            // True if any non-null module is active, whatever its name; an empty list gives false.
            return Stream.of(this.getModuleList()).filter(module->module != null && "T".equals(module.status)).count() > 0;
    }
     /**
      * Module names compared against moduleName by the per-module checks.
      */
     private static final String CLIENT = "Client";
     private static final String SERVICE = "Service";
     private static final String ORDER = "OrderSearch";

     /**
      * 获取酒店端IM权限状态
      * @return 0 无权限入口 1 入口邀请中 2 已开通
      */
     public int getClientWhitelistingStatus() {
         // Only the first module named Client counts; e.g. with that module active the result is 1
         // when enable is false and 2 when it is true, and 0 when it is inactive or absent.
         Optional<IMModuleStatus> imModuleStatusOptional = Stream.of(this.getModuleList()).filter(module->CLIENT.equals(module.moduleName)).findFirst();
         if (!imModuleStatusOptional.isPresent()) {
             return 0;
         }
         if (!"T".equals(imModuleStatusOptional.get().status)) {
             return 0;
         }
         return enable ? 2 : 1;
     }

     public boolean isServiceWhitelisting() {
         Optional<IMModuleStatus> imModuleStatusOptional = Stream.of(this.getModuleList()).filter(module->SERVICE.equals(module.moduleName)).findFirst();
         if(imModuleStatusOptional == null || !imModuleStatusOptional.isPresent()) return false;
         return "T".equals(imModuleStatusOptional.get().status);
     }
    public boolean isOrderWhitelisting() {
        // Same rule as isServiceWhitelisting, applied to the OrderSearch module.
        Optional<IMModuleStatus> imModuleStatusOptional = Stream.of(this.getModuleList()).filter(module->ORDER.equals(module.moduleName)).findFirst();
        if(imModuleStatusOptional == null || !imModuleStatusOptional.isPresent()) return false;
        return "T".equals(imModuleStatusOptional.get().status);
    }

     /**
      * Stores an empty list when none was set, so additions made through this getter are kept.
      */
     public List<IMModuleStatus> getModuleList() {
        if(moduleList == null) moduleList = new ArrayList<>();
        return moduleList;
     }

      /**
       * 白名单名称 (投诉类型)
       */
    public List<String> getWhiteListType(){
        // Ids follow module-list order and repeat if a name appears more than once; e.g. active
        // Client and Finance modules give 1356, 1357, 1856. Inactive or unlisted modules add
        // nothing.
        List<String> ids = new ArrayList<>();
        for (IMModuleStatus status : getModuleList()){
            if("T".equals(status.status)){
                switch (status.moduleName){
                    case "Client"://内部客流入口
                        ids.add("1356");
                        ids.add("1357");
                        break;
                    case "Service"://服务质量投诉
                        ids.add("1854");
                        ids.add("1855");
                        ids.add("1857");
                        break;
                    case "OrderSearch":
                        ids.add("1853");
                        break;
                    case "Finance":
                        ids.add("1856");
                        break;
                    default:
                        break;
                }
            }
        }
        return ids;
    }
      
}
