// Stand-in for the game's server, which can't be had here: a plain in-memory server on loopback
// that answers IPService's four calls by their "m", for the users that a start or test adds.
package com.jalbenex.zyz.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    /** The stand-in's two fixed rates: gold beans per feed and feed per yuan. */
    private static final int DOU_PER_SILIAO = 100;
    private static final int SILIAO_PER_YUAN = 1000;
    private static final int PAGE_SIZE = 10;
    private static GameServer shared;

    private final HttpServer server;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private static class User {
        String jwt;
        int balance;
        final List<Map<String, String>> rows = new ArrayList<>();
    }

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    /**
     * The one server of this process, started on first use; the setting zyz.base_url points the
     * app's ApiFactory at it.
     */
    public static synchronized GameServer shared() throws IOException {
        if (shared == null) {
            shared = new GameServer();
            System.setProperty("zyz.base_url", "http://127.0.0.1:" + shared.server.getAddress().getPort());
        }
        return shared;
    }

    public void addUser(String uid, String jwt, int balance) {
        User user = new User();
        user.jwt = jwt;
        user.balance = balance;
        users.put(uid, user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8), JsonObject.class);
        User user = users.get(request.get("uid").getAsString());
        int num = request.get("num").getAsInt();
        int status = 200;
        Object answer = Map.of();
        if (user == null || !user.jwt.equals(exchange.getRequestHeaders().getFirst("jwt"))) {
            status = 401;
        } else {
            synchronized (user) {
                switch (request.get("m").getAsString()) {
                    case "getFeed":
                        answer = Map.of("num", user.balance);
                        break;
                    case "getConvertRatio":
                        answer = Map.of("price", yuan(num), "siliao", "" + SILIAO_PER_YUAN,
                                "dou", "" + DOU_PER_SILIAO, "text", new String[]{"普通用户：1倍", "会员用户：2倍"});
                        break;
                    case "getConvertList":
                        int from = Math.min(Math.max(0, (request.get("page").getAsInt() - 1) * PAGE_SIZE), user.rows.size());
                        answer = Map.of("data", user.rows.subList(from, Math.min(from + PAGE_SIZE, user.rows.size())));
                        break;
                    case "convert":
                        if (num <= 0 || num > user.balance) {
                            status = 400;
                        } else {
                            user.balance -= num;
                            user.rows.add(0, Map.of("name", "兑换" + num + "饲料",
                                    "create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                                    "price", "+" + yuan(num) + "元"));
                        }
                        break;
                    default:
                        status = 404;
                }
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String yuan(int siliao) {
        return String.format(Locale.CHINA, "%.2f", siliao / (double) SILIAO_PER_YUAN);
    }
}
