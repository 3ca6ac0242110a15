// Stand-in for the app's own community server, which can't be had: a small working replacement
// on the JDK's HTTP server. It keeps everything in memory (users, md5 passwords, e-mails, profiles,
// avatars, rooms of messages per locale, mentions, reports, bans, pro flags, quit-data backups,
// push tokens, sent mails) and computes each reply from what earlier calls stored, in the codes
// and formats the app's callers check (see HttpUtils, ApiClient and the community tasks).
// API paths live under /quitnow-server/ (HttpUtils.PATH); pictures also at /users/picture.
// Test-only calls under /_test/: admin (make a user admin), mails (read the outbox), doc (store a
// document served at any other path: app configuration, ad campaigns, books, gallery, help pages).
// Usage: java CommunityServer <file to write the base URL to>
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CommunityServer {

    static class User {
        int id; String nick, password, email, locale, location = "", bio = "", avatar;
        long created = System.currentTimeMillis(), lastPiti; int pitisDay, pitisPacket, lastMentionId;
        float pricePacket; boolean activated, banned, bannedForever, pro, admin;
        String validationKey, facebookToken; Set<String> somas = new HashSet<>(), pushTokens = new HashSet<>();
    }
    static class Message { int id; String text, nick, locale; long time = System.currentTimeMillis(); }
    static class Mention { int id; String to; Message message; }
    static class Doc { String type; byte[] body; }

    final Map<String, User> users = new LinkedHashMap<>();       // by lower-case nick
    final List<Message> messages = new ArrayList<>();
    final List<Mention> mentions = new ArrayList<>();
    final Map<String, Set<String>> reports = new LinkedHashMap<>(); // reported nick -> reporters
    final Map<String, byte[]> pictures = new HashMap<>();
    final List<Map<String, String>> mails = new ArrayList<>();
    final Map<String, Doc> docs = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    int lastId;
    String baseUrl;   // this server's own address

    public static void main(String[] args) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CommunityServer server = new CommunityServer();
        http.createContext("/", server::handle);
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort();
        server.baseUrl = url;
        if (args.length > 0) Files.write(Paths.get(args[0]), url.getBytes(StandardCharsets.UTF_8));
        System.out.println(url);
    }

    void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = params(ex, body);
            String path = ex.getRequestURI().getPath().replaceFirst("^/quitnow-server/", "/").replaceAll("(.)/+$", "$1");
            synchronized (this) { reply = route(path.substring(1), p, ex, body); }
        } catch (Exception e) {
            e.printStackTrace();
            reply = "-500";
        }
        if (reply == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        byte[] body = reply instanceof byte[] ? (byte[]) reply
                : reply instanceof Doc ? ((Doc) reply).body : reply.toString().getBytes(StandardCharsets.UTF_8);
        String type = reply instanceof Doc ? ((Doc) reply).type : reply instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    Object route(String path, Map<String, String> p, HttpExchange ex, byte[] body) throws IOException {
        switch (path) {
            case "users/checkNick": return p.get("nick") == null ? "-5" : user(p.get("nick")) != null ? "0" : "1";
            case "users/create": return create(p);
            case "users/validate": return validate(p.get("email"), p.get("validationKey"));
            case "users/loginV2": { User u = auth(p); return u == null ? loginError(p) : gson.toJson(privateProfile(u)); }
            case "users/recover": return recover(p.get("email"));
            case "users/delete": { User u = auth(p); if (u == null) return loginError(p); users.remove(u.nick.toLowerCase(Locale.US)); return "0"; }
            case "users/createFacebook": return createFacebook(p);
            case "users/loginFacebook": return loginFacebook(p.get("access_token"));
            case "users/loadPublicProfileV2": { User u = user(p.get("nick")); return u == null ? "-22" : p.containsKey("protobuffer") ? publicProfile(u) : gson.toJson(publicProfileJson(u)); }
            // The older screens' forms: a login answered by a code, the profile and the room as JSON, a send answered by a code.
            case "users/login": { User u = auth(p); return u == null ? loginError(p) : "0"; }
            case "users/loadPublicProfile": { User u = user(p.get("nick")); return u == null ? "-22" : gson.toJson(publicProfileJson(u)); }
            case "messages/listV2": return listJson(p);
            case "messages/send": { Object r = send(p); return r.toString().startsWith("[") ? "0" : r; }
            case "users/saveProfile": return saveProfile(p, true);
            case "users/saveProfileQuitData": return saveProfile(p, false);
            case "users/uploadImage": return uploadImage(p, ex, body);
            case "users/rotateImage": return rotateImage(p);
            case "users/picture": case "users/_picture": return pictures.containsKey(p.get("file")) ? new Doc() {{ type = "image/jpeg"; body = pictures.get(p.get("file")); }} : null;
            case "users/pro": case "users/notpro": { User u = auth(p); if (u == null) return loginError(p); u.pro = path.equals("users/pro"); return "0"; }
            case "users/report": return report(p);
            case "users/ban": case "users/banForever": case "users/unban": return ban(path, p);
            case "users/suspicius": return suspicious(p);
            case "admin/messages": return adminMessages(p);
            case "admin/reportedUsers": return reportedUsers(p);
            case "messages/sendV2": return send(p);
            case "messages/listV3": return list(p);
            case "mention/list": return mentionList(p);
            case "newPushGCM": { User u = auth(p); if (u == null) return loginError(p); u.pushTokens.add(p.get("registrationId")); addSoma(u, p); return "0"; }
            case "serverStats": return serverStats();
            case "countUsers": return String.valueOf(users.size());
            case "_test/admin": { User u = user(p.get("nick")); if (u == null) return "-22"; u.admin = true; return "0"; }
            case "_test/mails": return gson.toJson(mails.stream().filter(m -> m.get("to").equalsIgnoreCase(p.getOrDefault("to", ""))).collect(Collectors.toList()));
            case "_test/doc": { Doc d = new Doc(); d.type = p.getOrDefault("type", "application/json"); d.body = body; docs.put(p.get("path"), d); return "0"; }
            default: return docs.get("/" + path);
        }
    }

    // ---- accounts

    User user(String nick) { return nick == null ? null : users.get(nick.trim().toLowerCase(Locale.US)); }

    User auth(Map<String, String> p) {
        User u = user(p.get("nick"));
        return u != null && u.password.equals(p.get("password")) ? u : null;
    }

    String loginError(Map<String, String> p) { return user(p.get("nick")) == null ? "-22" : "-10"; }

    User newUser(String nick) {
        User u = new User();
        u.id = ++lastId; u.nick = nick;
        users.put(nick.toLowerCase(Locale.US), u);
        return u;
    }

    static String nickError(String nick) {
        if (nick.contains(" ")) return "-39";
        if (nick.length() < 3) return "-25";
        if (nick.length() > 20) return "-26";
        return nick.matches("[A-Za-z0-9_.\\-]+") ? null : "-24";
    }

    Object create(Map<String, String> p) {
        String nick = p.get("nick"), password = p.get("password"), email = p.get("email");
        if (nick == null || password == null || email == null || password.isEmpty()) return "-5";
        String error = nickError(nick);
        if (error != null) return error;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "-19";
        if (user(nick) != null) return "-27";
        if (users.values().stream().anyMatch(u -> email.equalsIgnoreCase(u.email))) return "-28";
        User u = newUser(nick);
        u.password = password; u.email = email; u.locale = p.getOrDefault("locale", "en");
        u.activated = "1".equals(p.get("verifiedAccount"));
        if (u.activated) return "1";
        u.validationKey = UUID.randomUUID().toString();
        // The link the app opens (its manifest's filter), on the app's own placeholder address.
        mail(email, "validation", "https://server.example/quitnow-server/users/validate?email="
                + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&validationKey=" + u.validationKey);
        return "0";
    }

    String validate(String email, String key) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                if (u.validationKey == null || !u.validationKey.equals(key)) return "-17";
                u.activated = true; u.validationKey = null;
                return "0";
            }
        }
        return "-18";
    }

    String recover(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                mail(u.email, "recover", "nick=" + u.nick);
                return "0";
            }
        }
        return "-15";
    }

    void mail(String to, String subject, String body) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("to", to); m.put("subject", subject); m.put("body", body);
        mails.add(m);
    }

    // The access token stands for the Facebook account it was issued for.
    Object createFacebook(Map<String, String> p) {
        String nick = p.get("nick"), token = p.get("access_token");
        if (nick == null || token == null || token.isEmpty()) return "-5";
        String error = nickError(nick);
        if (error != null) return error;
        if (user(nick) != null) return "-27";
        User u = newUser(nick);
        u.facebookToken = token; u.activated = true; u.email = "";
        u.password = md5(UUID.randomUUID().toString());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(u.id)); r.put("name", u.nick); r.put("email", u.email);
        r.put("avatar", u.avatar); r.put("nick", u.nick); r.put("cryptedPassword", u.password);
        return gson.toJson(r);
    }

    String loginFacebook(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.facebookToken)) {
                Map<String, String> r = new LinkedHashMap<>();
                r.put("nick", u.nick); r.put("cryptedPassword", u.password);
                return gson.toJson(r);
            }
        }
        return "-12";
    }

    Map<String, Object> privateProfile(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id); r.put("nick", u.nick); r.put("email", u.email); r.put("avatar", u.avatar);
        r.put("location", u.location); r.put("bio", u.bio); r.put("messagesCount", count(u));
        r.put("dateLastCigarrete", u.lastPiti); r.put("cigarretesDay", u.pitisDay);
        r.put("cigarretesPacket", u.pitisPacket); r.put("pricePacket", u.pricePacket);
        r.put("lastMentionId", u.lastMentionId); r.put("activated", u.activated);
        return r;
    }

    int count(User u) { return (int) messages.stream().filter(m -> m.nick.equalsIgnoreCase(u.nick)).count(); }

    // PBPublicProfile (src/main/proto/protoPublicProfile.proto)
    byte[] publicProfile(User u) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, u.nick);
        if (u.avatar != null) out.writeString(2, u.avatar);
        out.writeString(3, u.location); out.writeString(4, u.bio);
        out.writeInt32(5, count(u)); out.writeBool(6, u.activated); out.writeBool(7, u.banned); out.writeBool(8, u.pro);
        out.flush();
        return bytes.toByteArray();
    }

    // The public profile as the older screens read it (bean.User): avatar is the picture's address
    // (the older screens ask for its big version with a "_" before the last part, users/_picture),
    // avatarS3 its file name.
    Map<String, Object> publicProfileJson(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nick", u.nick); r.put("avatar", u.avatar == null ? null : baseUrl + "/quitnow-server/users/picture?file=" + u.avatar);
        r.put("avatarS3", u.avatar);
        r.put("location", u.location); r.put("bio", u.bio); r.put("messagesCount", count(u));
        r.put("activated", u.activated); r.put("banned", u.banned); r.put("pro", u.pro);
        return r;
    }

    String saveProfile(Map<String, String> p, boolean withBio) {
        User u = auth(p);
        if (u == null) return loginError(p);
        if (withBio) { u.location = p.getOrDefault("location", u.location); u.bio = p.getOrDefault("bio", u.bio); }
        try {
            if (p.containsKey("lastPiti")) u.lastPiti = Long.parseLong(p.get("lastPiti"));
            if (p.containsKey("pitisDay")) u.pitisDay = Integer.parseInt(p.get("pitisDay"));
            if (p.containsKey("pitisPacket")) u.pitisPacket = Integer.parseInt(p.get("pitisPacket"));
            if (p.containsKey("pricePacket")) u.pricePacket = Float.parseFloat(p.get("pricePacket"));
        } catch (NumberFormatException e) {
            return "-38";
        }
        return "0";
    }

    // users/uploadImage?nick=&password=&MD5= with a multipart "Picture" part; an empty form deletes.
    String uploadImage(Map<String, String> p, HttpExchange ex, byte[] body) {
        User u = auth(p);
        if (u == null) return loginError(p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] picture = type != null && type.startsWith("multipart/") ? part(body, type, "Picture") : null;
        if (u.avatar != null) pictures.remove(u.avatar);
        u.avatar = null;
        if (picture != null) {
            u.avatar = u.nick.toLowerCase(Locale.US) + "_" + (++lastId) + ".jpg";
            pictures.put(u.avatar, picture);
        }
        return "0";
    }

    // users/rotateImage?nick=&password=&direction=true|false (true: a quarter turn to the left).
    // The turned picture gets a new file name, answered as a JSON string.
    String rotateImage(Map<String, String> p) throws IOException {
        User u = auth(p);
        if (u == null) return loginError(p);
        if (u.avatar == null) return "-21";
        java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(pictures.get(u.avatar)));
        if (in == null) return "-13";
        boolean left = "true".equals(p.get("direction"));
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(in.getHeight(), in.getWidth(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.translate(left ? 0 : in.getHeight(), left ? in.getWidth() : 0);
        g.rotate(left ? -Math.PI / 2 : Math.PI / 2);
        g.drawImage(in, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(out, "jpg", bytes);
        pictures.remove(u.avatar);
        u.avatar = u.nick.toLowerCase(Locale.US) + "_" + (++lastId) + ".jpg";
        pictures.put(u.avatar, bytes.toByteArray());
        return gson.toJson(u.avatar);
    }

    static byte[] part(byte[] body, String type, String name) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split(Pattern.quote(boundary))) {
            int end = section.indexOf("\r\n\r\n");
            if (end > 0 && section.substring(0, end).contains("name=\"" + name + "\"")) {
                String data = section.substring(end + 4, section.length() - 2); // less the CRLF before the boundary
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ---- moderation

    String report(Map<String, String> p) {
        User u = auth(p), reported = user(p.get("nickToBan"));
        if (u == null) return loginError(p);
        if (reported == null) return "-22";
        reports.computeIfAbsent(reported.nick.toLowerCase(Locale.US), k -> new LinkedHashSet<>()).add(u.nick);
        return "0";
    }

    User admin(Map<String, String> p) { User u = auth(p); return u != null && u.admin ? u : null; }

    // An empty body is success for the app's ban tasks.
    String ban(String path, Map<String, String> p) {
        User target = user(p.get("nickToBan"));
        if (admin(p) == null) return "-6";
        if (target == null) return "-22";
        if (path.equals("users/ban") && target.banned) return "-3";
        target.banned = !path.equals("users/unban");
        target.bannedForever = path.equals("users/banForever") || (target.bannedForever && target.banned);
        return "";
    }

    // Users who posted or registered a push token from a device (soma) that the given user used.
    String suspicious(Map<String, String> p) {
        User target = user(p.get("nickToBan"));
        if (admin(p) == null) return "-6";
        if (target == null) return "-22";
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u != target && !Collections.disjoint(u.somas, target.somas)) {
                Map<String, Object> r = privateProfile(u);
                r.put("banned", u.banned); r.put("pro", u.pro); r.put("avatarS3", u.avatar);
                // The app reads this list into its User bean, whose quit date is a Date: ISO 8601.
                r.put("dateLastCigarrete", java.time.Instant.ofEpochMilli(u.lastPiti).toString());
                list.add(r);
            }
        }
        return gson.toJson(list);
    }

    String adminMessages(Map<String, String> p) {
        User target = user(p.get("nickToBan"));
        if (admin(p) == null) return "-6";
        if (target == null) return "-22";
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!m.nick.equalsIgnoreCase(target.nick)) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", m.id); r.put("originalText", m.text); r.put("translatedText", m.text);
            r.put("secondsAgo", secondsAgo(m)); r.put("room", m.locale); r.put("detectedLanguage", m.locale);
            list.add(r);
        }
        return gson.toJson(list);
    }

    String reportedUsers(Map<String, String> p) {
        if (admin(p) == null) return "-6";
        List<Map<String, Object>> list = new ArrayList<>();
        reports.forEach((nick, reporters) -> {
            User u = user(nick);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", u.id); r.put("nick", u.nick); r.put("avatar", u.avatar); r.put("banned", u.banned);
            r.put("count", reporters.size());
            r.put("reporters", reporters.stream().map(n -> { Map<String, Object> x = new LinkedHashMap<>(); x.put("nick", n); x.put("avatar", user(n).avatar); return x; }).collect(Collectors.toList()));
            list.add(r);
        });
        return gson.toJson(list);
    }

    // ---- chat

    static long secondsAgo(Message m) { return (System.currentTimeMillis() - m.time) / 1000; }

    void addSoma(User u, Map<String, String> p) { if (p.get("soma") != null) u.somas.add(p.get("soma")); }

    Object send(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return loginError(p);
        if (u.banned) return "-40";
        if (!u.activated) return "-14";
        String text = p.getOrDefault("msg", "").trim(), locale = p.get("locale");
        if (text.isEmpty()) return "-2";
        if (locale == null || locale.isEmpty()) return "-4";
        addSoma(u, p);
        Message m = new Message();
        m.id = ++lastId; m.text = text; m.nick = u.nick; m.locale = locale;
        messages.add(m);
        Set<String> mentioned = new HashSet<>();
        Matcher at = Pattern.compile("@([A-Za-z0-9_.\\-]+)").matcher(text);
        while (at.find()) {
            User to = user(at.group(1).replaceAll("[.\\-]+$", ""));
            if (to != null && to != u && mentioned.add(to.nick)) {
                Mention mention = new Mention();
                mention.id = ++lastId; mention.to = to.nick; mention.message = m;
                mentions.add(mention);
            }
        }
        int after = parseInt(p.get("after"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message x : room(locale, after, Integer.MAX_VALUE)) {
            User author = user(x.nick);
            Map<String, Object> r = new LinkedHashMap<>();  // MessageV4's short names
            r.put("i", x.id); r.put("t", x.text); r.put("n", x.nick); r.put("a", author.avatar);
            r.put("s", secondsAgo(x)); r.put("p", author.pro); r.put("f", firstDay(author, x));
            list.add(r);
        }
        return gson.toJson(list);
    }

    static boolean firstDay(User u, Message m) { return m.time - u.created < 24L * 3600 * 1000; }

    static int parseInt(String s, int otherwise) {
        try { return Integer.parseInt(s); } catch (Exception e) { return otherwise; }
    }

    // Newest first: the 30 latest messages of the room with id > after and id < before.
    List<Message> room(String locale, int after, int before) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && list.size() < 30; i--) {
            Message m = messages.get(i);
            if (m.locale.equals(locale) && m.id > after && m.id < before) list.add(m);
        }
        return list;
    }

    // PBMessageV4List: repeated PBMessageV4 chatMessage = 1 (see ProtoMessagesV4List).
    byte[] list(Map<String, String> p) throws IOException {
        int before = parseInt(p.get("before"), Integer.MAX_VALUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (Message m : room(p.getOrDefault("locale", ""), parseInt(p.get("after"), 0), before < 0 ? Integer.MAX_VALUE : before)) {
            User author = user(m.nick);
            ByteArrayOutputStream one = new ByteArrayOutputStream();
            CodedOutputStream o = CodedOutputStream.newInstance(one);
            o.writeInt32(1, m.id); o.writeString(2, m.text); o.writeString(3, m.nick);
            if (author.avatar != null) o.writeString(4, author.avatar);
            o.writeInt64(5, secondsAgo(m)); o.writeBool(6, author.pro); o.writeBool(7, firstDay(author, m));
            o.flush();
            out.writeByteArray(1, one.toByteArray());
        }
        out.flush();
        return bytes.toByteArray();
    }

    // The room as the older chat reads it (bean.MessageV2): newest first, before an id when given.
    String listJson(Map<String, String> p) {
        int before = parseInt(p.get("before"), Integer.MAX_VALUE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message m : room(p.getOrDefault("locale", ""), parseInt(p.get("after"), 0), before < 0 ? Integer.MAX_VALUE : before)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("i", m.id); r.put("t", m.text); r.put("n", m.nick); r.put("a", user(m.nick).avatar);
            r.put("s", secondsAgo(m)); r.put("m", 0);
            list.add(r);
        }
        return gson.toJson(list);
    }

    String mentionList(Map<String, String> p) {
        User u = auth(p);
        if (u == null) return loginError(p);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = mentions.size() - 1; i >= 0; i--) {
            Mention mention = mentions.get(i);
            if (!mention.to.equals(u.nick)) continue;
            User author = user(mention.message.nick);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", mention.id); r.put("nick", author.nick); r.put("avatarS3", author.avatar);
            r.put("secondsAgo", secondsAgo(mention.message)); r.put("message", mention.message.text);
            r.put("locale", mention.message.locale); r.put("pro", author.pro ? 1 : 0);
            list.add(r);
            u.lastMentionId = Math.max(u.lastMentionId, mention.id);
        }
        return gson.toJson(list);
    }

    String serverStats() {
        long now = System.currentTimeMillis();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("registeredUsers", users.size());
        r.put("onlineUsers", messages.stream().filter(m -> now - m.time < 15 * 60 * 1000).map(m -> m.nick).distinct().count());
        r.put("messageCountLastHours", messages.stream().filter(m -> now - m.time < 24L * 3600 * 1000).count());
        return gson.toJson(r);
    }

    // ---- plumbing

    static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void decode(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
