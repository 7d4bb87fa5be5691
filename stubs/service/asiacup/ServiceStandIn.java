// Stand-in for the app's web service (/asiacup/service.php), which can't be had here. It answers every
// call that the app makes, with its parameters in the query or a form body, from asiacup.json beside it,
// keeps users, predictions and suggestions in memory for the life of the process, and scores predictions
// against the results of played matches.
// The app reaches it through the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=port()).
package asiacup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStandIn {

    /** The rules' points text in asiacup.json: "Each right pick earns 10 points." */
    static final int POINTS_PER_PICK = 10;
    static final String[] PICKS = {"team1_batsman", "team1_bowler", "team2_batsman", "team2_bowler", "MoM", "Result"};

    private final JSONObject data;
    private final HttpServer server;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, JSONObject> predictions = new HashMap<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();

    private ServiceStandIn() throws IOException, JSONException {
        data = new JSONObject(new String(resource("asiacup.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ServiceStandIn start() throws IOException, JSONException {
        return new ServiceStandIn();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ServiceStandIn.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        requestLog.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            if (exchange.getRequestURI().getPath().startsWith("/asiacup/images/")) {
                body = resource("player.png");
                type = "image/png";
            } else {
                Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
                q.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Object answer = answer(q);
                if (answer == null) {
                    status = 404;
                    answer = new JSONObject().put("message", "Unknown request");
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private Object answer(Map<String, String> q) throws JSONException {
        String name = String.valueOf(q.get("name"));
        switch (name) {
            case "announcement":
                return new JSONArray().put(new JSONObject().put("announce_text", data.getString("announcement")));
            case "streaming_links":
                return data.getJSONArray("streaming_links");
            case "rulesandprizes":
                return new JSONArray().put(data.getJSONObject("rules"));
            case "schedule":
                return schedule();
            case "players":
                return players(Integer.parseInt(q.get("team_id")));
            case "point_table":
                return pointTable();
            case "register":
                return register(q);
            case "login":
                return login(q.get("email"), q.get("password"));
            case "forgotpass":
                return new JSONObject().put("message", user("email", q.get("email")) == null
                        ? "No account is registered with this email"
                        : "Your password has been sent to " + q.get("email"));
            case "suggestion":
                suggestions.add(new JSONObject().put("email", q.get("email")).put("fullname", q.get("fullname"))
                        .put("message", q.get("message")));
                return new JSONObject().put("message", "Thank you for your suggestion");
            case "load_prediction":
                return loadPrediction(q.get("match_id"), q.get("user_id"));
            case "save_prediction":
                return savePrediction(q);
            case "leader_board":
                return leaderBoard(q.get("user_id"));
            case "matches_details":
                return matchesDetails(q.get("user_id"));
            default:
                return null;
        }
    }

    public List<JSONObject> suggestions() {
        return suggestions;
    }

    /** The request lines received, as a server's access log keeps them. */
    public List<String> requestLog() {
        return requestLog;
    }

    // ---- teams and matches, from the data file

    private JSONObject team(int id) throws JSONException {
        return data.getJSONArray("teams").getJSONObject(id - 1);
    }

    private JSONObject match(String id) throws JSONException {
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            if (String.valueOf(matches.getJSONObject(i).getInt("id")).equals(id)) {
                return matches.getJSONObject(i);
            }
        }
        return null;
    }

    private String teamMatch(JSONObject match) throws JSONException {
        return team(match.getInt("team1")).getString("name") + " vs " + team(match.getInt("team2")).getString("name");
    }

    private JSONArray schedule() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject m = matches.getJSONObject(i);
            JSONObject result = m.optJSONObject("result");
            String text = result == null ? "Yet to be played" : result.getString("Result");
            if (result != null && teamMatch(m).contains(text)) {
                text += " won";
            }
            out.put(new JSONObject().put("id", String.valueOf(m.getInt("id"))).put("day", m.getString("day"))
                    .put("date", m.getString("date")).put("match_number", m.getString("match_number"))
                    .put("time", m.getString("time")).put("team_match", teamMatch(m))
                    .put("venue", m.getString("venue")).put("result", text));
        }
        return out;
    }

    private JSONArray players(int teamId) throws JSONException {
        JSONObject team = team(teamId);
        JSONArray players = team.getJSONArray("players");
        JSONArray out = new JSONArray();
        for (int i = 0; i < players.length(); i++) {
            String id = String.valueOf(teamId * 10 + i + 1);
            out.put(new JSONObject().put("id", id).put("team_id", String.valueOf(teamId))
                    .put("name", players.getJSONObject(i).getString("name"))
                    .put("image_name", "http://cricket-service.example/asiacup/images/" + id + ".png")
                    .put("country", team.getString("name")).put("role", players.getJSONObject(i).getString("role"))
                    .put("category", ""));
        }
        return out;
    }

    /** Two points a win and one a tie or no result; ranked by points, then net run rate. */
    private JSONArray pointTable() throws JSONException {
        JSONArray teams = data.getJSONArray("teams");
        int[][] counts = new int[teams.length() + 1][5]; // played, won, lost, tied, no result
        double[][] runs = new double[teams.length() + 1][4]; // runs for, balls faced, runs against, balls bowled
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject m = matches.getJSONObject(i);
            JSONObject result = m.optJSONObject("result");
            if (result == null) {
                continue;
            }
            int[] side = {m.getInt("team1"), m.getInt("team2")};
            for (int s = 0; s < 2; s++) {
                int[] c = counts[side[s]];
                String winner = result.getString("Result");
                c[0]++;
                c[winner.equals(team(side[s]).getString("name")) ? 1
                        : winner.equals(team(side[1 - s]).getString("name")) ? 2 : winner.equals("Tie") ? 3 : 4]++;
                runs[side[s]][0] += result.getJSONArray("runs").getInt(s);
                runs[side[s]][1] += result.getJSONArray("balls").getInt(s);
                runs[side[s]][2] += result.getJSONArray("runs").getInt(1 - s);
                runs[side[s]][3] += result.getJSONArray("balls").getInt(1 - s);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int t = 1; t <= teams.length(); t++) {
            int[] c = counts[t];
            double[] r = runs[t];
            double runRate = (r[1] == 0 ? 0 : r[0] * 6 / r[1]) - (r[3] == 0 ? 0 : r[2] * 6 / r[3]);
            rows.add(new JSONObject().put("team_name", team(t).getString("name")).put("matches_played", c[0])
                    .put("matches_win", c[1]).put("matches_lose", c[2]).put("matches_tie", c[3])
                    .put("no_result", c[4]).put("total_points", 2 * c[1] + c[3] + c[4])
                    .put("run_rate", String.format(Locale.ROOT, "%+.3f", runRate)).put("nrr", runRate));
        }
        rows.sort((a, b) -> a.optInt("total_points") != b.optInt("total_points")
                ? b.optInt("total_points") - a.optInt("total_points")
                : Double.compare(b.optDouble("nrr"), a.optDouble("nrr")));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            row.remove("nrr");
            out.put(row.put("rank", out.length() + 1));
        }
        return out;
    }

    // ---- users

    private JSONObject user(String key, String value) throws JSONException {
        for (JSONObject u : users) {
            if (u.getString(key).equalsIgnoreCase(String.valueOf(value))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject register(Map<String, String> q) throws JSONException {
        if (user("email", q.get("email")) != null) {
            return new JSONObject().put("message", "Email already exists!");
        }
        JSONObject u = new JSONObject().put("user_id", String.valueOf(users.size() + 1));
        for (String key : new String[]{"fullname", "email", "phone", "address", "password"}) {
            u.put(key, String.valueOf(q.get(key)));
        }
        users.add(u);
        return new JSONObject().put("user_id", u.getString("user_id")).put("message", "Registered successfully");
    }

    private JSONObject login(String email, String password) throws JSONException {
        JSONObject u = user("email", email);
        if (u == null || !u.getString("password").equals(password)) {
            return new JSONObject().put("message", "Wrong email or password");
        }
        return new JSONObject().put("user_id", u.getString("user_id")).put("message", "Logged in successfully");
    }

    // ---- predictions and points

    private JSONObject loadPrediction(String matchId, String userId) throws JSONException {
        JSONObject m = match(matchId);
        JSONObject out = new JSONObject().put("team1Name", team(m.getInt("team1")).getString("name"))
                .put("team2Name", team(m.getInt("team2")).getString("name"))
                .put("team1", players(m.getInt("team1"))).put("team2", players(m.getInt("team2")));
        return out.putOpt("prediction", predictions.get(userId + "/" + matchId));
    }

    private JSONObject savePrediction(Map<String, String> q) throws JSONException {
        String key = q.get("user_id") + "/" + q.get("match_id");
        JSONObject old = predictions.get(key);
        JSONObject p = new JSONObject().put("id", old == null ? String.valueOf(predictions.size() + 1) : old.getString("id"))
                .put("user_id", q.get("user_id")).put("match_id", q.get("match_id"));
        for (String pick : PICKS) {
            p.put(pick, String.valueOf(q.get(pick)));
        }
        predictions.put(key, p);
        return new JSONObject().put("message", "Your prediction has been saved");
    }

    /** Points of one prediction: POINTS_PER_PICK for each pick that matches the played match's result. */
    private int points(JSONObject prediction) throws JSONException {
        JSONObject result = match(prediction.getString("match_id")).optJSONObject("result");
        int points = 0;
        for (String pick : PICKS) {
            if (result != null && result.optString(pick).equals(prediction.getString(pick))) {
                points += POINTS_PER_PICK;
            }
        }
        return points;
    }

    private int totalPoints(String userId) throws JSONException {
        int total = 0;
        for (JSONObject p : predictions.values()) {
            if (p.getString("user_id").equals(userId)) {
                total += points(p);
            }
        }
        return total;
    }

    private JSONObject leaderBoard(String userId) throws JSONException {
        List<JSONObject> board = new ArrayList<>();
        for (JSONObject u : users) {
            board.add(new JSONObject().put("user_id", u.getString("user_id")).put("name", u.getString("fullname"))
                    .put("total_points", totalPoints(u.getString("user_id"))));
        }
        board.sort((a, b) -> b.optInt("total_points") - a.optInt("total_points"));
        JSONArray top20 = new JSONArray();
        JSONArray userDetail = new JSONArray();
        for (int i = 0; i < board.size(); i++) {
            JSONObject row = board.get(i).put("rank", i + 1);
            if (i < 20) {
                top20.put(row);
            }
            if (row.getString("user_id").equals(userId)) {
                userDetail.put(row);
            }
        }
        return new JSONObject().put("top20", top20).put("user_detail", userDetail);
    }

    private JSONArray matchesDetails(String userId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject m = matches.getJSONObject(i);
            JSONObject p = predictions.get(userId + "/" + m.getInt("id"));
            if (p != null) {
                out.put(new JSONObject().put("match_number", m.getString("match_number"))
                        .put("team_match", teamMatch(m)).put("points", points(p)));
            }
        }
        return out;
    }
}
