/*
 * Carries a conversion's outcome: the converted point, left null on errors, and a Result that
 * pairs a status code 0 to 3 with a message.
 */
package ctrip.geo.convert;

public class ConvertResult {
    public GeoPoint geoPoint;
    public Result result;

    enum Result {
        SUCCESS("转换成功", 0),
        ERROR_INVALIDATE_GEOPOINT("坐标非法", 1),
        ERROR_INVALIDATE_INPUT_TYPE("入参类型异常", 2),
        WARNING_INCORRECT_TARGET_GEOTYPE("Target为非WGS84，但坐标为WGS84坐标，直接返回WGS84类型坐标并警告提示", 3);

        int resultCode;
        String resultMsg;

        Result(String resultMsg, int resultCode) {
            this.resultMsg = resultMsg;
            this.resultCode = resultCode;
        }
    }
}
