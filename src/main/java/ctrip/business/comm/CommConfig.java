package ctrip.business.comm;

/**
 * The SOTP layer's settings: the client-id provider, the switches for connections and head
 * format, and the policy run on server errors. The app installs them at start-up.
 */
public class CommConfig {

    /**
     * Creates and stores the client id the SOTP server issues.
     */
    public interface SOTPClientIDProvider {
        void saveClientID(String clientID);

        String getClientIDCreateByClient();

        boolean isCurrentNewClientID();
    }

    /**
     * Connection switches: whether connections are opened ahead of use, how many are kept, how
     * long (seconds) an idle connection stays valid, and whether requests use the v6 head.
     */
    public interface SOTPSwitchProvider {
        boolean autoConnectEnable();

        int getAsyncConnectionCount();

        int connectionMaxValidIdleTime();

        boolean useHeadV6();
    }

    /**
     * Run when a task to an ip:port finishes, to diagnose that address.
     */
    public interface ServerCodeActionPolicy {
        void startNetDiagnose(String ipAndPort);
    }

    private static final CommConfig INSTANCE = new CommConfig();

    private volatile SOTPClientIDProvider clientIDProvider;
    private volatile SOTPSwitchProvider switchProvider;
    private volatile ServerCodeActionPolicy serverCodeActionPolicy;

    public static CommConfig getInstance() {
        return INSTANCE;
    }

    public SOTPClientIDProvider getClientIDProvider() {
        return clientIDProvider;
    }

    public void setClientIDProvider(SOTPClientIDProvider clientIDProvider) {
        this.clientIDProvider = clientIDProvider;
    }

    public SOTPSwitchProvider getSOTPSwitchProvider() {
        return switchProvider;
    }

    public void setSOTPSwitchProvider(SOTPSwitchProvider switchProvider) {
        this.switchProvider = switchProvider;
    }

    public ServerCodeActionPolicy getServerCodeActionPolicy() {
        return serverCodeActionPolicy;
    }

    public void setServerCodeActionPolicy(ServerCodeActionPolicy serverCodeActionPolicy) {
        this.serverCodeActionPolicy = serverCodeActionPolicy;
    }
}
