/*
 * Keeps one reusable TCP socket and sends requests over it, returning the response body or null.
 * Each public send first replaces a null, closed or unconnected socket with a new one. connect
 * then either reuses a live socket or dials an address from IPManager, a debug override, or a
 * caller-given IPv6 host. sendTcpReq writes the request, reads an 8-byte header, then reads
 * exactly the announced body. Connect and I/O failures go through catchError, which reports to
 * IPManager and closes the socket so the next call reconnects.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * tcp连接器
 * 1、判断socket是否可用，如果可用，发送数据、接收数据、解析数据、返回最终数据。如果不可用，根据ip与端口，进行连接。
 * 2、连接或收发数据出现异常时，上报错误并关闭socket。
 */

public class TcpConnectorV2 {

    /**
     * Applied through setSoTimeout; a read blocked past 30 s throws SocketTimeoutException,
     * handled in sendTcpReq.
     */
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    /**
     * 512 * 1024 = 524,288 bytes, the largest body buffer ever allocated.
     */
    private static final int RESPONSE_LENGTH_MAX = 512 * 1024;

    /**
     * Shared by all send methods; it stays open between calls and is replaced only once closed or
     * never connected.
     */
    private Socket mSocket;

    private static final String LOG_TAG = "UBTMobileAgent-" + TcpConnectorV2.class.getSimpleName();

    /**
     * True if the socket is already connected or a new connection to the IPManager or debug
     * address succeeds.
     */
    public boolean tcpConnect() {
        mSocket = resetSocketIfNeed(mSocket);
        return connect(mSocket, "");
    }

    public byte[] sendData(byte[] data) {
        if (tcpConnect()) {
            return sendTcpReq(mSocket, data);
        }
        return null;
    }

    public byte[] sendTCPData(byte[] data) {
        mSocket = resetSocketIfNeed(mSocket);
        byte[] result = null;
        if (connect(mSocket, "")) {
            result = sendTcpReq(mSocket, data);
        }
        return result;
    }

    /**
     * Returns null without touching the socket when data is null or empty or no host is given; the
     * host must be "[address]:port" for socketConnect to parse it.
     */
    public byte[] sendTCPDataByIpv6(byte[] data, String ipv6) {
        byte[] result = null;
        if (data != null && data.length > 0 && !TextUtils.isEmpty(ipv6)) {
            mSocket = resetSocketIfNeed(mSocket);
            if (connect(mSocket, ipv6)) {
                result = sendTcpReq(mSocket, data);
            }
        }

        return result;
    }

    /**
     * An empty connectIP means IPManager's address, overridden by the debug TCP address when one
     * is set. A given connectIP is ignored while the socket is alive, so sendTCPDataByIpv6 only
     * reaches its host when no connection is open.
     */
    private boolean connect(Socket socket, String connectIP) {
        boolean isConnected = false;

        //socket不可用时，根据ip重新连接；可用时直接使用。
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            if (TextUtils.isEmpty(connectIP)) {
                connectIP = IPManager.getInstance().getIP();
                String tcpDebugIP = DebugUtil.getTCPDebugIP();
                if (!TextUtils.isEmpty(tcpDebugIP)) {
                    connectIP = tcpDebugIP;
                }
            }
            //如果根据ip和端口，创建socket连接失败，不用向上抛出异常。
            isConnected = socketConnect(socket, connectIP);
            LogCatUtil.i(LOG_TAG, "socket is not alive, so will connect. connectIP is:" + connectIP);

        } else {
            isConnected = true;
            LogCatUtil.i(LOG_TAG, "socket is alive, so use it. socket hash is:" + socket.hashCode());
        }

