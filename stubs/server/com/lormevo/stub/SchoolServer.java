// Stand-in for the school server and the bus tracker, which can't be reached here (see the class comment).
package com.lormevo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school server (https://school-erp.example/erp/) and the bus tracker
 * (https://school-tracker.example/erp_gps/bus.php), which can't be reached here. JDK only
 * (com.sun.net.httpserver); plays both on one port of this machine.
 *
 * Start: {@code java stubs/server/com/lormevo/stub/SchoolServer.java 8080} (from the project folder; optional 2nd argument: the
 * data file, default stubs/server/school-data.json). From a test: {@code SchoolServer s = SchoolServer.start(0);}
 * (0 = a free port), {@code System.setProperty("school.server", s.url())}, ..., {@code s.stop()}.
 * The app reads the Java system property {@code school.server} (e.g. http://127.0.0.1:8080/) where the code names each
 * URL (api.ApiClient.url): Retrofit base {@code <setting>erp/}, tracker {@code <setting>erp_gps/bus.php?bus=<code>},
 * lesson PDF {@code <setting>app-assets/lesson_plan/sample.pdf}, attachments and photos {@code <setting><path>/<file>}.
 * Unset, the app keeps the URLs its code names.
 *
 * Routes: POST /erp/m_* (form fields as api/StudentApi sends them; JSON envelope {success, message, ResponseDetails}),
 * GET/POST /erp_gps/bus.php?bus=CODE (the bus moves one step along its route on each poll), any other path whose last
 * segment names a file in photos/ beside the data file (that file), a *.pdf under /app-assets/, /files/ or /erp/
 * (a small PDF: attachments, lesson plan), 404 for anything else. State kept in memory: device slots (father/mother
 * per family = SMS number), OTPs, PINs, student status ("Inactive" students get "inactive" on every call). Data rows
 * come from the data file; strings there may hold date tokens ${d:OFF[:PATTERN]} (today + OFF days), ${m:OFF[:PATTERN]}
 * (first day of this month + OFF months), ${ay:start|end|id|name} (academic year June..April holding today) and ${base}
 * (this server's URL); rows carry selectors _student, _grade, _section (0 = all) and get the asking student's id in
 * their student-id key.
 */
public class SchoolServer {
    private static final String[] PROFILE3_KEYS = {"sb_id", "sb_admissionid", "sb_gradeid", "sb_secid", "sb_gradename",
            "sb_secname", "sb_studentname", "sb_smsalertno", "sb_role", "sb_status", "sb_photo", "sb_gender", "user_change_pwd"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Object> data;
    /** Files the data names (photos), served as they are: photos/ beside the data file. */
    private final File heldDir;
    private final Map<Integer, Map<String, Object>> students = new LinkedHashMap<>();
    /** SMS number -> (device_mode -> device token) */
    private final Map<String, Map<String, String>> slots = new HashMap<>();
    private final Map<Integer, String> otps = new HashMap<>();
    private final Map<Integer, String> pins = new HashMap<>();
    private final Map<String, Integer> busPolls = new HashMap<>();
    private final Random random = new Random();
    private boolean verbose;

    @SuppressWarnings("unchecked")
    private SchoolServer(int port, File dataFile) throws IOException {
        heldDir = new File(dataFile.getAbsoluteFile().getParentFile(), "photos");
        data = (Map<String, Object>) new Json(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).value();
        for (Object o : (List<Object>) data.get("students")) {
            Map<String, Object> s = (Map<String, Object>) o;
            students.put(num(s.get("sb_id")), new LinkedHashMap<>(s));
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on port (0 = a free one) with the default data file. */
    public static SchoolServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static SchoolServer start(int port, File dataFile) throws IOException {
        return new SchoolServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's "school.server" setting: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** For tests: mark a student "Active" or "Inactive". */
    public synchronized void setStatus(int studentId, String status) {
        students.get(studentId).put("sb_status", status);
    }

    /** The last OTP that m_update_fcm issued for the student, or null. */
    public synchronized String otp(int studentId) {
        return otps.get(studentId);
    }

    /** The PIN that m_student_update_pin stored for the student, or null. */
    public synchronized String pin(int studentId) {
        return pins.get(studentId);
    }

    /** The device token bound to the family's (SMS number) father/mother slot, or null. */
    public synchronized String slot(String smsNo, String mode) {
        Map<String, String> s = slots.get(smsNo);
        return s == null ? null : s.get(mode);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer server = start(port, args.length > 1 ? new File(args[1]) : defaultDataFile());
        server.verbose = true;
        System.out.println("School server stand-in on " + server.url() + "  (app setting: -Dschool.server=" + server.url() + ")");
    }

    private static File defaultDataFile() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/school-data.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/server/school-data.json");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String name = path.substring(path.lastIndexOf('/') + 1);
            File held = new File(heldDir, name);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + form.keySet());
            if (name.startsWith("m_")) {
                Map<String, Object> answer = api(name, form, baseUrl(ex));
                if (answer == null) send(ex, 404, "text/plain", "unknown path".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("bus.php")) {
                send(ex, 200, "application/json; charset=utf-8", Json.write(bus(form.get("bus"))).getBytes(StandardCharsets.UTF_8));
            } else if (held.isFile()) {
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(held.toPath()));
            } else if (path.matches("/(app-assets|files|erp)/.*\\.pdf")) {
                // Any path of this shape gets a newly built one-page PDF that only shows the
                // file's name, whether or not a document of that name exists, whereas the real
                // school server returns the stored attachment or lesson plan itself.
                send(ex, 200, "application/pdf", pdf(name));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String baseUrl(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- school server

    private synchronized Map<String, Object> api(String name, Map<String, String> f, String base) {
        switch (name) {
            case "m_check_login": return checkLogin(f);
            case "m_update_fcm": return updateFcm(f);
            case "m_student_update_pin": return updatePin(f);
            case "m_logout_device": return logoutDevice(f);
            case "m_check_version": return envelope("Yes", "Success", List.of(Map.of("com_message", data.get("version"))));
            case "m_get_siblings": case "m_student_profile": case "m_student_calender": case "m_student_report_card":
            case "m_student_attendance": case "m_student_circular": case "m_student_remarks": case "m_school_news":
            case "m_student_homework": case "m_student_classwork": case "m_student_fee_details":
            case "m_student_achievements": case "m_student_transport": case "m_school_directory":
            case "m_student_timetable":
                break;
            default: return null;
        }
        Map<String, Object> s = students.get(intOr(f.get("student_id"), -1));
        if (s == null) return envelope("No", "invalid", List.of());
        if (!"Active".equals(s.get("sb_status"))) return envelope("inactive", "inactive", List.of());
        int id = num(s.get("sb_id"));
        int grade = intOr(f.get("grade_id"), num(s.get("sb_gradeid")));
        int section = intOr(f.get("section_id"), num(s.get("sb_secid")));
        List<Map<String, Object>> rows = new ArrayList<>();
        switch (name) {
            case "m_get_siblings":
                for (Map<String, Object> o : students.values())
                    if (o.get("sb_smsalertno").equals(s.get("sb_smsalertno"))) rows.add(profile3(o));
                break;
            case "m_student_profile": rows.add(profile2(s)); break;
            case "m_student_calender": rows = rows("calendar", "cal_stdid", id, grade, section, base); break;
            case "m_student_report_card": rows = rows("report_card", "rc_student_id", id, grade, section, base); break;
            case "m_student_attendance": rows = attendance(rows("attendance", "att_stdid", id, grade, section, base)); break;
            case "m_student_circular": rows = rows("circulars", "cir_stdid", id, grade, section, base); break;
            case "m_student_remarks": rows = rows("remarks", "sId", id, grade, section, base); break;
            case "m_school_news": rows = rows("news", "school_news_stdid", id, grade, section, base); break;
            case "m_student_homework": rows = rows("homework", "hws_stdid", id, grade, section, base); break;
            case "m_student_classwork": rows = rows("classwork", "hws_stdid", id, grade, section, base); break;
            case "m_student_fee_details": rows = rows("fees", "feesStdid", id, grade, section, base); break;
            case "m_student_achievements": rows = rows("achievements", "achStdid", id, grade, section, base); break;
            case "m_student_transport": rows = rows("transport", "transport_stdid", id, grade, section, base); break;
            case "m_student_timetable": rows = rows("timetable", "day_student", id, grade, section, base); break;
            default: // m_school_directory
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("directory_id", (long) id);
                d.putAll(expand(cast(data.get("directory")), base));
                rows.add(d);
        }
        return rows.isEmpty() ? envelope("No", "No records found", rows) : envelope("Yes", "Success", rows);
    }

    private Map<String, Object> checkLogin(Map<String, String> f) {
        Map<String, Object> s = byAdmission(f.get("login_id"));
        String mode = f.get("device_mode");
        String token = f.getOrDefault("device_token", "");
        if (s == null || !s.get("sb_smsalertno").equals(f.get("login_password")) || !isMode(mode))
            return envelope("No", "invalid", List.of());
        if (!"Active".equals(s.get("sb_status"))) return envelope("No", "inactive", List.of());
        Map<String, String> family = slots.computeIfAbsent((String) s.get("sb_smsalertno"), k -> new HashMap<>());
        String holder = family.get(mode);
        if (holder != null && !holder.equals(token)) {
            String other = family.get(mode.equals("father") ? "mother" : "father");
            return envelope("No", other != null && !other.equals(token) ? "full" : mode + "_full", List.of());
        }
        family.put(mode, token);
        return envelope("Yes", "Login successful", List.of(profile3(s)));
    }

    private Map<String, Object> updateFcm(Map<String, String> f) {
        Map<String, Object> s = students.get(intOr(f.get("student_id"), -1));
        String mode = f.get("student_device_mode");
        String token = f.get("fcm_token");
        if (s == null || !s.get("sb_smsalertno").equals(f.get("student_mobile_no")) || !isMode(mode))
            return envelope("No", "invalid", List.of());
        if (!"Active".equals(s.get("sb_status"))) return envelope("No", "inactive", List.of());
        if (token == null || token.isEmpty()) return envelope("No", "failed", List.of());
        Map<String, String> family = slots.computeIfAbsent((String) s.get("sb_smsalertno"), k -> new HashMap<>());
        String holder = family.get(mode);
        if (holder != null && !holder.equals(token)) return envelope("No", "full", List.of());
        family.put(mode, token);
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(num(s.get("sb_id")), otp);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("com_message", otp);
        item.put("com_device_mode", mode);
        return envelope("Yes", "OTP sent", List.of(item));
    }

    private Map<String, Object> updatePin(Map<String, String> f) {
        Map<String, Object> s = students.get(intOr(f.get("student_id"), -1));
        String pin = f.get("student_password");
        if (s == null || pin == null || !pin.matches("\\d{4,}")) return status("No", "invalid");
        if (!"Active".equals(s.get("sb_status"))) return status("inactive", "inactive");
        for (Map<String, Object> o : students.values())
            if (o.get("sb_smsalertno").equals(s.get("sb_smsalertno"))) pins.put(num(o.get("sb_id")), pin);
        return status("Yes", "PIN updated");
    }

    private Map<String, Object> logoutDevice(Map<String, String> f) {
        Map<String, Object> s = students.get(intOr(f.get("student_id"), -1));
        String mode = f.get("device_mode");
        if (s == null || !isMode(mode)) return status("No", "invalid");
        Map<String, String> family = slots.get(s.get("sb_smsalertno"));
        if (family != null) family.remove(mode);
        return status("Yes", "Logged out");
    }

    private Map<String, Object> byAdmission(String loginId) {
        for (Map<String, Object> s : students.values())
            if (loginId != null && ((String) s.get("sb_admissionid")).equalsIgnoreCase(loginId.trim())) return s;
        return null;
    }

    private static boolean isMode(String mode) {
        return "father".equals(mode) || "mother".equals(mode);
    }

    private static Map<String, Object> profile3(Map<String, Object> s) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : PROFILE3_KEYS) p.put(k, s.get(k));
        return p;
    }

    private Map<String, Object> profile2(Map<String, Object> s) {
        Map<String, Object> p = expand(s, "");
        for (String k : new String[]{"sb_role", "sb_status", "sb_photo", "user_change_pwd"}) p.remove(k);
        return p;
    }

    private List<Map<String, Object>> rows(String section, String idKey, int id, int grade, int sec, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<?>) data.get(section)) {
            Map<String, Object> row = cast(o);
            if (row.containsKey("_student") && num(row.get("_student")) != id) continue;
            if (row.containsKey("_grade") && num(row.get("_grade")) != 0 && num(row.get("_grade")) != grade) continue;
            if (row.containsKey("_section") && num(row.get("_section")) != 0 && num(row.get("_section")) != sec) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put(idKey, idKey.equals("sId") ? (Object) (long) id : String.valueOf(id));
            r.putAll(expand(row, base));
            out.add(r);
        }
        return out;
    }

    /** Day rows (written without summary fields) repeat the summary of their month's "-" row, as the screen reads it. */
    private static List<Map<String, Object>> attendance(List<Map<String, Object>> rows) {
        String[] keys = {"att_cwd", "att_cpd", "att_cpt", "att_twd", "att_tpd", "att_tpt"};
        for (Map<String, Object> day : rows) {
            if (day.containsKey("att_cwd")) continue;
            Map<String, Object> summary = null;
            for (Map<String, Object> r : rows)
                if ("-".equals(r.get("att_mode")) && r.get("att_month").equals(day.get("att_month"))) summary = r;
            for (String k : keys) day.put(k, summary == null ? "0" : summary.get(k));
        }
        return rows;
    }

    private static Map<String, Object> envelope(String success, String message, List<?> details) {
        Map<String, Object> m = status(success, message);
        m.put("ResponseDetails", details);
        return m;
    }

    private static Map<String, Object> status(String success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        return m;
    }

    // ---------------------------------------------------------------- bus tracker

    private synchronized Map<String, Object> bus(String code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Object o : (List<?>) data.get("buses")) {
            Map<String, Object> b = cast(o);
            if (!b.get("code").equals(code)) continue;
            List<?> route = (List<?>) b.get("route");
            // Unlike the real tracker, which reports the position of the bus's own device, this
            // one steps one route point per poll, there and back. With 4 points the cycle is 6, so
            // polls 0 to 5 give points 0, 1, 2, 3, 2, 1 and then repeat. At either end the speed
            // is 0 and the state is Idle; otherwise the speed is 24 + 4 × index. The time is
            // always the moment of the poll, not a recorded fix.
            int poll = busPolls.merge(code, 1, Integer::sum) - 1;
            int n = route.size(), cycle = 2 * (n - 1);
            int i = poll % cycle < n ? poll % cycle : cycle - poll % cycle;   // there and back along the route
            List<?> point = (List<?>) route.get(i);
            boolean end = i == 0 || i == n - 1;
            Map<String, Object> driver = new LinkedHashMap<>();
            driver.put("lat", String.valueOf(point.get(0)));
            driver.put("lng", String.valueOf(point.get(1)));
            driver.put("imei", b.get("imei"));
            driver.put("speed", end ? "0" : String.valueOf(24 + 4 * i));
            driver.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            driver.put("ignit", end ? "Idle" : "Running");
            answer.put("success", "true");
            answer.put("message", "Success");
            answer.put("data", Map.of("driver", driver));
            return answer;
        }
        answer.put("success", "false");
        answer.put("message", "Unknown bus");
        answer.put("data", Map.of());
        return answer;
    }

    // ---------------------------------------------------------------- files

    /** A one-page PDF whose page shows the file name. */
    private static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- data helpers

    private static final Pattern TOKEN = Pattern.compile("\\$\\{([^}]*)}");

    /** Copy of a data row without its selector keys (_...), with the tokens in its strings expanded. */
    private static Map<String, Object> expand(Map<String, Object> row, String base) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof String ? expand((String) v, base) : v);
        }
        return out;
    }

    private static String expand(String text, String base) {
        Matcher m = TOKEN.matcher(text);
        StringBuffer sb = new StringBuffer();
        LocalDate today = LocalDate.now();
        LocalDate ayStart = LocalDate.of(today.getMonthValue() >= 6 ? today.getYear() : today.getYear() - 1, 6, 1);
        while (m.find()) {
            String[] p = m.group(1).split(":", 3);
            String pattern = p.length > 2 ? p[2] : "yyyy-MM-dd";
            String value;
            switch (p[0]) {
                case "d": value = fmt(today.plusDays(Long.parseLong(p[1])), pattern); break;
                case "m": value = fmt(today.withDayOfMonth(1).plusMonths(Long.parseLong(p[1])), pattern); break;
                case "base": value = base; break;
                default: // ay
                    switch (p[1]) {
                        case "start": value = fmt(ayStart, pattern); break;
                        case "end": value = fmt(ayStart.plusMonths(11).minusDays(1), pattern); break;
                        case "id": value = String.valueOf(ayStart.getYear()); break;
                        default: value = ayStart.getYear() + "-" + (ayStart.getYear() + 1);
                    }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String fmt(LocalDate d, String pattern) {
        return d.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Minimal JSON reader (objects keep their key order; integral numbers become Long) and writer. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    skip();
                    String k = string();
                    skip();
                    expect(':');
                    m.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
            return sb.toString();
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v == null) sb.append("null");
            else if (v instanceof Number || v instanceof Boolean) sb.append(v);
            else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else {
                sb.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }
}
