package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had here: both IRestful interfaces on the JDK's
 * HTTP server, in memory, with the data of backend-data.json.
 */
public class Backend {

    /** The calls that need no signed-in user. */
    private static final String SIGNED_OUT = "POST (signup|login.*|password/\\*|partners)"
            + "|GET (version/\\*|states/\\*/cities|restaurants/\\*/dishes|products/\\*)";

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, String> passwordsByEmail = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, List<JsonObject>> recordsByKindAndUser = new HashMap<>();
    private long nextId = 1;
    private JsonObject body;
    private final Map<String, String> query = new HashMap<>();
    private JsonObject user;

    public static void main(String[] args) throws IOException {
        System.out.println("Backend at " + new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    /** Serves on the port, or on a free one for 0. */
    public Backend(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(Backend.class.getResourceAsStream("backend-data.json"), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    /** Answers a call, "METHOD path" with the path's second part as "*", which is the id. */
    private Object answer(String call, String kind, String id) {
        if (user == null && !call.matches(SIGNED_OUT)) {
            throw new Failure(401, "Sign in first");
        }
        return switch (call) {
            case "POST signup" -> {
                if (usersByEmail.containsKey(get("email"))) {
                    throw new Failure(409, "E-mail already registered");
                }
                passwordsByEmail.put(get("email"), body.remove("password").getAsString());
                yield signIn();
            }
            case "POST login" -> {
                if (!get("password").equals(passwordsByEmail.get(get("email")))) {
                    throw new Failure(401, "Wrong e-mail or password");
                }
                yield signIn();
            }
            case "POST login/*" -> signIn();
            case "POST password/*" -> message("Password reset instructions sent to "
                    + must(usersByEmail.get(get("email")), "E-mail").get("email").getAsString());
            case "POST partners" -> message("Thank you, " + get("name") + ", we will contact you at " + get("email"));
            case "GET version/*" -> Map.of("version", must(data.getAsJsonObject("version").get(id), "Platform"));
            case "GET states/*/cities" -> filter(table("cities"), "stateId", id);
            case "GET restaurants/*/dishes" -> find(table("restaurants"), "id", id).get("dishes");
            case "GET products/*" -> find(products(), "id", id);
            case "GET user" -> user;
            case "PUT user" -> {
                user.add("name", body.get("name"));
                yield user;
            }
            case "PUT user/*" -> {
                String email = user.get("email").getAsString();
                if (!get("currentPassword").equals(passwordsByEmail.get(email))) {
                    throw new Failure(403, "Wrong current password");
                }
                passwordsByEmail.put(email, get("newPassword"));
                yield user;
            }
            case "GET addresses", "GET cards", "GET favorites" -> own(kind);
            case "GET addresses/*" -> find(own(kind), "id", id);
            case "POST addresses", "POST cards" -> {
                own(kind).add(withId(body));
                yield own(kind).get(own(kind).size() - 1);
            }
            case "PUT addresses/*", "PUT cards/*" -> {
                JsonObject record = find(own(kind), "id", id);
                body.remove("id");
                body.keySet().forEach(key -> record.add(key, body.get(key)));
                yield record;
            }
            case "DELETE addresses/*", "DELETE cards/*" -> {
                own(kind).remove(find(own(kind), "id", id));
                yield null;
            }
            case "GET states", "GET vouchers" -> data.get(kind);
            case "GET zipcodes/*" -> find(table("zipcodes"), "zipcode", id);
            case "GET restaurants/*" -> find(table("restaurants"), "id", id);
            case "GET vouchers/*" -> find(table("vouchers"), "code", id);
            case "POST favorites/*" -> {
                own("favorites").add(find(table("restaurants"), "id", id));
                yield message("Restaurant " + id + " added to favorites");
            }
            case "GET freight/*" -> Map.of("price", freight(id));
            case "POST orders" -> {
                double subtotal = 0;
                for (JsonElement item : body.getAsJsonArray("items")) {
                    JsonObject product = find(products(), "id", item.getAsJsonObject().get("productId").getAsString());
                    subtotal += product.get("price").getAsDouble() * item.getAsJsonObject().get("quantity").getAsInt();
                }
                double discount = body.has("couponCode")
                        ? subtotal * find(table("vouchers"), "code", get("couponCode")).get("percent").getAsDouble() / 100 : 0;
                double freight = freight(get("addressId"));
                JsonObject order = withId(new Gson().toJsonTree(Map.of("state", "open", "subtotal", subtotal,
                        "freight", freight, "discount", discount, "total", subtotal + freight - discount)).getAsJsonObject());
                own("orders").add(order);
                yield order;
            }
            case "GET orders" -> {
                List<JsonObject> orders = query.containsKey("state") ? filter(own("orders"), "state", query.get("state")) : own("orders");
                int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * 5;
                yield orders.subList(Math.min(from, orders.size()), Math.min(from + 5, orders.size()));
            }
            case "POST orders/*/cancel" -> {
                JsonObject order = find(own("orders"), "id", id);
                if (!order.get("state").getAsString().equals("open")) {
                    throw new Failure(409, "Only an open order can be canceled");
                }
                order.addProperty("state", "canceled");
                yield message("Order " + id + " canceled");
            }
            default -> throw new Failure(404, "No call " + call);
        };
    }

    private JsonObject signIn() {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, usersByEmail.computeIfAbsent(get("email"), email -> withId(body)));
        JsonObject signedIn = usersByToken.get(token).deepCopy();
        signedIn.addProperty("token", token);
        return signedIn;
    }

    private JsonObject withId(JsonObject record) {
        record = record.deepCopy();
        record.addProperty("id", nextId++);
        return record;
    }

    private String get(String key) {
        return body.get(key).getAsString();
    }

    private List<JsonObject> own(String kind) {
        return recordsByKindAndUser.computeIfAbsent(kind + user.get("id"), key -> new ArrayList<>());
    }

    private Iterable<JsonElement> table(String name) {
        return data.getAsJsonArray(name);
    }

    private List<JsonElement> products() {
        List<JsonElement> products = new ArrayList<>();
        for (JsonElement restaurant : table("restaurants")) {
            restaurant.getAsJsonObject().getAsJsonArray("dishes")
                    .forEach(dish -> dish.getAsJsonObject().getAsJsonArray("products").forEach(products::add));
        }
        return products;
    }

    private double freight(String addressId) {
        String cityId = find(own("addresses"), "id", addressId).get("cityId").getAsString();
        return find(table("cities"), "id", cityId).get("freight").getAsDouble();
    }

    private static List<JsonObject> filter(Iterable<? extends JsonElement> items, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        return must(filter(items, key, value).stream().findFirst().orElse(null), key + " " + value);
    }

    private static <T> T must(T found, String what) {
        if (found == null) {
            throw new Failure(404, what + " not found");
        }
        return found;
    }

    private static Map<String, String> message(String text) {
        return Map.of("message", text);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String[] parts = path.split("/");
        String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        user = usersByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        query.clear();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        int status = 200;
        Object result;
        try {
            String call = exchange.getRequestMethod() + " " + path.replaceFirst("/[^/]+", "/*");
            result = answer(call, parts[0], parts.length > 1 ? parts[1] : null);
        } catch (Failure failure) {
            status = failure.status;
            result = message(failure.getMessage());
        }
        byte[] answer = new Gson().toJson(result).getBytes(UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
