package ctrip.business.ipstrategyv2;

import ctrip.business.comm.TaskFailEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chooses the SOTP server address. The default strategy has an ordered list of servers; each
 * failed task counts against its address and a success clears the count, so the first address
 * with the fewest failures is used.
 */
public class IPStrategyDispatcher {

    /**
     * A server address.
     */
    public static class ServerAddress {
        public final String ip;
        public final int port;

        public ServerAddress(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public String toString() {
            return ip + ":" + port;
        }
    }

    public static class ServerIPStrategy {
        private final List<ServerAddress> servers = new ArrayList<>();
        private final Map<String, Integer> failCounts = new ConcurrentHashMap<>();

        public ServerIPStrategy(List<ServerAddress> servers) {
            this.servers.addAll(servers);
        }

        public synchronized void setServers(List<ServerAddress> servers) {
            this.servers.clear();
            this.servers.addAll(servers);
            failCounts.clear();
        }

        /**
         * The address to connect to now.
         */
        public synchronized ServerAddress getServerAddress() {
            ServerAddress best = null;
            int bestFails = Integer.MAX_VALUE;
            for (ServerAddress address : servers) {
                int fails = failCount(address.ip, address.port);
                if (fails < bestFails) {
                    best = address;
                    bestFails = fails;
                }
            }
            return best;
        }

        /**
         * Whether the address is the first choice among those with the fewest failures.
         */
        public synchronized boolean isPreferAddress(String ip, int port) {
            ServerAddress best = getServerAddress();
            return best != null && best.ip.equals(ip) && best.port == port;
        }

        /**
         * A finished task: a failure counts against its address, a success clears its count.
         */
        public synchronized void reportTaskResult(String ip, int port, TaskFailEnum failType) {
            if (ip == null || port <= 0) {
                return;
            }
            String key = ip + ":" + port;
            if (failType == null) {
                failCounts.remove(key);
            } else {
                Integer count = failCounts.get(key);
                failCounts.put(key, count == null ? 1 : count + 1);
            }
        }

        public int failCount(String ip, int port) {
            Integer count = failCounts.get(ip + ":" + port);
            return count == null ? 0 : count;
        }
    }

    // The SOTP server of this build: a local one.
    private static final ServerIPStrategy DEFAULT = new ServerIPStrategy(java.util.Collections.singletonList(
            new ServerAddress("127.0.0.1", 8082)));

    public static ServerIPStrategy getDefaultServerIPStrategy() {
        return DEFAULT;
    }
}
