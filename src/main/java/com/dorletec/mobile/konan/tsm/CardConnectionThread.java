/*
 * The thread takes the TSM address, host id and conversation id once at start. For each delivery
 * it connects the card and a socket, sends a delivery request, and answers every command packet
 * with one response packet built by executeApdus. The run thread shares stopped, paused and socket
 * with callers on other threads: resumePolling releases the wait after a delivery, and
 * stopConnection ends both blocking reads and that wait. Any exception that leaves the loop ends
 * the thread and is reported through tsm.notifyInternalError with the handler, except, for all but
 * timeouts, when stopConnection has already set stopped.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Handler;

import com.dorletec.mobile.konan.card.KonaCardManager;
import com.dorletec.mobile.konan.card.KonaOneCard;
import com.dorletec.mobile.konan.tsm.ktcp.ApduCommand;
import com.dorletec.mobile.konan.tsm.ktcp.ApduResponse;
import com.dorletec.mobile.konan.tsm.ktcp.DeliveryRequest;
import com.dorletec.mobile.konan.tsm.ktcp.TsmHeader;
import com.dorletec.mobile.konan.tsm.ktcp.TsmPacket;
import com.dorletec.mobile.konan.tsm.ktcp.enums.Direction;
import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;
import com.dorletec.mobile.konan.tsmproxy.TCPClientDevWrapper;
import com.dorletec.mobile.konan.tsmproxy.model.TsmConnInfoDTO;
import com.dorletec.mobile.konan.util.Binary;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relays APDUs between a TSM server and the card. It sends a delivery request, runs each received
 * command batch on the card and returns the responses. After each delivery it closes the link and
 * waits until resumePolling lets it connect again, until stopConnection sets stopped.
 */
final class CardConnectionThread extends Thread {
    private String conversationId;
    private String conversationSuffix;
    /**
     * Passed to tsm.notifyInternalError with each failure that run reports.
     */
    private Handler handler;
    private byte[] aid;
    private String sir;
    private TsmConnInfoDTO connectionInfo;
    final KonaTsmImpl tsm;
    /**
     * Replaced for every delivery and when SSL wrapping is on; also closed by stopConnection on
     * another thread to break a blocking read.
     */
    private Socket socket = null;
    /**
     * Written by stopConnection on the caller's thread and read in both loops of run, hence
     * volatile.
     */
    private volatile boolean stopped = false;
    /**
     * Guarded by pauseLock: set before each delivery request and cleared by resumePolling, it
     * holds run in waitForResume.
     */
    private boolean paused = false;
    private final Object pauseLock = new Object();
    private KonaOneCard card;

