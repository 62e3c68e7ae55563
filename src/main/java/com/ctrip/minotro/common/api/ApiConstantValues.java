package com.ctrip.minotro.common.api;

/**
 * 旧版（Ajax）接口的常量
 */
public class ApiConstantValues {

    /**
     * Ajax 接口的根地址，以 "/" 结尾；EbkSenderHandler 按环境改写
     */
    public static String API_HOST = "https://minotro.example/Hotel-Supplier-MinoTroAPP/";

    private ApiConstantValues() {
    }
}