        return isConnected;
    }

    /**
     * 建立Socket连接
     */
    private boolean socketConnect(Socket socket, String host) {
        boolean isConnected = false;
        try {
            // Returning here bypasses catchError, so an empty address is neither reported nor
            // closes the socket.
            if (host == null || host.length() < 1) {
                //如果连接IP为空，直接返回
                LogCatUtil.i(LOG_TAG, "socketConnect server ip is null, so break.");
                return isConnected;
            }

            //设置从打开的连接读取数据的超时时间。以毫秒为单位。0表示永不超时。默认为0。
            Debug.getInstance().addLog("send tcp connect server:" + host);
            // Options are set before connect, on the fresh socket from resetSocketIfNeed.
            socket.setTcpNoDelay(true); //禁用Nagle算法
            socket.setSoTimeout(READ_TIMEOUT); // 读超时 30s

            String strIP;
            int port;

            // Bracketed form: for "[host]:8080" splitting on "]:" gives "[host" and "8080", and
            // substring(1) drops the bracket.
            if (host.contains("]:")) {
                strIP = host.split("]:")[0].substring(1);
                port = Integer.parseInt(host.split("]:")[1]);
            } else {
                // Plain form: "host:443" yields host and port 443; a missing or non-numeric port
                // throws and is reported by the final catch.
                strIP = host.split(":")[0];
                port = Integer.parseInt(host.split(":")[1]);
            }
            //连接超时时抛出 SocketTimeoutException
            socket.connect(new InetSocketAddress(strIP, port), CONNECT_TIMEOUT);

            isConnected = true;
        } catch (SecurityException securityException) {
            catchError(socket, "Security issue in resolve hostname. Error occurred during socket connect", securityException, host);
        } catch (SocketTimeoutException socketTimeoutException) {
            catchError(socket, "socket connect timeout 15s", socketTimeoutException, host);
        } catch (ConnectException refuseException) {
            catchError(socket, "Connection refused. Error occurred during socket connect", refuseException, host);
        } catch (Throwable e) {
            catchError(socket, "Network is unreachable. Error occurred during socket connect", e, host);
        }
        return isConnected;
    }

    /**
     * Matched against SocketException messages; RESET_BY_PEER is tested before RESET because the
     * longer text contains the shorter one.
     */
    private static final String SOCKET_SEND_ERROR_RESET_BY_PEER = "Connection reset by peer";
    private static final String SOCKET_SEND_ERROR_RESET = "Connection reset";
    private static final String SOCKET_SEND_ERROR_BROKEN_PIPE = "Broken pipe";

    /**
     * A null response without an exception counts toward sendFailTimes and a good one resets it;
     * exceptions are reported at once through catchError instead.
     */
    private byte[] sendTcpReq(Socket socket, byte[] data)   //发送TCP数据，如果发送失败，或者接收失败，都返回 null
    {
        byte[] responseData = null;
        try {
            /**
             * 1、写出请求数据并刷新。
             */

            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(data);
            outputStream.flush();

            /**
             * 2、读取8字节的响应头。
             */
            InputStream inputstream = socket.getInputStream();
            // Header layout: bytes 0-3 hold the protocol version and bytes 4-7 the body length,
            // both decoded big-endian.
            byte[] bytResponseValue = new byte[8];

            byte[] byteResponseVersion = new byte[4];
            byte[] bytResponseLength = new byte[4];
            // readFully returns either 8 or -1 here, so the check below separates a full header
            // from a stream that ended early.
            int readDataLength = readFully(inputstream, bytResponseValue);
            /**
             * 3、读到响应头后，解析协议版本和报文长度，再读取报文。
             */
            if (readDataLength >= 0) {
                /**
                 3.1、8个字节：4个字节是协议版本，4个字节是报文长度。
                 */
                System.arraycopy(bytResponseValue, 0, byteResponseVersion, 0, 4);
                System.arraycopy(bytResponseValue, 4, bytResponseLength, 0, 4);

                /**
                 3.2、获取返回的报文长度。
                 */
                int bigEndianlength = NumberUtil.decodeIntBigEndian(bytResponseLength, 0);
                int hSumVersion = NumberUtil.decodeIntBigEndian(byteResponseVersion, 0);
                LogCatUtil.d(LOG_TAG, "Response the data version is: " + hSumVersion + " ,length is: " + bigEndianlength);


                // A length of zero or below leaves responseData null, which is counted as a failed
                // send below.
                if (bigEndianlength > 0) {
                    if (bigEndianlength < RESPONSE_LENGTH_MAX) {
                        // 当告之服务器返回的长度，小于 512K时，认定服务器返回的数据有效
                        responseData = new byte[bigEndianlength];
                    } else {
                        // 当告之服务器返回的长度，不小于 512K时，表明有问题，本次使用512k的数据buffer
                        responseData = new byte[RESPONSE_LENGTH_MAX];
                    }


                    // For a header length of 100, a 100-byte buffer is read and succeeds only if
                    // all 100 bytes arrive; if the stream ends first, readFully returns -1 and the
                    // response is dropped.
                    readDataLength = readFully(inputstream, responseData);

                    // The read must return exactly the announced length. A length above 512
                    // KB can never match the capped buffer, so it also yields null.
                    if (readDataLength != bigEndianlength) {
                        //如果按照协议要求应该返回的数据长度，和实际返回的数据长度不一样，返回的数据不可信。
                        responseData = null;
                        LogCatUtil.e(LOG_TAG,
                                "error... readDataLength != bigEndianlength readDataLength:"
                                        + readDataLength + ";bigEndianlength:" + bigEndianlength);
                    }

                    LogCatUtil.d(LOG_TAG, "Response the data readDataLength is: " + readDataLength);
                }
            } else {
                LogCatUtil.i(LOG_TAG, "sendTcpReq inputstream.read length is:" + readDataLength + ";socket hash is:" + socket.hashCode());
                // The server closed the stream before a full header, so the socket is closed and
                // the next send reconnects.
                close(socket);
            }
            if (responseData == null) {
                // sendFailTimes is static, so every instance adds to one counter; after 10 null
                // responses in a row one error is reported, which also closes the socket, and the
                // count restarts at 0.
                sendFailTimes++;
                // 从发送次数的维度来采集发送失败
                if (sendFailTimes >= 10) {
                    // 连续失败达到10次时上报错误
                    catchError(socket, "responseData == null, continuously send fail times > 10", null, null);
                    sendFailTimes = 0;
                }
            } else {
                sendFailTimes = 0;
            }
        } catch (SocketTimeoutException socketTimeoutException) {
            // Exceptions leave sendFailTimes unchanged; each is reported and the socket closed.
            responseData = null;
            catchError(socket, "Socket sendData Read timeout 30s", socketTimeoutException, null);
        }
        catch (SocketException socketException) {
            responseData = null;

            String errorMsg = socketException.getMessage();
            String catchErrInfo = "Socket Exception Error. Error occurred during socket send data";
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.contains(SOCKET_SEND_ERROR_RESET_BY_PEER)) {
                    catchErrInfo = "Socket Write error. Connection reset by peer";
                } else if (errorMsg.contains(SOCKET_SEND_ERROR_RESET)) {
                    catchErrInfo = "Socket Read error. Connection reset";
                } else if (errorMsg.contains(SOCKET_SEND_ERROR_BROKEN_PIPE)) {
                    catchErrInfo = "Socket Write error. Broken pipe";
                }
            }
            catchError(socket, catchErrInfo, socketException, null);

        } catch (IOException e) {
            responseData = null;
            catchError(socket, "Socke IO Error. Error occurred during socket send data", e, null);
        } catch (Throwable e) {
            responseData = null;
            catchError(socket, "Socket send data error. Error occurred during socket send data", e, null);
        }

        return responseData;
    }

    private static int sendFailTimes = 0;

    /**
     * Without a host string, the socket's remote address is used; an IPv6 remote is recorded as
     * empty, and a socket with no remote address leaves ipWithPort as given.
     */
    private void catchError(Socket socket, String exception, Throwable error, String ipWithPort) {
        try {
            if (TextUtils.isEmpty(ipWithPort) && socket != null) {
                InetAddress address = socket.getInetAddress();
                if (address != null) {
                    if (address instanceof Inet6Address) {
                        // 如果是IPv6，不记录地址
                        ipWithPort = "";
                    } else {
                        String host = address.getHostName();
                        if (!TextUtils.isEmpty(host)) {
                            ipWithPort = host + ":" + socket.getPort();
                        }
                    }
                }
            }
            // The error record carries the message, cause and host, and IPManager receives it
            // keyed by that host.
            com.ctrip.ubt.mobilev2.common.Error err = new com.ctrip.ubt.mobilev2.common.Error("$.error.socket", exception, error, ipWithPort);
            IPManager.getInstance().reportError(ipWithPort, err);
            // Closing here is what makes resetSocketIfNeed build a new socket on the next call.
            close(socket);
            LogCatUtil.e(LOG_TAG, "catch socket Error, message:" + exception + "; socketConnect server:" + ipWithPort);
            if (error != null) {
                error.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * A closed or unconnected Socket is swapped for a new one, since a closed socket cannot
     * connect again; a live socket is returned unchanged.
     */
    private Socket resetSocketIfNeed(Socket socket) {
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            socket = new Socket();
        }

        return socket;
    }

    /**
     * Loops because one read may return fewer bytes than asked; returns buffer.length once filled,
     * or -1 if the stream ends first even after partial data, and 0 at once for an empty buffer.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                return -1;
            }
            total += n;
        }
        return total;
    }

    /**
     * Null entries are skipped and a failed close is only logged, so one failure does not stop the
     * rest.
     */
    private void close(Closeable... cbs) {
        if (cbs != null) {
            for (Closeable cb : cbs) {
                if (cb != null) {
                    try {
                        cb.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogCatUtil.e(LOG_TAG, e.getClass().getSimpleName() + "关闭失败：" + e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Closes the current socket; the next send sees it closed and opens a new one.
     */
    public void destoryAllSocket() {
        close(mSocket);
    }

}