    public CardConnectionThread(KonaTsmImpl konaTsmImpl, KonaOneCard card, String conversationSuffix, byte[] aid, String sir, TsmConnInfoDTO connectionInfo, Handler handler) {
        this.tsm = konaTsmImpl;
        this.card = card;
        this.conversationSuffix = conversationSuffix;
        this.aid = aid;
        this.sir = sir;
        this.connectionInfo = connectionInfo;
        // The id is the literal "11", then the card's SEID, then the suffix, so a SEID S and
        // suffix X give "11SX"; run uses it only when it does not take the id from connectionInfo.
        this.conversationId = "11" + KonaCardManager.getInstance().getSeid(card) + this.conversationSuffix;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String ip;
        String conversationId;
        TsmResult tsmResult;
        // These defaults hold when polling is off or no connection info was given.
        String hostId = this.tsm.tsmAuthKey;
        conversationId = this.conversationId;
        int port;
        DataOutputStream dataOutputStream = null;
        DataInputStream dataInputStream = null;
        // Without polling or connection info, ip stays empty and port zero; otherwise address,
        // host id and conversation id all come from connectionInfo.
        if (!this.tsm.polling || this.connectionInfo == null) {
            port = 0;
            ip = "";
        } else {
            new StringBuilder("tsmConnectionInfoDTO: ").append(this.connectionInfo.toString());
            ip = this.connectionInfo.getIp();
            port = Integer.parseInt(this.connectionInfo.getPort());
            hostId = this.connectionInfo.getHostName();
            conversationId = this.connectionInfo.getConversationID();
        }
        try {
            // reconnects after each delivery, once polling is resumed, until stopped
            while (!this.stopped) {
                // The card link is reused across deliveries and opened again only if it has
                // dropped.
                if (!this.card.isConnected()) {
                    this.card.connect(60000);
                }
                this.socket = new Socket();
                InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);
                // Connect timeout is 120000 ms, two minutes.
                this.socket.connect(inetSocketAddress, 120000);
                String.format("connected to server.: [%s]", new Object[]{inetSocketAddress.toString()});
                if (this.tsm.sslEnable) {
                    // The plain connected socket is handed to TCPClientDevWrapper and the returned
                    // socket replaces it, so later reads and the close go through that one.
                    this.socket = TCPClientDevWrapper.TCPClient(this.socket, ip, port, true, this.tsm.keyManagers);
                }
                // Set after any wrapping so it governs the socket actually read; a read blocking
                // over two minutes throws SocketTimeoutException, which ends run with code 1002.
                this.socket.setSoTimeout(120000);
                dataInputStream = new DataInputStream(this.socket.getInputStream());
                dataOutputStream = new DataOutputStream(this.socket.getOutputStream());
                // The request asks the TSM for delivery 1 of this conversation, for the card's
                // SEID and the sir given at construction.
                DeliveryRequest deliveryRequest = new DeliveryRequest();
                deliveryRequest.getHeader().setVersion(1);
                deliveryRequest.getHeader().setDirection(Direction.TO_TSM);
                deliveryRequest.getHeader().setTotalCount(1);
                deliveryRequest.getHeader().setCurrentCount(1);
                deliveryRequest.getHeader().setHostId(hostId);
                deliveryRequest.getHeader().setConversationId(conversationId);
                deliveryRequest.setConversationId(conversationId);
                deliveryRequest.setDeliveryIdx(1);
                deliveryRequest.setSeid(KonaCardManager.getInstance().getSeid(this.card));
                deliveryRequest.setSir(this.sir);
                deliveryRequest.setAppId("com.dorletec.mobile.doncard");
                // paused is set before sending, so the wait after this delivery lasts until a
                // later resumePolling call.
                synchronized (this.pauseLock) {
                    this.paused = true;
                }
                sendPacket(deliveryRequest, dataOutputStream);
                // The first packet after the request is read and not inspected; the loop below
                // handles the packets that follow it.
                TsmPacket readPacket = readPacket(dataInputStream);
                while (!this.stopped) {
                    readPacket = readPacket(dataInputStream);
                    // null means the stream ended at a packet boundary, which ends this delivery
                    // just as DELIVERY_DONE does.
                    if (readPacket == null) {
                        break;
                    } else if (readPacket.getHeader().getMsgType().equals(MsgType.APDU_COMMAND)) {
                        // Each command packet gets exactly one response packet; packets of any
                        // type other than APDU_COMMAND and DELIVERY_DONE are read and skipped.
                        List executeApdus = executeApdus((ApduCommand) readPacket);
                        ApduResponse apduResponse = new ApduResponse();
                        apduResponse.getHeader().setVersion(1);
                        apduResponse.getHeader().setDirection(Direction.TO_TSM);
                        apduResponse.getHeader().setTotalCount(1);
                        apduResponse.getHeader().setCurrentCount(1);
                        // The response host id is always tsm.tsmAuthKey, while the delivery
                        // request used hostId, which may come from connectionInfo.
                        apduResponse.getHeader().setHostId(this.tsm.tsmAuthKey);
                        apduResponse.getHeader().setConversationId(conversationId);
                        apduResponse.setConversationId(conversationId);
                        // The aid is the one given at construction, not one read from the command
                        // packet.
                        apduResponse.setAid(this.aid);
                        // Responses keep the order of the commands they answer.
                        for (int index = 0; index < executeApdus.size(); index++) {
                            apduResponse.getAPDUs().add((byte[]) executeApdus.get(index));
                        }
                        sendPacket(apduResponse, dataOutputStream);
                    } else if (readPacket.getHeader().getMsgType().equals(MsgType.DELIVERY_DONE)) {
                        break;
                    }
                }
                // The delivery is over: its link is closed, and the next one waits for resumePolling.
                this.socket.close();
                waitForResume();
            }
            // Reached when stopped ends the loop normally; the streams belong to the last
            // delivery's socket.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (this.socket != null) {
                try {
                    this.socket.close();
                    this.socket = null;
                } catch (IOException ignored) {
                }
            }
        } catch (SocketTimeoutException e) {
            // A timeout is reported even after stopConnection, unlike the failures handled below.
            e.printStackTrace();
            tsmResult = new TsmResult();
            tsmResult.setCode(1002);
            tsmResult.setMessage("network connection fail");
            tsmResult.setResult(false);
            this.tsm.notifyInternalError(tsmResult, this.handler);
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            this.socket = null;
        } catch (SocketException e) {
            // Socket errors report 1002, except the error raised when stopConnection closes the
            // socket during a read.
            e.printStackTrace();
            tsmResult = new TsmResult();
            tsmResult.setCode(1002);
            tsmResult.setMessage("network connection fail");
            tsmResult.setResult(false);
            // A link closed by stopConnection is no error of the request.
            if (!this.stopped) {
                this.tsm.notifyInternalError(tsmResult, this.handler);
            }
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            this.socket = null;
        } catch (IOException e) {
            // Any other IOException reports code 1001 with a fixed message.
            e.printStackTrace();
            tsmResult = new TsmResult();
            tsmResult.setCode(1001);
            tsmResult.setMessage("Tag Lost Exception");
            tsmResult.setResult(false);
            // A link closed by stopConnection is no error of the request.
            if (!this.stopped) {
                this.tsm.notifyInternalError(tsmResult, this.handler);
            }
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            this.socket = null;
        } catch (Exception e) {
            // Also catches the InterruptedException from waitForResume when stopConnection
            // interrupts the wait; stopped is set by then, so nothing is reported.
            e.printStackTrace();
            tsmResult = new TsmResult();
            tsmResult.setCode(99);
            tsmResult.setMessage(e.getMessage());
            tsmResult.setResult(false);
            // A link closed by stopConnection is no error of the request.
            if (!this.stopped) {
                this.tsm.notifyInternalError(tsmResult, this.handler);
            }
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            this.socket = null;
        } catch (Throwable th) {
            // Reached only by an Error, since every Exception is caught above; the streams and
            // socket are closed and the Error is rethrown.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (this.socket != null) {
                try {
                    this.socket.close();
                    this.socket = null;
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Stops this thread for good, before a newer request takes over card polling.
     */
    public final void stopPolling() {
        stopConnection();
    }

    /**
     * Lets the thread connect to the TSM again once the current request has been answered.
     */
    public final void resumePolling() {
        // Clearing paused and notifying under the same lock wakes waitForResume, and run then
        // opens a new socket for the next delivery.
        synchronized (this.pauseLock) {
            this.paused = false;
            this.pauseLock.notifyAll();
        }
    }

    private void waitForResume() throws InterruptedException {
        synchronized (this.pauseLock) {
            // The condition is rechecked after each wake-up; stopped is not set under this lock,
            // so stopConnection ends the wait by interrupt, which makes wait throw.
            while (this.paused && !this.stopped) {
                this.pauseLock.wait();
            }
        }
    }

    /**
     * Closing the socket unblocks a pending read in run, and the interrupt a wait for
     * resumePolling. It then joins the thread held in tsm.connectionThread.
     */
    public final void stopConnection() {
        // stopped is set first, so the failures that the close and the interrupt cause in run are
        // not reported as request errors, a timeout aside.
        this.stopped = true;
        if (this.socket != null) {
            try {
                this.socket.close();
                this.socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        interrupt();
        try {
            // Blocks until the thread in tsm.connectionThread ends; if the caller is interrupted
            // meanwhile it returns early, and onConnectionStopped runs in either case.
            this.tsm.connectionThread.join();
        } catch (InterruptedException e) {
            return;
        } finally {
            this.tsm.onConnectionStopped();
        }
    }

    private static void sendPacket(TsmPacket tsmPacket, DataOutputStream dataOutputStream) throws Exception {
        // The whole packet is serialized first and flushed, so it reaches the TSM before run
        // blocks reading the reply.
        byte[] toByteArray = tsmPacket.toByteArray();
        dataOutputStream.write(toByteArray);
        dataOutputStream.flush();
        String.format("send.packet.raw: [%s]%n", new Object[]{Binary.bytesToString(toByteArray)});
        tsmPacket.toString();
    }

    private static TsmPacket readPacket(DataInputStream dataInputStream) throws Exception {
        // fixed-size packet header; the body is read by parsePacket
        byte[] header = new byte[TsmHeader.LENGTH];
        try {
            // readFully blocks until the whole header arrives or the stream ends; an end before a
            // full header, including a clean close, yields null, which run treats as end of
            // delivery.
            dataInputStream.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        TsmHeader.parse(header);
        // The header bytes go to parsePacket, which reads the body from the same stream and
        // returns the packet that run tests by message type and casts.
        return TsmPacket.parsePacket(header, dataInputStream);
    }

    /**
     * Runs the commands on the card one by one and returns their responses in command order,
     * stopping at the first failure.
     */
    private List<byte[]> executeApdus(ApduCommand apduCommand) {
        byte[] response;
        List<byte[]> arrayList = new ArrayList();
        try {
            List<byte[]> apdus = apduCommand.getAPDUs();
            int i = 0;
            while (i < apdus.size()) {
                byte[] command = apdus.get(i);
                try {
                    String.format("apdu.exec.command[%d]:%d: %s", new Object[]{Integer.valueOf(i), Integer.valueOf(command.length), Binary.bytesToString(command)});
                    // GET DATA for the historical bytes is answered locally
                    if (Binary.arraycompare(command, 0, new byte[]{(byte) -1, (byte) -54, (byte) 1, (byte) 0, (byte) 0}, 0, 5)) {
                        // The response is the card's historical bytes followed by two fixed bytes,
                        // with nothing transmitted to the card.
                        response = Binary.mergeBytes(this.card.getHistoricalBytes(), new byte[]{(byte) -112, (byte) 0});
                    } else {
                        response = KonaCardManager.getInstance().transmit(this.card, command);
                    }
                    // When tsm.apduList is set, every command and response pair is logged there as
                    // text.
                    if (this.tsm.apduList != null) {
                        this.tsm.apduList.add(String.format("- apdu.command\n%s\n - response\n%s", new Object[]{Binary.bytesToString(command), Binary.bytesToString(response)}));
                    }
                    String.format("apdu.exec.response[%d]: %s", new Object[]{Integer.valueOf(i), Binary.bytesToString(response)});
                    arrayList.add(response);
                    i++;
                } catch (Exception e) {
                    // The failing command and every later one get the two zero bytes and nothing
                    // more is sent to the card; with four commands and the third failing, the
                    // result is r0, r1, {0,0}, {0,0}.
                    e.printStackTrace();
                    e.getMessage();
                    String.format("apdu.exec.error: %s", new Object[]{e.getMessage()});
                    do {
                        arrayList.add(new byte[]{(byte) 0, (byte) 0});
                        i++;
                    } while (i < apdus.size());
                    return arrayList;
                }
            }
        } catch (Exception e) {
            // Errors outside the per-command try, such as reading the command list or fetching a
            // command, return the responses collected so far.
            String.format("apdu.exec.error: %s", new Object[]{e.getMessage()});
        }
        return arrayList;
    }
}
