// Stand-in for the slide-verification SDK's configuration (ctrip.android.view.slideviewlib.CheckLoginConfig):
// the device facts the app hands to the verification.
package ctrip.android.view.slideviewlib;

public class CheckLoginConfig {
    public interface IDeviceInfoConfigSource {
        String getCarrier();

        String getIdfa();

        String getDeviceName();

        String getOsVer();

        String getEnvDeviceName();

        String getEnvSerialNum();

        String getEnvAndroidID();

        String getMac();

        String getUid();

        String getClient();

        String getAppVer();

        String getGpsLatitude();

        String getGpsLongitude();

        String getOsName();
    }
}
