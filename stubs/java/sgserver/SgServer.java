// Stand-in for the app's server (http://<host>/sgserver/httpAdapter, functions 50961-50965): a small
// HTTP server on this machine's loopback. It decrypts each request, stores uploaded signal records in
// memory, counts them, answers map queries by distance, looks fix modes up in a table file and files
// mails as files in a folder.
package sgserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SgServer {

    // One uploaded Signal_Info record with the Phone_Info it came with.
    static class Record {
        JSONObject phone;
        JSONObject signal;
        int operator;
    }

    private final int port;
    private final String key;
    private final File fixModeTable;
    private final File mailFolder;
    private final List<Record> records = new ArrayList<Record>();
    private HttpServer server;
    private int mailCount = 0;

    public SgServer(int port, String key, File fixModeTable, File mailFolder) {
        this.port = port;
        this.key = key;
        this.fixModeTable = fixModeTable;
        this.mailFolder = mailFolder;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sgserver/httpAdapter", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] out = answer(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1")).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // Form body -> field "data" -> {"msgDetail","function"}; the reply function is code+"1" or code+"0".
    String answer(String body) {
        String code = "";
        JSONObject reply = new JSONObject();
        try {
            String data = null;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "data".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                    data = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            JSONObject request = new JSONObject(data);
            code = request.getString("function");
            String plain = crypt(Cipher.DECRYPT_MODE, request.getString("msgDetail"));
            String result;
            if ("50961".equals(code)) {
                result = fixMode(new JSONObject(plain));
            } else if ("50962".equals(code)) {
                result = saveRecords(new JSONObject(plain));
            } else if ("50963".equals(code)) {
                result = serverInfo();
            } else if ("50964".equals(code)) {
                // The client gzips the JSON encoded in GBK and carries the bytes as ISO-8859-1 chars;
                // the reply goes back the same way.
                String json = new String(gunzip(plain.getBytes("ISO-8859-1")), "GBK");
                result = new String(gzip(query(new JSONObject(json)).getBytes("GBK")), "ISO-8859-1");
            } else if ("50965".equals(code)) {
                result = fileMail(new JSONObject(plain));
            } else {
                throw new IllegalArgumentException("unknown function " + code);
            }
            reply.put("function", code + "1");
            reply.put("msgDetail", new JSONObject().put("resultInfor", crypt(Cipher.ENCRYPT_MODE, result)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply.put("function", code + "0");
                reply.put("msgDetail", new JSONObject().put("resultInfor", ""));
            } catch (Exception ignored) {
            }
        }
        return reply.toString();
    }

    // 50961: the fix mode for VENDER/MODEL/ROM from the table file (VENDER|MODEL|ROM|FixMode|FixLock|RetMsg).
    String fixMode(JSONObject request) throws Exception {
        JSONObject phone = request.getJSONObject("Phone_Info");
        String wanted = phone.optString("VENDER") + "|" + phone.optString("MODEL") + "|" + phone.optString("ROM");
        JSONObject info = new JSONObject();
        if (fixModeTable != null && fixModeTable.isFile()) {
            for (String line : Files.readAllLines(fixModeTable.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", 6);
                if (line.startsWith("#") || f.length < 6) {
                    continue;
                }
                if (wanted.equals(f[0] + "|" + f[1] + "|" + f[2])) {
                    info.put("RetCode", 1);
                    info.put("RetMsg", f[5]);
                    info.put("Phone_FixMode", Integer.parseInt(f[3].trim()));
                    info.put("Phone_FixLock", Integer.parseInt(f[4].trim()));
                    return new JSONObject().put("Phone_Info", info).toString();
                }
            }
        }
        info.put("RetCode", 0);
        info.put("RetMsg", "云端暂无该机型的信号修复方案");
        return new JSONObject().put("Phone_Info", info).toString();
    }

    // 50962: stores each Signal_Info record with its Phone_Info, skipping an IMEI+LD_TIME already stored.
    String saveRecords(JSONObject request) throws Exception {
        JSONObject phone = request.getJSONObject("Phone_Info");
        JSONArray signals = request.getJSONArray("Signal_Info");
        synchronized (records) {
            Set<String> seen = new HashSet<String>();
            for (Record r : records) {
                seen.add(r.phone.optString("IMEI") + "|" + r.signal.optString("LD_TIME"));
            }
            for (int i = 0; i < signals.length(); i++) {
                Record r = new Record();
                r.phone = phone;
                r.signal = signals.getJSONObject(i);
                r.operator = operatorOf(phone.optString("IMSI"), phone.optString("OPE"));
                if (seen.add(phone.optString("IMEI") + "|" + r.signal.optString("LD_TIME"))) {
                    records.add(r);
                }
            }
        }
        return new JSONObject().put("MsgCMD", 1).toString();
    }

    // 1 mobile, 2 unicom, 3 telecom, 0 unknown: from the IMSI prefix, else from the operator name.
    static int operatorOf(String imsi, String ope) {
        String p = imsi.length() >= 5 ? imsi.substring(0, 5) : "";
        if (p.matches("4600[0247]")) {
            return 1;
        }
        if (p.matches("4600[169]")) {
            return 2;
        }
        if (p.matches("460(03|05|11)")) {
            return 3;
        }
        String o = ope.toLowerCase();
        if (o.contains("移动") || o.contains("mobile")) {
            return 1;
        }
        if (o.contains("联通") || o.contains("unicom")) {
            return 2;
        }
        if (o.contains("电信") || o.contains("telecom")) {
            return 3;
        }
        return 0;
    }

    // 50963: counts over the stored records.
    String serverInfo() throws Exception {
        Set<String> models = new HashSet<String>();
        Set<String> roms = new HashSet<String>();
        long located = 0;
        int total;
        synchronized (records) {
            total = records.size();
            for (Record r : records) {
                models.add(r.phone.optString("MODEL"));
                roms.add(r.phone.optString("ROM"));
                if (isLocated(r)) {
                    located++;
                }
            }
        }
        JSONObject info = new JSONObject();
        info.put("RetCode", 1);
        info.put("RetMsg", "云端已收录 " + total + " 条信号记录");
        info.put("Phone_model_num", (long) models.size());
        info.put("Phone_Rom_Num", (long) roms.size());
        info.put("LaLon_Num", located);
        info.put("IsNeedAdv", 0);
        info.put("AdvType", 0);
        return new JSONObject().put("Phone_Info", info).toString();
    }

    static boolean isLocated(Record r) {
        return r.signal.optDouble("LATITUDE", 0) != 0 && r.signal.optDouble("LONTITUDE", 0) != 0;
    }

    // 50964: located points of the asked Operator within Distance metres. Status 1 keeps only records
    // whose STATUS is 1, Status 0 keeps all. DbmRange is not filtered: the code gives no meaning for
    // its bands. QueryResultHandler reads ValueInfo beside Phone_Info, not inside it.
    String query(JSONObject request) throws Exception {
        JSONObject q = request.getJSONObject("Phone_Info");
        double lat = q.getDouble("Latitude");
        double lon = q.getDouble("Lontitude");
        double distance = q.getDouble("Distance");
        int operator = q.getInt("Operator");
        int status = q.optInt("Status");
        JSONArray points = new JSONArray();
        synchronized (records) {
            for (Record r : records) {
                if (r.operator != operator || !isLocated(r)) {
                    continue;
                }
                if (status == 1 && r.signal.optInt("STATUS") != 1) {
                    continue;
                }
                double plat = r.signal.getDouble("LATITUDE");
                double plon = r.signal.getDouble("LONTITUDE");
                if (haversine(lat, lon, plat, plon) <= distance) {
                    points.put(new JSONObject().put("LATITUDE", plat).put("LONTITUDE", plon));
                }
            }
        }
        JSONObject info = new JSONObject();
        JSONObject reply = new JSONObject();
        if (points.length() == 0) {
            info.put("RetCode", 0);
            info.put("RetMsg", "附近暂无信号数据点");
        } else {
            info.put("RetCode", 1);
            reply.put("ValueInfo", points);
        }
        return reply.put("Phone_Info", info).toString();
    }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // 50965: writes the mail as one file in the mail folder. RetCode 0 is the success the callers toast.
    String fileMail(JSONObject request) throws Exception {
        JSONObject mail = request.getJSONObject("Phone_Info");
        String to = mail.getString("EmailTo");
        String text = "To: " + to + "\r\nSubject: " + mail.getString("EmailHead") + "\r\n\r\n"
                + mail.getString("EmailBody");
        synchronized (this) {
            mailFolder.mkdirs();
            File file = new File(mailFolder, "mail-" + System.currentTimeMillis() + "-" + (++mailCount) + ".txt");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(text.getBytes("UTF-8"));
            fos.close();
        }
        JSONObject info = new JSONObject();
        info.put("RetCode", 0);
        info.put("RetMsg", "邮件已发送至 " + to);
        return new JSONObject().put("Phone_Info", info).toString();
    }

    // 3DES/CBC/PKCS5, IV "01234567", key = first 24 bytes of the key string; Base64 text outside.
    String crypt(int mode, String text) throws Exception {
        SecretKey sk = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8")));
        Cipher cp = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cp.init(mode, sk, new IvParameterSpec("01234567".getBytes("US-ASCII")));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cp.doFinal(text.getBytes("UTF-8")));
        }
        return new String(cp.doFinal(Base64.getDecoder().decode(text.replaceAll("\\s", ""))), "UTF-8");
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        gz.close();
        return out.toByteArray();
    }

    static byte[] gunzip(byte[] data) throws IOException {
        return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
    }
}
