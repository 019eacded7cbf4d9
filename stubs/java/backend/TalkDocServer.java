/*
 * Stand-in for the TalkCloud document server (the live classroom's file host, not reachable here):
 * HTTPS on 127.0.0.1 and a free port, with a self-signed certificate made by the JDK's keytool at
 * start. POST /ClientAPI/uploaddocument takes the classroom's multipart upload (filedata + filename
 * (the room serial), userid, nickname, isSlide, chatType), keeps the file in memory and answers
 * {result, swfpath, cospath}; GET on a swfpath gives the file back. clientSslContext() trusts it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TalkDocServer {
    private static final char[] PASS = "tkdoc-pass".toCharArray();

    /** An uploaded file and the form fields it came with. */
    public static class Upload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public byte[] data;
        public String name;
    }

    /** Uploads by swfpath. */
    public final Map<String, Upload> files = new ConcurrentHashMap<>();
    private final HttpsServer server;
    private final KeyStore keyStore;

    public TalkDocServer() throws Exception {
        File ks = File.createTempFile("tkdoc", ".p12");
        ks.delete();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "doc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                .redirectErrorStream(true).start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(readAll(p.getInputStream()), StandardCharsets.UTF_8));
        }
        keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keyStore.load(in, PASS);
        }
        ks.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/ClientAPI/uploaddocument", this::upload);
        server.createContext("/upload/", this::download);
    }

    public TalkDocServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** An SSL context that trusts this server's certificate. */
    public SSLContext clientSslContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            answer(ex, 400, "{\"result\":-1,\"msg\":\"multipart POST expected\"}");
            return;
        }
        Upload up = parse(body, type.substring(type.indexOf("boundary=") + 9));
        if (up.data == null || isEmpty(up.fields.get("filename")) || isEmpty(up.fields.get("userid"))) {
            answer(ex, 200, "{\"result\":-2,\"msg\":\"filedata, filename and userid are required\"}");
            return;
        }
        String swfpath = "/upload/" + up.fields.get("filename") + "/" + files.size() + "_" + up.name;
        files.put(swfpath, up);
        answer(ex, 200, "{\"result\":0,\"swfpath\":\"" + swfpath + "\",\"cospath\":\"https://127.0.0.1:" + port() + swfpath
                + "\",\"size\":" + up.data.length + "}");
    }

    private void download(HttpExchange ex) throws IOException {
        Upload up = files.get(ex.getRequestURI().getPath());
        if (up == null) {
            answer(ex, 404, "{\"result\":-3}");
            return;
        }
        ex.sendResponseHeaders(200, up.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(up.data);
        }
    }

    private static Upload parse(byte[] body, String boundary) {
        Upload up = new Upload();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(head, "name");
            if (name == null) continue;
            String fileName = attr(head, "filename");
            if (fileName != null) {
                up.name = fileName;
                up.data = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                up.fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return up;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
