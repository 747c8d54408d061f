/*
 * Stand-in for the club's REST server, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the paths of the app's rest/ApiService (all but user/contact_us, which nothing
 * calls) from seed.json beside this file. All state lives in memory for the life of the process;
 * uploaded photos go to a folder of the server's, served under /images/ with the seed's images.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=rsvpserver.ClubServer -Dexec.classpathScope=test
 * (port 8085, or the port given as the first argument).
 */
package rsvpserver;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

public class ClubServer {
    static final int DEFAULT_PORT = 8085;
    static final int PHOTOS_PER_PAGE = 3;

    private final HttpServer http;
    private final Path uploads;
    private final List<JsonObject> members = new ArrayList<>();
    private final List<JsonObject> meals = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> rsvps = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> likes = new ArrayList<>();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new LinkedHashMap<>();
    private String imagePath;
    /** Paths that answer HTTP 500 instead of their reply, so that tests can reach the app's error branches. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** While set, each request waits for it to count down, so that tests can act before a reply arrives. */
    public volatile CountDownLatch gate;

    public static ClubServer start(int port) throws IOException {
        ClubServer server = new ClubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ClubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Club server on http://127.0.0.1:" + server.getPort() + "/");
    }

    private ClubServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = ClubServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        addAll(members, seed, "members");
        addAll(meals, seed, "meals");
        addAll(events, seed, "events");
        addAll(rsvps, seed, "rsvps");
        addAll(comments, seed, "comments");
        addAll(likes, seed, "likes");
        uploads = Files.createTempDirectory("club-uploads");

