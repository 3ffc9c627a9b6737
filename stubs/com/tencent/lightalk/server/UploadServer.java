// Replacement for the picture upload server (upload.example), which can't be had: an HTTP server on
// this machine that the app's requests to upload.example reach as their proxy (LocalServerConnection
// sets the JVM's default ProxySelector to send that host, and only it, here; route() does the same
// for the other stand-in servers' hosts). It takes the multipart posts of
// - the head upload (cgi-bin/qcall_head_upload): checks its uin and A2 ticket (field ticket)
//   against the sign-in stand-in, keeps the picture as the account's head and answers JSON with
//   retcode 0 and the head's url, where the head is then served;
// - the random-chat photo upload (cgi-bin/ltwall_upload): the account is the form's uin, proved by
//   its key field, the A2 ticket in hex when keytype is 0 (the only key type the app sends), checked
//   against the sign-in stand-in like the head's. The picture is kept for the account under a photo
//   id, a positive number unique to the picture (the same bytes from the same account keep their id,
//   so a photo sent again is the same photo on the wall); the answer is JSON with retcode 0, the id
//   and the ctx (the app's upload id) sent. The app then puts the id on its photo wall through the
//   messaging server (RandomChat.UpdatePhotowall).
// - the rich-media transfer library's uploads (cgi-bin/bdh_upload, the file's bytes as the body): the
//   session ticket (header X-Bdh-Ticket, in hex) is one the messaging server opened for an account
//   (IMBDH.GetKeyAndIp); the file is kept under its md5 and served at bdh/MD5, and the answer (JSON
//   with retcode 0) names that url as the file's url and its uuid, which is all a voice message
//   carries to its receiver.
// A form it can't parse, a missing uin, ctx or picture answers retcode 1; a wrong ticket 2.
package com.tencent.lightalk.server;

