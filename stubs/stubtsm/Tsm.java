/*
 * Stand-in for the TSM proxy, a server that commands other machines: its HTTPS endpoints under
 * /TSM_PROXY/device/ on port 7443 of the ilife.server host (127.0.0.x) and its TLS packet link,
 * on which it runs the APDU script of each request (register the card, install, delete, lock or
 * unlock an applet, exchange service data) on the device's card and records the result for the
 * device's polls. It keeps the service catalogue and the registered cards in memory, seeded from
 * tsm.json. Its certificate (tsm.p12) names 127.0.0.1 to 127.0.0.254 as IP and DNS names (the
 * legacy hostname check reads only DNS names) and becomes the JVM's trust store when it starts.
 * For tests and the start command; no Android or app classes.
 */
package stubtsm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import stubcard.SmartCard;

/**
 * HTTPS calls pass through serve, which accepts DELETE only for deleteapplet and POST for every
 * other name, then hands the parsed body to answer. Card work is not done there: submit files it
 * as a Job under both a msgId and a conversation id, and the reply tells the device where the link
 * port is. A link connection must first send a delivery request naming that conversation.
 * serveLink then removes the Job so its Script runs at most once, and stores the result, which
 * gsmcallbackresponse reports as "02" until then. The cards map changes only after every response
 * of a script ends in 9000.
 */
public final class Tsm {

    public static final int PORT = 7443;
    private static final String BASE = "/TSM_PROXY/device/";
    private static final String HOST_ID = "TSM01";
    private static final char[] PASSWORD = "stubtsm".toCharArray();
    private static final String IIN = "4A430000";
    /** Product record fields, in their order on the card (tags 80, 81, ...). */
    private static final List<String> PRODUCT_FIELDS = Arrays.asList("PRODUCT_PRODUCT_ID", "PRODUCT_DISTRIBUTOR_ID",
            "PRODUCT_VALID_TIME_START", "PRODUCT_VALID_TIME_END", "PRODUCT_VALID_COUNT", "PRODUCT_SHOP_ID",
            "PRODUCT_PURCHASE_TIME", "PRODUCT_AUTH_NO", "PRODUCT_EXTRA");

    private static Tsm instance;

    /** One request to run on a card: its script, then its result for the device's polls. */
    private static final class Job {
        final String gsmMsg;
        final String conversationId;
        final String aid;
        final Script script;
        volatile String status = "02";
        volatile String message;

        Job(String gsmMsg, String conversationId, String aid, Script script) {
            this.gsmMsg = gsmMsg;
            this.conversationId = conversationId;
            this.aid = aid;
            this.script = script;
        }
    }

    /** The APDUs of a request; returns "00" once the card has done it all, else the failure status. */
    private interface Script {
        String run(Link link) throws IOException;
    }

    private final Gson gson = new Gson();
    private final int linkPort;
    private final AtomicInteger ids = new AtomicInteger();

    /** svcId → service of the catalogue. */
    private final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    /** seId → (svcId → lifecycle PERSONALIZED or LOCKED) of the registered cards. */
    public final Map<String, Map<String, String>> cards = new ConcurrentHashMap<>();
    /** imei → the last device info registered. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** cplc → the SEID given to that card. */
    private final Map<String, String> cplcs = new ConcurrentHashMap<>();
    private final Map<String, Job> jobsByMsgId = new ConcurrentHashMap<>();
    private final Map<String, Job> jobsByConversation = new ConcurrentHashMap<>();

    private Tsm(int linkPort) {
        this.linkPort = linkPort;
    }

