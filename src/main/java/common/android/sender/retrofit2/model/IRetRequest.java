package common.android.sender.retrofit2.model;

import java.io.Serializable;

/**
 * 接口请求体（以 JSON 发送）
 */
public interface IRetRequest extends Serializable {
}