        routes.put("/user/login", this::login);
        routes.put("/user/forgot_password", this::forgotPassword);
        routes.put("/user/update_password", this::updatePassword);
        routes.put("/user/get_member_list", this::memberList);
        routes.put("/user/get_member_profile", this::memberProfile);
        routes.put("/user/update_member", this::updateMember);
        routes.put("/event/get_event_list", this::eventList);
        routes.put("/event/event_details", this::eventDetails);
        routes.put("/Event/getEventImages", this::eventImages);
        routes.put("/Event/comment_list_by_event", this::commentList);
        routes.put("/event/comment_add_by_event_id", this::addComment);
        routes.put("/User/saveUserLike", this::saveLike);
        routes.put("/RSVP/get_meal_list_by_event", this::mealList);
        routes.put("/RSVP/rsvp_details", this::rsvpDetails);
        routes.put("/RSVP/edit_rsvp", this::editRsvp);
        routes.put("/Event/attending_event_list", this::attendingEvents);
        routes.put("/RSVP/get_notification", this::notifications);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static void addAll(List<JsonObject> list, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        imagePath = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (gate != null) {
                gate.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            if (path.startsWith("/images/")) {
                serveImage(exchange, path.substring("/images/".length()));
                return;
            }
            if (failing.contains(path)) {
                send(exchange, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            if (path.equals("/user/uploadImage")) {
                reply = uploadImage(Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (routes.containsKey(path)) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                reply = routes.get(path).apply(text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject());
            } else {
                send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        Path uploaded = uploads.resolve(name).normalize();
        byte[] data = null;
        if (uploaded.startsWith(uploads) && Files.isRegularFile(uploaded)) {
            data = Files.readAllBytes(uploaded);
        } else if (name.matches("[A-Za-z0-9_.-]+")) {
            try (InputStream in = ClubServer.class.getResourceAsStream("images/" + name)) {
                data = in == null ? null : readAll(in);
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- replies

    private static JsonObject ok(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", 1);
        reply.addProperty("responseText", text);
        return reply;
    }

    private static JsonObject ok(String text, JsonElement data) {
        JsonObject reply = ok(text);
        reply.add("responseData", data);
        return reply;
    }

    private static JsonObject fail(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", 0);
        reply.addProperty("responseText", text);
        return reply;
    }

    // ---- look-ups

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        String value = str(o, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (num(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    private JsonObject memberByEmail(String email) {
        for (JsonObject m : members) {
            if (str(m, "email").equalsIgnoreCase(email.trim())) {
                return m;
            }
        }
        return null;
    }

    /** The RSVP or like of the member for the event in list, or null. */
    private static JsonObject find(List<JsonObject> list, int memberId, int eventId) {
        for (JsonObject o : list) {
            if (num(o, "member_id") == memberId && num(o, "event_id") == eventId) {
                return o;
            }
        }
        return null;
    }

    private String mealName(int mealId) {
        JsonObject meal = byId(meals, mealId);
        return meal == null ? "" : str(meal, "meal_name");
    }

    private static Calendar eventDay(JsonObject event) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, num(event, "days_from_today"));
        return day;
    }

    private static void addDates(JsonObject target, JsonObject event) {
        Calendar day = eventDay(event);
        target.addProperty("event_date", new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.UK).format(day.getTime()));
        target.addProperty("event_date_new", new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(day.getTime()));
    }

    private int likeCount(int eventId) {
        int count = 0;
        for (JsonObject like : likes) {
            if (num(like, "event_id") == eventId) {
                count++;
            }
        }
        return count;
    }

    // ---- members

    private JsonObject login(JsonObject body) {
        JsonObject member = memberByEmail(str(body, "email_id"));
        if (member == null) {
            return fail("No member is registered with this e-mail");
        }
        if (!str(member, "password").equals(str(body, "password"))) {
            return fail("Wrong password");
        }
        member.addProperty("device_type", str(body, "device_type"));
        member.addProperty("device_token", str(body, "device_token"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(member, "id"));
        return ok("Login successful", data);
    }

    private JsonObject forgotPassword(JsonObject body) {
        JsonObject member = memberByEmail(str(body, "email_id"));
        if (member == null) {
            return fail("No member is registered with this e-mail");
        }
        return ok("Instructions to reset your password have been sent to " + str(member, "email"));
    }

    private JsonObject updatePassword(JsonObject body) {
        JsonObject member = byId(members, num(body, "member_id"));
        if (member == null || !str(member, "password").equals(str(body, "old_password"))) {
            return fail("Old password is incorrect");
        }
        member.addProperty("password", str(body, "new_password"));
        return ok("Your password has been changed");
    }

    private JsonObject memberList(JsonObject body) {
        String search = str(body, "search_key").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject m : members) {
            String name = (str(m, "user_fname") + " " + str(m, "user_lname")).toLowerCase(Locale.ROOT);
            if (name.contains(search)) {
                JsonObject row = new JsonObject();
                row.addProperty("member_id", str(m, "id"));
                for (String key : new String[]{"user_fname", "user_lname", "member_pic"}) {
                    row.addProperty(key, str(m, key));
                }
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return fail("No member found");
        }
        JsonObject reply = ok("Members", list);
        reply.addProperty("member_profile_pic_path", imagePath);
        return reply;
    }

    private JsonObject memberProfile(JsonObject body) {
        JsonObject member = byId(members, num(body, "member_id"));
        if (member == null) {
            return fail("Member not found");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"user_fname", "user_lname", "occupation_title", "telephone", "mobile", "address_1",
                "address_2", "address_3", "member_dob", "anniversary_date", "spouse_name", "spouse_dob", "spouse_email",
                "spouse_contact", "member_pic", "spouse_pic"}) {
            data.addProperty(key, str(member, key));
        }
        data.addProperty("user_email_id", str(member, "email"));
        data.add("children_list", member.getAsJsonArray("children"));
        JsonObject reply = ok("Member profile", data);
        reply.addProperty("member_profile_pic_path", imagePath);
        return reply;
    }

    private JsonObject updateMember(JsonObject body) {
        JsonObject member = byId(members, num(body, "member_id"));
        if (member == null) {
            return fail("Member not found");
        }
        JsonObject basic = body.getAsJsonObject("basic_data");
        member.addProperty("user_fname", str(basic, "first_name"));
        member.addProperty("user_lname", str(basic, "last_name"));
        member.addProperty("email", str(basic, "email_id"));
        JsonObject profile = body.getAsJsonObject("profile_data");
        for (String key : profile.keySet()) {
            member.addProperty(key, str(profile, key));
        }
        JsonArray children = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("children_data")) {
            JsonObject child = new JsonObject();
            child.addProperty("child_name", str(e.getAsJsonObject(), "child_name"));
            child.addProperty("child_dob", str(e.getAsJsonObject(), "dob"));
            children.add(child);
        }
        member.add("children", children);
        return ok("Your profile has been updated");
    }

    private JsonObject uploadImage(Map<String, Multipart.Part> parts) {
        Multipart.Part id = parts.get("member_id");
        JsonObject member = id == null ? null : byId(members, Integer.parseInt(id.text().trim()));
        if (member == null) {
            return fail("Member not found");
        }
        for (String[] field : new String[][]{{"member_image", "member_pic"}, {"spouse_image", "spouse_pic"}}) {
            Multipart.Part image = parts.get(field[0]);
            if (image != null && image.filename != null) {
                String name = "member" + str(member, "id") + "_" + field[1] + "_" + System.nanoTime() + "_"
                        + image.filename.replaceAll("[^A-Za-z0-9_.-]", "_");
                try {
                    Files.write(uploads.resolve(name), image.data);
                } catch (IOException e) {
                    return fail("The image could not be saved");
                }
                member.addProperty(field[1], name);
            }
        }
        return ok("Your photos have been updated");
    }

    // ---- events

    private JsonObject eventList(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(event, "id"));
            row.addProperty("event_title", str(event, "event_title"));
            row.addProperty("event_description", str(event, "event_description"));
            row.addProperty("cover_img", str(event, "cover_img"));
            row.addProperty("like_count", String.valueOf(likeCount(num(event, "id"))));
            addDates(row, event);
            list.add(row);
        }
        JsonObject reply = ok("Events", list);
        reply.addProperty("img_path", imagePath);
        return reply;
    }

    private JsonObject eventDetails(JsonObject body) {
        JsonObject event = byId(events, num(body, "event_id"));
        if (event == null) {
            return fail("Event not found");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"event_title", "event_description", "cover_img"}) {
            data.addProperty(key, str(event, key));
        }
        addDates(data, event);
        JsonArray ids = new JsonArray();
        JsonArray thumbs = new JsonArray();
        for (JsonElement e : event.getAsJsonArray("videos")) {
            ids.add(str(e.getAsJsonObject(), "id"));
            thumbs.add(imagePath + str(e.getAsJsonObject(), "thumb"));
        }
        data.add("event_videos_ids", ids);
        data.add("event_video_thumb_img", thumbs);
        JsonObject reply = ok("Event details", data);
        reply.addProperty("img_path", imagePath);
        return reply;
    }

    private JsonObject eventImages(JsonObject body) {
        JsonObject event = byId(events, num(body, "event_id"));
        if (event == null) {
            return fail("Event not found");
        }
        JsonArray photos = event.getAsJsonArray("photos");
        int first = num(body, "current_page") * PHOTOS_PER_PAGE;
        if (first < 0 || first >= photos.size()) {
            return fail("No more photos");
        }
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(first + PHOTOS_PER_PAGE, photos.size()); i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("img_name", photos.get(i).getAsString());
            page.add(photo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("img_path", imagePath);
        data.add("img_list", page);
        return ok("Event photos", data);
    }

    private JsonObject commentList(JsonObject body) {
        int eventId = num(body, "event_id");
        JsonArray list = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject member = byId(members, num(c, "member_id"));
            if (num(c, "event_id") == eventId && member != null) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"user_fname", "user_lname", "member_pic"}) {
                    row.addProperty(key, str(member, key));
                }
                row.addProperty("comment_date", str(c, "comment_date"));
                row.addProperty("comments", str(c, "comments"));
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return fail("No comments yet");
        }
        JsonObject reply = ok("Comments", list);
        reply.addProperty("member_profile_pic_path", imagePath);
        return reply;
    }

    private JsonObject addComment(JsonObject body) {
        if (byId(events, num(body, "event_id")) == null || byId(members, num(body, "member_id")) == null) {
            return fail("Event or member not found");
        }
        if (str(body, "comments").trim().isEmpty()) {
            return fail("The comment is empty");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("member_id", num(body, "member_id"));
        comment.addProperty("event_id", num(body, "event_id"));
        comment.addProperty("comment_date", new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(Calendar.getInstance().getTime()));
        comment.addProperty("comments", str(body, "comments").trim());
        comments.add(comment);
        return ok("Your comment has been added");
    }

    private JsonObject saveLike(JsonObject body) {
        int memberId = num(body, "member_id");
        int eventId = num(body, "event_id");
        if (byId(events, eventId) == null || byId(members, memberId) == null) {
            return fail("Event or member not found");
        }
        if (find(likes, memberId, eventId) != null) {
            return fail("You already like this event");
        }
        JsonObject like = new JsonObject();
        like.addProperty("member_id", memberId);
        like.addProperty("event_id", eventId);
        likes.add(like);
        JsonObject reply = ok("You like this event");
        reply.addProperty("like_count", likeCount(eventId));
        return reply;
    }

    // ---- RSVPs

    private JsonObject mealList(JsonObject body) {
        JsonObject event = byId(events, num(body, "event_id"));
        if (event == null || event.getAsJsonArray("meals").size() == 0) {
            return fail("No meals are offered for this event");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : event.getAsJsonArray("meals")) {
            JsonObject meal = new JsonObject();
            meal.addProperty("id", id.getAsString());
            meal.addProperty("meal_name", mealName(id.getAsInt()));
            list.add(meal);
        }
        return ok("Meals", list);
    }

    private JsonObject rsvpDetails(JsonObject body) {
        JsonObject event = byId(events, num(body, "event_id"));
        if (event == null) {
            return fail("Event not found");
        }
        JsonObject rsvp = find(rsvps, num(body, "member_id"), num(event, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("event_title", str(event, "event_title"));
        data.addProperty("event_banner", str(event, "banner_img"));
        addDates(data, event);
        JsonArray guests = new JsonArray();
        if (rsvp == null) {
            data.addProperty("attending", 0);
        } else {
            data.addProperty("attending", num(rsvp, "attending"));
            data.addProperty("member_meal_name", mealName(num(rsvp, "meal_id")));
            data.addProperty("member_meal_comments", str(rsvp, "member_meal_comments"));
            for (JsonElement e : rsvp.getAsJsonArray("guests")) {
                JsonObject guest = new JsonObject();
                guest.addProperty("guest_name", str(e.getAsJsonObject(), "guest_name"));
                guest.addProperty("guest_meal_name", mealName(num(e.getAsJsonObject(), "meal_id")));
                guests.add(guest);
            }
        }
        data.addProperty("have_guest", guests.size() > 0 ? 1 : 0);
        data.add("guests", guests);
        JsonObject reply = ok("RSVP details", data);
        reply.addProperty("event_img_path", imagePath);
        return reply;
    }

    private JsonObject editRsvp(JsonObject body) {
        int memberId = num(body, "member_id");
        int eventId = num(body, "event_id");
        if (byId(events, eventId) == null || byId(members, memberId) == null) {
            return fail("Event or member not found");
        }
        JsonObject rsvp = find(rsvps, memberId, eventId);
        if (rsvp == null) {
            rsvp = new JsonObject();
            rsvp.addProperty("member_id", memberId);
            rsvp.addProperty("event_id", eventId);
            rsvps.add(rsvp);
        }
        rsvp.addProperty("attending", num(body, "attending"));
        rsvp.addProperty("meal_id", num(body, "meal_id"));
        rsvp.addProperty("member_meal_comments", str(body, "member_meal_comments"));
        rsvp.add("guests", body.has("guests") ? body.getAsJsonArray("guests") : new JsonArray());
        return ok("Your RSVP has been saved");
    }

    private JsonObject attendingEvents(JsonObject body) {
        int memberId = num(body, "member_id");
        if (body.has("event_id")) {
            JsonObject event = byId(events, num(body, "event_id"));
            JsonObject rsvp = event == null ? null : find(rsvps, memberId, num(event, "id"));
            if (rsvp == null) {
                return fail("No RSVP for this event");
            }
            JsonObject data = new JsonObject();
            data.addProperty("event_title", str(event, "event_title"));
            data.addProperty("banner_img", str(event, "banner_img"));
            addDates(data, event);
            data.addProperty("attending", num(rsvp, "attending"));
            data.addProperty("meal_choice", mealName(num(rsvp, "meal_id")));
            List<String> guests = new ArrayList<>();
            for (JsonElement e : rsvp.getAsJsonArray("guests")) {
                guests.add(str(e.getAsJsonObject(), "guest_name") + " (" + mealName(num(e.getAsJsonObject(), "meal_id")) + ")");
            }
            data.addProperty("have_guest", guests.isEmpty() ? "No guests" : String.join(", ", guests));
            JsonObject reply = ok("RSVP", data);
            reply.addProperty("img_path", imagePath);
            return reply;
        }
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            JsonObject rsvp = find(rsvps, memberId, num(event, "id"));
            if (rsvp != null && num(rsvp, "attending") == 1) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(event, "id"));
                row.addProperty("event_title", str(event, "event_title"));
                row.addProperty("cover_img", str(event, "cover_img"));
                addDates(row, event);
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return fail("You are not attending any event");
        }
        JsonObject reply = ok("Events you attend", list);
        reply.addProperty("img_path", imagePath);
        return reply;
    }

    private JsonObject notifications(JsonObject body) {
        int memberId = num(body, "member_id");
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            JsonObject rsvp = find(rsvps, memberId, num(event, "id"));
            if (num(event, "days_from_today") >= 0 && rsvp != null && num(rsvp, "attending") == 1) {
                JsonObject row = new JsonObject();
                row.addProperty("event_title", str(event, "event_title"));
                addDates(row, event);
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return fail("No upcoming events");
        }
        return ok("Reminders", list);
    }
}