import com.qq.taf.jce.HexUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import oicq.wlogin_sdk.server.SignInServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadServer implements HttpHandler {
    public static final int RET_OK = 0;
    public static final int RET_BAD_REQUEST = 1;
    public static final int RET_BAD_TICKET = 2;

    /** A picture kept for an account. */
    public static class Picture {
        public final byte[] data;
        public final String type;
        public final long time;

        Picture(byte[] data, String type, long time) {
            this.data = data;
            this.type = type;
            this.time = time;
        }
    }

    /** The host of the upload and picture urls the app names. */
    public static final String HOST = "upload.example";

    private static UploadServer instance;

    private final HttpServer server;
    private final Map<Long, Picture> heads = new HashMap<Long, Picture>();
    /** The random-chat photos of each account, by photo id. */
    private final Map<Long, Map<Integer, Picture>> photos = new HashMap<Long, Map<Integer, Picture>>();
    private int lastPhotoId;
    /** The accounts of the rich-media sessions open, by session ticket (hex). */
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    /** The files uploaded in those sessions, by md5. */
    private final Map<String, Picture> files = new HashMap<String, Picture>();

    private UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Starts the server once and points the JVM's proxy for the upload host at it, so the app's
     * requests to that host come here; other hosts go direct.
     */
    public static synchronized UploadServer start() {
        if (instance == null) {
            try {
                instance = new UploadServer();
            } catch (IOException e) {
                throw new IllegalStateException("upload server", e);
            }
        }
        route(HOST, instance.server.getAddress());
        return instance;
    }

    /** The stand-in servers on this machine, by the host the app names. */
    private static final Map<String, Proxy> routes = new HashMap<String, Proxy>();

    /**
     * Makes the server at this address the JVM's proxy for the host (and only it), so the app's
     * requests to that host come there; hosts without a stand-in go direct.
     */
    public static synchronized void route(String host, InetSocketAddress at) {
        routes.put(host.toLowerCase(), new Proxy(Proxy.Type.HTTP, at));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                Proxy proxy;
                synchronized (UploadServer.class) {
                    proxy = uri.getHost() == null ? null : routes.get(uri.getHost().toLowerCase());
                }
                return Collections.singletonList(proxy != null ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Where the server listens. */
    public InetSocketAddress address() {
        return server.getAddress();
    }

    /** Opens a rich-media session for the account: its ticket and its key, random. */
    public static synchronized byte[][] openSession(long uin) {
        byte[][] session = new byte[2][16];
        java.security.SecureRandom random = new java.security.SecureRandom();
        random.nextBytes(session[0]);
        random.nextBytes(session[1]);
        start().sessions.put(HexUtil.bytes2HexStr(session[0]), uin);
        return session;
    }

    /** The head picture the account uploaded last, or null. */
    public static synchronized Picture headOf(long uin) {
        return instance == null ? null : instance.heads.get(uin);
    }

    /** The random-chat photo the account uploaded under this id, or null. */
    public static synchronized Picture photoOf(long uin, int id) {
        Map<Integer, Picture> mine = instance == null ? null : instance.photos.get(uin);
        return mine == null ? null : mine.get(id);
    }

    /** Where the account's head picture is served. */
    public static String headUrl(long uin, long time) {
        return "http://upload.example/head/" + uin + "?t=" + time;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/head/")) {
                Picture head;
                synchronized (UploadServer.class) {
                    head = heads.get(parseLong(path.substring("/head/".length())));
                }
                if (head == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/" + head.type, head.data);
                }
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/bdh/")) {
                Picture file;
                synchronized (UploadServer.class) {
                    file = files.get(path.substring("/bdh/".length()));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", file.data);
                }
                return;
            }
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/cgi-bin/bdh_upload")) {
                uploadFile(exchange, exchange.getRequestHeaders().getFirst("X-Bdh-Ticket"), readAll(exchange.getRequestBody()));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            boolean photo = path.startsWith("/cgi-bin/ltwall_upload");
            if (!photo && !path.startsWith("/cgi-bin/qcall_head_upload")) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, byte[]> form = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                    readAll(exchange.getRequestBody()));
            long uin = form == null ? 0 : parseLong(text(form.get("uin")));
            byte[] data = form == null ? null : form.get("data");
            if (uin == 0 || data == null || data.length == 0) {
                answer(exchange, RET_BAD_REQUEST, "bad request", null);
                return;
            }
            String type = text(form.get("imgtype"));
            Picture picture = new Picture(data, type.length() == 0 ? "jpg" : type, System.currentTimeMillis() / 1000L);
            if (photo) {
                uploadPhoto(exchange, form, uin, picture);
                return;
            }
            if (!SignInServer.validTicket(uin, ticket(text(form.get("ticket"))))) {
                answer(exchange, RET_BAD_TICKET, "bad ticket", null);
                return;
            }
            synchronized (UploadServer.class) {
                heads.put(uin, picture);
            }
            answer(exchange, RET_OK, "ok", ",\"url\":\"" + headUrl(uin, picture.time) + '"');
        } finally {
            exchange.close();
        }
    }

    /** Keeps a file sent in an open rich-media session and answers its uuid and url. */
    private void uploadFile(HttpExchange exchange, String ticket, byte[] data) throws IOException {
        Long uin;
        synchronized (UploadServer.class) {
            uin = ticket == null ? null : sessions.get(ticket.toUpperCase());
        }
        if (uin == null) {
            answer(exchange, RET_BAD_TICKET, "bad ticket", null);
            return;
        }
        if (data.length == 0) {
            answer(exchange, RET_BAD_REQUEST, "bad request", null);
            return;
        }
        String md5;
        try {
            md5 = HexUtil.bytes2HexStr(java.security.MessageDigest.getInstance("MD5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        synchronized (UploadServer.class) {
            files.put(md5, new Picture(data, "", System.currentTimeMillis() / 1000L));
        }
        String url = "http://" + HOST + "/bdh/" + md5;
        answer(exchange, RET_OK, "ok", ",\"uuid\":\"" + url + "\",\"url\":\"" + url + '"');
    }

    /** Keeps a random-chat photo for the account whose A2 ticket signs it and answers its id. */
    private void uploadPhoto(HttpExchange exchange, Map<String, byte[]> form, long uin, Picture picture)
            throws IOException {
        Integer ctx = parseInt(text(form.get("ctx")));
        if (ctx == null) {
            answer(exchange, RET_BAD_REQUEST, "bad request", null);
            return;
        }
        if (!"0".equals(text(form.get("keytype")))
                || !SignInServer.validTicket(uin, ticket(text(form.get("key"))))) {
            answer(exchange, RET_BAD_TICKET, "bad ticket", null);
            return;
        }
        int id = 0;
        synchronized (UploadServer.class) {
            Map<Integer, Picture> mine = photos.get(uin);
            if (mine == null) {
                mine = new LinkedHashMap<Integer, Picture>();
                photos.put(uin, mine);
            }
            for (Map.Entry<Integer, Picture> kept : mine.entrySet()) {
                if (Arrays.equals(kept.getValue().data, picture.data)) {
                    id = kept.getKey();
                }
            }
            if (id == 0) {
                id = ++lastPhotoId;
                mine.put(id, picture);
            }
        }
        answer(exchange, RET_OK, "ok", ",\"id\":" + id + ",\"ctx\":" + ctx);
    }

    /** Answers JSON with the retcode and msg, and the fields given (",\"name\":value..."), if any. */
    private static void answer(HttpExchange exchange, int ret, String msg, String fields) throws IOException {
        StringBuilder json = new StringBuilder("{\"retcode\":").append(ret).append(",\"msg\":\"").append(msg).append('"');
        if (fields != null) {
            json.append(fields);
        }
        json.append('}');
        send(exchange, 200, "application/json", json.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** The parts of a multipart/form-data body by their field names; null if it is none. */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) throws IOException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the boundary line
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), partStart);
            int next = indexOf(body, delimiter, partStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(body, partStart, headersEnd - partStart, "UTF-8");
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int dataStart = headersEnd + 4;
                int dataEnd = next - 2; // CRLF before the next boundary line
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(byte[] data) throws IOException {
        return data == null ? "" : new String(data, "UTF-8").trim();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Integer parseInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A ticket sent in hex; null if it is no hex. */
    private static byte[] ticket(String hex) {
        try {
            return HexUtil.hexStr2Bytes(hex);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
