package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's server (not to be had here): answers every request the app makes on
 * 127.0.0.1, from the data files in stubs/data, and keeps what users change while it runs.
 * Replies are {"state": "ok" or "no", "msg": ..., "data": ...}; pictures under /img/ are plain
 * one-colour PNGs. Run it by hand with: mvn -q compile exec:java@server [-Dserver.port=8093]
 */
public class StandInServer {
    private final HttpServer http;
    private final String url;
    private final JsonObject market;
    private final JsonArray games;
    private final JsonArray users;
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> collections = new HashMap<>();
    private final Map<String, String> buyers = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        market = load("market_data.json").getAsJsonObject();
        games = load("games.json").getAsJsonArray();
        users = load("users.json").getAsJsonArray();
        for (JsonElement good : load("goods.json").getAsJsonArray()) {
            goods.put(good.getAsJsonObject().get("gid").getAsString(), good.getAsJsonObject());
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.getInteger("server.port", 8093));
        System.out.println("server stand-in at " + server.url() + " (set -Dserver.url=" + server.url() + ")");
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    private JsonElement load(String name) throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", url));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            send(exchange, "image/png", png(path));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> form) {
        String uid = form.get("uid") != null && form.get("uid").equals(tokens.get(form.get("token"))) ? form.get("uid") : null;
        switch (path) {
            case "market_data": {
                JsonElement block = market.get(String.valueOf(form.get("market_data_id")));
                return block == null ? fail("没有找到数据：" + form.get("market_data_id")) : ok("", block);
            }
            case "game_rank": {
                // api names the rank list: "" all mini games, else the game_type it holds
                String api = form.getOrDefault("api", "");
                if (!api.matches("\\d*")) {
                    return fail("没有该榜单：" + api);
                }
                JsonArray list = new JsonArray();
                for (JsonElement game : games) {
                    if (game.getAsJsonObject().has("url") && (api.isEmpty() || game.getAsJsonObject().get("game_type").getAsString().equals(api))) {
                        list.add(game);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return ok("", data);
            }
            case "game_detail":
                for (JsonElement game : games) {
                    if (game.getAsJsonObject().get("gameid").getAsString().equals(form.get("gameid"))) {
                        return ok("", game);
                    }
                }
                return fail("没有该游戏");
            case "login":
                for (JsonElement user : users) {
                    JsonObject u = user.getAsJsonObject();
                    if (u.get("username").getAsString().equals(form.get("username")) && u.get("password").getAsString().equals(form.get("password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, u.get("uid").getAsString());
                        JsonObject data = u.deepCopy();
                        data.remove("password");
                        data.addProperty("token", token);
                        return ok("登录成功", data);
                    }
                }
                return fail("用户名或密码错误");
            case "goods_list":
                return goodsList(form);
            default:
                return goodAction(path, form, uid);
        }
    }

    private JsonObject goodsList(Map<String, String> form) {
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        int count = Integer.parseInt(form.getOrDefault("pagecount", "20"));
        JsonArray list = new JsonArray();
        int skip = (page - 1) * count;
        for (JsonObject good : goods.values()) {
            int status = good.get("goods_status").getAsInt();
            if ((status == 3 || status == 4) && !good.get("gid").getAsString().equals(form.get("rm_gid"))
                    && (form.get("gameid") == null || good.get("gameid").getAsString().equals(form.get("gameid")))
                    && skip-- <= 0 && list.size() < count) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"gid", "gameid", "gamename", "otherGameName", "gameicon", "goods_price",
                        "goods_description", "server_info", "genre_str", "play_count"}) {
                    row.add(key, good.get(key));
                }
                JsonArray pics = new JsonArray();
                for (JsonElement pic : good.getAsJsonArray("pic_list")) {
                    pics.add(pic.getAsJsonObject().get("pic_path"));
                }
                row.add("goods_pic", pics);
                list.add(row);
            }
        }
        return ok("", list);
    }

    private JsonObject goodAction(String path, Map<String, String> form, String uid) {
        JsonObject good = goods.get(form.get("gid"));
        if (good == null) {
            return fail("商品不存在");
        }
        String gid = form.get("gid");
        boolean seller = good.get("seller").getAsString().equals(uid);
        int status = good.get("goods_status").getAsInt();
        Set<String> collectors = collections.computeIfAbsent(gid, k -> new HashSet<>());
        if (path.equals("goods_detail")) {
            JsonObject detail = good.deepCopy();
            detail.addProperty("is_seller", seller ? 1 : 0);
            detail.addProperty("is_collection", collectors.contains(uid) ? "yes" : "no");
            boolean buyer = uid != null && uid.equals(buyers.get(gid));
            if (!seller) {
                detail.addProperty("goods_status", buyer ? (status == 10 ? 5 : 4) : (status == 4 ? 3 : status));
                if (!buyer || status != 10) {
                    detail.remove("xh_passwd");
                }
            }
            return ok("", detail);
        }
        if (uid == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "goods_collect":
                if (collectors.remove(uid)) {
                    return ok("已取消收藏", null);
                }
                collectors.add(uid);
                return ok("收藏成功", null);
            case "goods_bargain": {
                int price = Integer.parseInt(form.get("price"));
                if (seller || price < 6 || price >= good.get("goods_price").getAsInt()) {
                    return fail("还价不可用");
                }
                collectors.add(uid);
                return ok("还价已提交，等待卖家回复", null);
            }
            case "goods_take_down":
            case "goods_withdraw":
                if (!seller || (path.equals("goods_withdraw") ? status != 3 : !(status == 1 || status == 2 || status == 4))) {
                    return fail("该商品不可下架");
                }
                buyers.remove(gid);
                good.addProperty("goods_status", -2);
                return ok("下架成功", null);
            case "goods_edit":
                if (!seller || !(status == -2 || status == -1 || status == 1)) {
                    return fail("该商品不可修改");
                }
                good.addProperty("goods_title", form.get("goods_title"));
                good.addProperty("goods_description", form.get("goods_description"));
                good.addProperty("goods_price", form.get("goods_price"));
                good.addProperty("goods_status", 1);
                return ok("修改成功，等待审核", null);
            case "goods_change_price":
                if (!seller || status != 3 || Integer.parseInt(form.get("price")) < 6) {
                    return fail("改价失败");
                }
                good.addProperty("goods_price", form.get("price"));
                return ok("改价成功", null);
            case "order_create":
                if (seller || status != 3 && !(status == 4 && uid.equals(buyers.get(gid)))) {
                    return fail("该商品不可购买");
                }
                buyers.put(gid, uid);
                good.addProperty("goods_status", 4);
                return ok("下单成功", null);
            case "order_pay":
                if (status != 4 || !uid.equals(buyers.get(gid))) {
                    return fail("没有待支付的订单");
                }
                good.addProperty("goods_status", 10);
                good.addProperty("trade_time", System.currentTimeMillis() / 1000);
                return ok("支付成功", null);
            default:
                return fail("未知请求：" + path);
        }
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = fail(msg);
        reply.addProperty("state", "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", "no");
        reply.addProperty("msg", msg);
        return reply;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64 by 64 PNG of one colour, picked from the picture's name. */
    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f;
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int i = y * (1 + 64 * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
