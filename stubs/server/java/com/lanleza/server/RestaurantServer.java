// Stand-in for the restaurant's REST server, which can't be had here. It answers the paths the app
// calls under /er-loyalty/ from the data files in stubs/server/data (menu, store, config,
// promotions, one known account and its orders) and keeps the accounts, orders and pictures made
// later in memory, per instance. It also serves the images and web pages that the config points at.
package com.lanleza.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class RestaurantServer {

    private static final String ROOT = "/er-loyalty/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Path data;
    private final JsonObject config;
    private final JsonObject menu;
    private final JsonArray promotions;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    private RestaurantServer(int port) throws IOException {
        // Run from the project's root (as surefire and exec:java do), or name the folder.
        data = Paths.get(System.getProperty("restaurant.data", "stubs/server/data"));
        config = read("config.json").getAsJsonObject();
        menu = read("menu.json").getAsJsonObject();
        promotions = read("promotions.json").getAsJsonArray();
        for (JsonElement account : read("accounts.json").getAsJsonArray()) {
            accounts.add(account.getAsJsonObject());
        }
        for (JsonElement order : read("orders.json").getAsJsonArray()) {
            orders.add(order.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(ROOT, this::handle);
        http.start();
    }

    public static RestaurantServer start(int port) throws IOException {
        return new RestaurantServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public String validateUrl() {
        return baseUrl() + "openapi/validateservice";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RestaurantServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Restaurant server at " + server.baseUrl() + " (validate: " + server.validateUrl() + ")");
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    //region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(ROOT.length());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + ROOT;
            JsonObject pages = config.getAsJsonObject("pages");
            String page = path.startsWith("pages/") && path.endsWith(".html") ? path.substring(6, path.length() - 5) : "";
            byte[] image = path.startsWith("images/") ? image(path.substring(7)) : null;
            if (path.startsWith("openapi/")) {
                JsonObject reply;
                int code = 200;
                try {
                    JsonObject request = body(exchange);
                    String query = exchange.getRequestURI().getQuery();
                    for (String param : query == null ? new String[0] : query.split("&")) {
                        String[] pair = param.split("=", 2);
                        request.addProperty(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                    reply = answer(path.substring(8), request, base);
                } catch (RuntimeException e) {
                    reply = error("FAIL", "Bad request: " + e);
                    code = 400;
                }
                if (reply == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (image != null) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
            } else if (pages.has(page)) {
                String html = new String(Files.readAllBytes(data.resolve("page.html")), StandardCharsets.UTF_8);
                send(exchange, 200, "text/html; charset=utf-8", html.replace("{title}", pages.get(page).getAsString()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        JsonElement json = new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] image(String name) throws IOException {
        if (pictures.containsKey(name)) {
            return pictures.get(name);
        }
        Path file = data.resolve("images").resolve(name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    //endregion

    //region API

    private JsonObject answer(String name, JsonObject request, String base) {
        switch (name) {
            case "validateservice":
                return validate(request, base);
            case "getconfig":
                return config(request, base);
            case "signup":
                return signUp(request);
            case "login":
                return login(request);
            case "logout":
                return account(request) == null ? unknownAccount() : success();
            case "updateprofile":
                return updateProfile(request);
            case "uploadprofileimage":
                return uploadProfileImage(request);
            case "changepassword":
                return changePassword(request);
            case "resetpassword":
                return resetPassword(request);
            case "getmenuitems":
                return menuItems(request);
            case "searchmenuitems":
                return searchMenuItems(request);
            case "createorder":
                return createOrder(request);
            case "getorderhistory":
                return orderHistory(request);
            case "getpromotiontype":
                JsonObject reply = success();
                JsonArray ofType = new JsonArray();
                for (JsonElement promotion : promotions) {
                    if (text(promotion.getAsJsonObject(), "promoType").equals(text(request, "promoType"))) {
                        ofType.add(promotion);
                    }
                }
                reply.add("promotion", ofType);
                return reply;
            default:
                return null;
        }
    }

    private JsonObject validate(JsonObject request, String base) {
        if (!text(config, "companyCode").equals(text(request, "custcode"))) {
            return error("FAIL", "Unknown company code: " + text(request, "custcode"));
        }
        JsonObject reply = success();
        reply.addProperty("baseURL", base);
        return reply;
    }

    private JsonObject config(JsonObject request, String base) {
        // Image and page addresses in the data start with {base}: this server's own address.
        JsonObject reply = new JsonParser().parse(GSON.toJson(config).replace("{base}", base)).getAsJsonObject();
        reply.remove("companyCode");
        reply.remove("pages");
        reply.addProperty("status", "SUCCESS");
        JsonObject account = account(request);
        if (account != null) {
            reply.add("userAccount", view(account));
        }
        return reply;
    }

    private JsonObject signUp(JsonObject request) {
        boolean social = "Y".equals(text(request, "isSocialSignUp"));
        if (social) {
            // A known social account signs in again.
            JsonObject known = find(accounts, a -> "Y".equals(text(a, "isSocialSignUp"))
                    && text(a, "socialAccType").equals(text(request, "socialAccType"))
                    && text(a, "socialAccId").equals(text(request, "socialAccId")));
            if (known != null) {
                return withAccount(known);
            }
        } else if (find(accounts, a -> text(a, "userName").equalsIgnoreCase(text(request, "userName"))) != null) {
            return error("FAIL", "The user name " + text(request, "userName") + " is already taken");
        }
        JsonObject sameEmail = find(accounts, a -> text(a, "email").equalsIgnoreCase(text(request, "email")));
        if (sameEmail != null) {
            return "Y".equals(text(sameEmail, "isSocialSignUp"))
                    ? error("GENERAL_CONFLICT", "An account made by social sign-up already uses " + text(request, "email"))
                    : error("FAIL", "An account already uses " + text(request, "email") + ". Please log in with your user name and password");
        }
        JsonObject account = new JsonObject();
        account.addProperty("loyaltyId", String.valueOf(nextId(accounts, "loyaltyId")));
        for (String key : new String[]{"firstName", "lastName", "userName", "email", "mobile"}) {
            account.addProperty(key, text(request, key));
        }
        if (social) {
            // Social accounts have no user name of their own: they go by their email.
            account.addProperty("userName", text(request, "email"));
        }
        account.addProperty("profilPicURL", "");
        account.addProperty("isSocialSignUp", social ? "Y" : "N");
        account.addProperty("passwd", text(request, "passwd"));
        account.addProperty("socialAccType", text(request, "socialAccType"));
        account.addProperty("socialAccId", text(request, "socialAccId"));
        accounts.add(account);
        return withAccount(account);
    }

    private JsonObject login(JsonObject request) {
        JsonObject account = find(accounts, a -> text(a, "userName").equalsIgnoreCase(text(request, "userName")));
        if (account != null && "Y".equals(text(account, "isSocialSignUp"))) {
            return error("GENERAL_CONFLICT", "This account was made by social sign-up");
        }
        if (account == null || !text(account, "passwd").equals(text(request, "passwd"))) {
            return error("FAIL", "Invalid user name or password");
        }
        return withAccount(account);
    }

    private JsonObject updateProfile(JsonObject request) {
        JsonObject account = account(request);
        if (account == null) {
            return unknownAccount();
        }
        for (String key : new String[]{"firstName", "lastName", "mobile"}) {
            account.addProperty(key, text(request, key));
        }
        return withAccount(account);
    }

    private JsonObject uploadProfileImage(JsonObject request) {
        JsonObject account = account(request);
        if (account == null) {
            return unknownAccount();
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(text(request, "profileImage"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            return error("FAIL", "The picture could not be read");
        }
        // A new name for each upload, so that image caches don't show the old picture.
        String name = "profile_" + text(account, "loyaltyId") + "_" + (pictures.size() + 1)
                + (picture[0] == (byte) 0x89 ? ".png" : ".jpg");
        pictures.put(name, picture);
        account.addProperty("profilPicURL", name);
        return withAccount(account);
    }

    private JsonObject changePassword(JsonObject request) {
        JsonObject account = account(request);
        if (account == null) {
            return unknownAccount();
        }
        if (!text(account, "passwd").equals(text(request, "currentPassword"))) {
            return error("FAIL", "The current password is not correct");
        }
        account.addProperty("passwd", text(request, "newPassword"));
        return withAccount(account);
    }

    private JsonObject resetPassword(JsonObject request) {
        if (find(accounts, a -> text(a, "email").equalsIgnoreCase(text(request, "emailAdd"))) == null) {
            return error("FAIL", "No account is registered with " + text(request, "emailAdd"));
        }
        return success();
    }

    private JsonObject menuItems(JsonObject request) {
        if (!menu.has(text(request, "catId"))) {
            return error("FAIL", "Unknown category " + text(request, "catId"));
        }
        JsonObject reply = success();
        reply.add("itemsList", menu.get(text(request, "catId")));
        return reply;
    }

    private JsonObject searchMenuItems(JsonObject request) {
        String search = text(request, "searchItemName").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (Map.Entry<String, JsonElement> category : menu.entrySet()) {
            for (JsonElement item : category.getValue().getAsJsonArray()) {
                for (String key : new String[]{"itemCode", "shortDescription", "longDescription"}) {
                    if (text(item.getAsJsonObject(), key).toLowerCase(Locale.ROOT).contains(search)) {
                        found.add(item);
                        break;
                    }
                }
            }
        }
        JsonObject reply = success();
        reply.add("itemsList", found);
        if (found.size() == 0) {
            reply.addProperty("errorMsg", "No food items match " + text(request, "searchItemName"));
        }
        return reply;
    }

    private JsonObject createOrder(JsonObject request) {
        if (find(accounts, a -> text(a, "loyaltyId").equals(text(request, "customerId"))) == null) {
            return error("FAIL", "Unknown customer " + text(request, "customerId"));
        }
        // The app sends the lines as one string of JSON.
        JsonElement details = request.get("orderDetails");
        JsonArray lines = details == null || details.isJsonNull() ? new JsonArray()
                : details.isJsonArray() ? details.getAsJsonArray() : new JsonParser().parse(details.getAsString()).getAsJsonArray();
        if (lines.size() == 0) {
            return error("FAIL", "The order has no items");
        }
        JsonArray itemList = new JsonArray();
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            String conflict = priceConflict(line);
            if (conflict != null) {
                return error("PRICE_CONFLICT", conflict);
            }
            itemList.add(line.get("quantity").getAsInt() + " x " + text(line, "menuitemName"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("customerId", text(request, "customerId"));
        order.addProperty("trsId", String.valueOf(nextId(orders, "trsId")));
        order.add("itemList", itemList);
        order.addProperty("netPrice", request.get("netAmount").getAsDouble());
        order.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        order.addProperty("orderStatus", "1");
        order.addProperty("paymentStatus", text(request, "paymentStatus"));
        orders.add(order);
        JsonObject reply = success();
        reply.addProperty("trsId", text(order, "trsId"));
        return reply;
    }

    /**
     * Null when the line's item, size and extras are on the menu at the prices sent, else the
     * message that says what differs.
     */
    private String priceConflict(JsonObject line) {
        JsonObject item = null;
        for (Map.Entry<String, JsonElement> category : menu.entrySet()) {
            if (item == null) {
                item = find(category.getValue().getAsJsonArray(), i -> text(i, "itemId").equals(text(line, "menuId")));
            }
        }
        if (item == null) {
            return text(line, "menuitemName") + " is no longer on the menu";
        }
        JsonObject size = find(item.getAsJsonArray("priceTags"), p -> text(p, "tagCode").equals(text(line, "priceTagCode")));
        if (size == null || Math.abs(size.get("netAmount").getAsDouble() - Double.parseDouble(text(line, "menuItemPrice"))) > 0.005) {
            return "The price of " + text(line, "menuitemName") + " " + text(line, "priceTagCode") + " has changed";
        }
        String[] extraIds = text(line, "extraId").split(",");
        String[] extraPrices = text(line, "extraPrices").split(",");
        for (int i = 0; i < extraIds.length; i++) {
            String extraId = extraIds[i].trim();
            if (extraId.isEmpty()) {
                continue;
            }
            JsonObject extra = find(item.getAsJsonArray("extras"), e -> text(e, "extraId").equals(extraId));
            if (extra == null || i >= extraPrices.length
                    || Math.abs(extra.get("netPrice").getAsDouble() - Double.parseDouble(extraPrices[i].trim())) > 0.005) {
                return "The extras of " + text(line, "menuitemName") + " have changed";
            }
        }
        return null;
    }

    private JsonObject orderHistory(JsonObject request) {
        if (find(accounts, a -> text(a, "loyaltyId").equals(text(request, "customerId"))) == null) {
            return error("FAIL", "Unknown customer " + text(request, "customerId"));
        }
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (text(orders.get(i), "customerId").equals(text(request, "customerId"))) {
                JsonObject order = orders.get(i).deepCopy();
                order.remove("customerId");
                list.add(order);
            }
        }
        JsonObject reply = success();
        reply.add("ordersList", list);
        return reply;
    }

    //endregion

    //region helpers

    private JsonObject account(JsonObject request) {
        return find(accounts, a -> text(a, "loyaltyId").equals(text(request, "loyaltyId")));
    }

    private static JsonObject unknownAccount() {
        return error("FAIL", "Unknown loyalty id");
    }

    private static JsonObject withAccount(JsonObject account) {
        JsonObject reply = success();
        reply.add("userAccount", view(account));
        return reply;
    }

    /** The account as the app sees it: without password and social account id. */
    private static JsonObject view(JsonObject account) {
        JsonObject view = account.deepCopy();
        view.remove("passwd");
        view.remove("socialAccType");
        view.remove("socialAccId");
        return view;
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        return reply;
    }

    private static JsonObject error(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("errorMsg", message);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int nextId(List<JsonObject> rows, String key) {
        int max = 0;
        for (JsonObject row : rows) {
            max = Math.max(max, Integer.parseInt(text(row, key)));
        }
        return max + 1;
    }

    private static JsonObject find(Iterable<? extends JsonElement> rows, Predicate<JsonObject> test) {
        for (JsonElement row : rows) {
            if (test.test(row.getAsJsonObject())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    //endregion
}