    /** Starts the servers once and trusts their certificate; later calls return the running one. */
    public static synchronized Tsm start() throws Exception {
        if (instance == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Tsm.class.getResourceAsStream("tsm.p12")) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            trust();

            String host = System.getProperty("ilife.server", "127.0.0.1");
            SSLServerSocket linkSocket = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 50,
                    InetAddress.getByName(host));
            Tsm tsm = new Tsm(linkSocket.getLocalPort());
            tsm.reset();
            HttpsServer http = HttpsServer.create(new InetSocketAddress(host, PORT), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http.createContext(BASE, tsm::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = linkSocket.accept();
                        new Thread(() -> tsm.serveLink(socket)).start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, "tsm-link");
            acceptor.setDaemon(true);
            acceptor.start();
            instance = tsm;
        }
        return instance;
    }

    /** The certificate becomes the JVM's trust store, as -Djavax.net.ssl.trustStore would make it. */
    private static void trust() throws IOException {
        File store = File.createTempFile("tsm", ".p12");
        store.deleteOnExit();
        try (InputStream in = Tsm.class.getResourceAsStream("tsm.p12")) {
            Files.copy(in, store.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Forgets all requests and registrations and loads the seed data again. */
    public synchronized Tsm reset() {
        catalogue.clear();
        cards.clear();
        devices.clear();
        cplcs.clear();
        jobsByMsgId.clear();
        jobsByConversation.clear();
        try (InputStream in = Tsm.class.getResourceAsStream("tsm.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("services")) {
                catalogue.put(e.getAsJsonObject().get("svcId").getAsString(), e.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cards").entrySet()) {
                Map<String, String> services = new ConcurrentHashMap<>();
                for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
                    services.put(s.getKey(), s.getValue().getAsString());
                }
                cards.put(e.getKey(), services);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE.length());
        int code = 200;
        Object answer;
        try {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (!exchange.getRequestMethod().equals(name.equals("deleteapplet") ? "DELETE" : "POST")) {
                code = 400;
                answer = status("01", "method not allowed");
            } else {
                answer = answer(name, request, exchange.getLocalAddress().getAddress().getHostAddress());
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = status("01", String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            code = 404;
            answer = status("99", "not found");
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String name, JsonObject r, String host) {
        switch (name) {
            case "registerdeviceinfo":
                if (str(r, "imei").isEmpty()) {
                    return status("01", "imei is required");
                }
                devices.put(str(r, "imei"), r);
                return status("00", null);
            case "checkse":
                return checkSe(r);
            case "registerseid":
                return registerSe(r, host);
            case "issueapplet":
            case "deleteapplet":
            case "lockunlockapplet":
            case "exchangeservicedata":
                return serviceRequest(name, r, host);
            case "gsmcallbackresponse":
                Job job = jobsByMsgId.get(str(r, "msgId"));
                if (job == null || !job.gsmMsg.equals(str(r, "gsmMsg"))) {
                    return status("01", "no such request");
                }
                return status(job.status, job.message);
            case "servicelistall":
            case "servicelistperso":
                return serviceList(name.equals("servicelistperso"), str(r, "seId"));
            default:
                return null;
        }
    }

    private JsonObject checkSe(JsonObject r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("seList")) {
            String seId = str(e.getAsJsonObject(), "seId");
            if (seId.isEmpty()) {
                return status("01", "seId is required");
            }
            JsonObject se = new JsonObject();
            se.addProperty("seId", seId);
            se.addProperty("seStatus", cards.containsKey(seId) ? "ACTIVATED" : "NONE");
            se.addProperty("sepId", "STUB");
            se.addProperty("sepImage", "");
            list.add(se);
        }
        JsonObject answer = status("00", null);
        answer.add("seList", list);
        return answer;
    }

    /** Gives the card a SEID (IIN + a new CIN) and writes it to the card's manager. */
    private JsonObject registerSe(JsonObject r, String host) {
        String cplc = str(r, "cplc");
        if (cplc.length() != 84) {
            return status("01", "a CPLC of 42 bytes is required");
        }
        String seId = cplcs.computeIfAbsent(cplc, c -> IIN + String.format("%016d", 2000 + cplcs.size()));
        return submit("registerseid", "A0000000035350", host, link -> {
            String result = ok(link.exchange(select(cm()), apdu(0x80, 0xE2, 0x00, 0x00, tlv(0x42, SmartCard.bytes(IIN))),
                    apdu(0x80, 0xE2, 0x80, 0x01, tlv(0x45, SmartCard.bytes(seId.substring(IIN.length()))))));
            if (result.equals("00")) {
                cards.putIfAbsent(seId, new ConcurrentHashMap<>());
            }
            return result;
        });
    }

    private JsonObject serviceRequest(String name, JsonObject r, String host) {
        String seId = str(r, "seId");
        String svcId = str(r, "serviceID");
        Map<String, String> services = cards.get(seId);
        JsonObject service = catalogue.get(svcId);
        if (services == null) {
            return status("41", "no such secure element");
        }
        if (service == null) {
            return status("01", "no such service");
        }
        if (!name.equals("issueapplet") && !services.containsKey(svcId)) {
            return status("30", "the applet is not installed");
        }
        byte[] aid = SmartCard.bytes(str(service, "aid"));
        switch (name) {
            case "issueapplet":
                byte[] pin = SmartCard.bytes(str(service, "pin"));
                byte[] params = tlv(0xC9, pin);
                byte[] install = concat(new byte[] {0, 0, (byte) aid.length}, aid, new byte[] {1, 0, (byte) params.length},
                        params, new byte[] {0});
                return submit("DeployService", SmartCard.hex(aid), host, link -> record(
                        ok(link.exchange(select(cm()), apdu(0x80, 0xE6, 0x0C, 0x00, install))),
                        () -> services.put(svcId, "PERSONALIZED")));
            case "deleteapplet":
                return submit("TerminateService", SmartCard.hex(aid), host, link -> record(
                        ok(link.exchange(select(cm()), apdu(0x80, 0xE4, 0x00, 0x00, tlv(0x4F, aid)))),
                        () -> services.remove(svcId)));
            case "lockunlockapplet":
                boolean lock = r.get("isLock").getAsBoolean();
                return submit("SuspendOrResumeService", SmartCard.hex(aid), host, link -> record(
                        ok(link.exchange(select(cm()), apdu(0x80, 0xF0, 0x40, lock ? 0x87 : 0x07, aid))),
                        () -> services.put(svcId, lock ? "LOCKED" : "PERSONALIZED")));
            default:
                return exchangeData(r, SmartCard.hex(aid), host);
        }
    }

    /** Runs an action on the application named by the one key of exchangeData, with its fields. */
    private JsonObject exchangeData(JsonObject r, String aid, String host) {
        Map.Entry<String, JsonElement> target = r.getAsJsonObject("exchangeData").entrySet().iterator().next();
        byte[] name = SmartCard.bytes(target.getKey());
        JsonObject fields = target.getValue().getAsJsonObject();
        Script script;
        switch (str(r, "action")) {
            case "UPDATE_PRODUCT_RECORD":
                byte[] record = new byte[0];
                for (String field : fields.keySet()) {
                    if (!PRODUCT_FIELDS.contains(field)) {
                        return status("01", "unknown field " + field);
                    }
                }
                for (int i = 0; i < PRODUCT_FIELDS.size(); i++) {
                    if (fields.has(PRODUCT_FIELDS.get(i))) {
                        record = concat(record, tlv(0x80 + i, SmartCard.bytes(str(fields, PRODUCT_FIELDS.get(i)))));
                    }
                }
                byte[] update = record;
                script = link -> ok(link.exchange(select(name), apdu(0x00, 0xDC, 0x01, 0x0C, update)));
                break;
            case "READ_PRODUCT_RECORD":
                script = link -> ok(link.exchange(select(name), new byte[] {0x00, (byte) 0xB2, 0x01, 0x0C, 0x00}));
                break;
            case "READ_BALANCE":
                script = link -> ok(link.exchange(select(name), SmartCard.bytes("805C000204")));
                break;
            case "CREDIT_CHARGING":
                script = link -> credit(link, name, fields);
                break;
            default:
                return status("01", "unknown action");
        }
        return submit("ExchangeServiceData", aid, host, script);
    }

    /** Loads the purse: PIN, init for load, then the credit with the MAC2 this host computes. */
    private static String credit(Link link, byte[] name, JsonObject f) throws IOException {
        String amount = str(f, "TRANSACTION_AMOUNT");
        List<byte[]> init = link.exchange(select(name), apdu(0x00, 0x20, 0x00, 0x00, SmartCard.bytes(str(f, "PIN"))),
                concat(apdu(0x80, 0x50, 0x00, 0x02, SmartCard.bytes(str(f, "KEY_INDEX") + amount + str(f, "TERMINAL_NO"))),
                        new byte[] {0x10}));
        if (!ok(init).equals("00")) {
            return "03";
        }
        String answer = SmartCard.hex(init.get(2));
        int value = Integer.parseInt(amount, 16);
        String random = answer.substring(16, 24);
        String seq = answer.substring(8, 12);
        if (!SmartCard.loadMac1(random, seq, Integer.parseInt(answer.substring(0, 8), 16), value)
                .equals(answer.substring(24, 32))) {
            return "03";
        }
        String date = str(f, "TRANSACTION_DATE");
        String time = str(f, "TRANSACTION_TIME");
        return ok(link.exchange(apdu(0x80, 0x52, 0x00, 0x00,
                SmartCard.bytes(date + time + SmartCard.loadMac2(random, seq, value, date, time)))));
    }

    private JsonObject serviceList(boolean issuedOnly, String seId) {
        Map<String, String> services = cards.getOrDefault(seId, Map.of());
        JsonArray list = new JsonArray();
        for (JsonObject service : catalogue.values()) {
            String state = services.get(str(service, "svcId"));
            if (issuedOnly && state == null) {
                continue;
            }
            JsonObject item = service.deepCopy();
            item.remove("pin");
            item.addProperty("svcInsStatus", state == null ? "NONE" : state);
            list.add(item);
        }
        if (list.size() == 0) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "03");
            answer.addProperty("errorMsg", "no services");
            return answer;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "00");
        answer.add("serviceList", list);
        return answer;
    }

    /** Files a request for the device's link and answers with where to connect. */
    private JsonObject submit(String gsmMsg, String aid, String host, Script script) {
        int id = ids.incrementAndGet();
        Job job = new Job(gsmMsg, "CONV" + System.nanoTime() + "-" + id, aid, script);
        String msgId = "MSG" + id;
        jobsByMsgId.put(msgId, job);
        jobsByConversation.put(job.conversationId, job);
        JsonObject conn = new JsonObject();
        conn.addProperty("ip", host);
        conn.addProperty("port", String.valueOf(linkPort));
        conn.addProperty("hostName", HOST_ID);
        conn.addProperty("conversationID", job.conversationId);
        JsonObject answer = status("00", null);
        answer.addProperty("msgId", msgId);
        answer.addProperty("SIRId", "SIR" + id);
        answer.add("tsmconnInfo", conn);
        return answer;
    }

    /** One delivery: the device asks for its conversation's work, which is run once; else the link closes. */
    private void serveLink(Socket socket) {
        Job job = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] request = Link.read(in);
            if (request == null || request[2] != Link.DELIVERY_REQUEST) {
                return;
            }
            job = jobsByConversation.remove(Link.text(request, Link.HEADER, 60));
            if (job == null) {
                return;
            }
            Link link = new Link(in, s.getOutputStream(), HOST_ID, job.conversationId, job.aid);
            link.deliveryResponse();
            String result = job.script.run(link);
            link.deliveryDone(result.equals("00"));
            job.message = result.equals("00") ? null : "the card refused a command";
            job.status = result;
        } catch (IOException e) {
            if (job != null) {
                job.message = "the link broke: " + e.getMessage();
                job.status = "03";
            }
        }
    }

    private static String record(String result, Runnable onSuccess) {
        if (result.equals("00")) {
            onSuccess.run();
        }
        return result;
    }

    /** "00" when every response ends in 9000, else "03" (post-issuance error). */
    private static String ok(List<byte[]> responses) {
        for (byte[] r : responses) {
            if (r.length < 2 || r[r.length - 2] != (byte) 0x90 || r[r.length - 1] != 0x00) {
                return "03";
            }
        }
        return "00";
    }

    private static byte[] cm() {
        return SmartCard.bytes("A000000003000000");
    }

    private static byte[] select(byte[] name) {
        return concat(apdu(0x00, 0xA4, 0x04, 0x00, name), new byte[] {0x00});
    }

    private static byte[] apdu(int cla, int ins, int p1, int p2, byte[] data) {
        return concat(new byte[] {(byte) cla, (byte) ins, (byte) p1, (byte) p2, (byte) data.length}, data);
    }

    private static byte[] tlv(int tag, byte[] value) {
        return concat(new byte[] {(byte) tag, (byte) value.length}, value);
    }

    private static byte[] concat(byte[]... parts) {
        ByteBuffer out = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] part : parts) {
            out.put(part);
        }
        return out.array();
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (message != null) {
            answer.addProperty("erroMsg", message);
        }
        return answer;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
