/*
 * Part of the dealer server stand-in (see DealerServer): the in-memory data it serves, loaded from
 * the seed file, and the small JSON helpers the method handlers share.
 */
package com.dorlevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The seed's collections as Gson trees. Keys that start with "_" are the server's own bookkeeping
 * (a lead's favourite cars, a seller lead's buyer, ...) and never go out: {@link #pub} drops them.
 * The seed may write dates relative to the start, e.g. "today-2d 10:30" or "now-3h", so the
 * data stays current whenever the server runs.
 */
final class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("^(today|now)((?:[+-]\\d+[dhm])*)(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?$");
    private static final Pattern STEP = Pattern.compile("([+-]\\d+)([dhm])");

    private final Path seed;
    JsonObject root, dealer, fb;
    JsonArray otherDealers, users, makes, models, versions, cities, localities, leads, sellerLeads, stock, market,
            notifications, warrantyCases, rsaCases, rsaPackages, pendingActions, callLog, events;
    /** Uploaded photos by path under images/, served back on GET. */
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Password-reset OTP tokens by e-mail. */
    final Map<String, String> otps = new ConcurrentHashMap<>();

    Store(Path seed) throws IOException {
        this.seed = seed;
        load();
    }

    /** (Re)loads the seed, dropping every change, upload and OTP made since. */
    void load() throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveDates(root);
        dealer = root.getAsJsonObject("dealer");
        otherDealers = arr("otherDealers");
        users = arr("users");
        makes = arr("makes");
        models = arr("models");
        versions = arr("versions");
        cities = arr("cities");
        localities = arr("localities");
        leads = arr("leads");
        sellerLeads = arr("sellerLeads");
        stock = arr("stock");
        market = arr("marketStock");
        notifications = arr("notifications");
        warrantyCases = arr("warrantyCases");
        rsaCases = arr("rsaCases");
        rsaPackages = arr("rsaPackages");
        pendingActions = arr("pendingActions");
        callLog = arr("callLog");
        events = arr("events");
        if (!root.has("facebook")) {
            root.add("facebook", new JsonObject());
        }
        fb = root.getAsJsonObject("facebook");
        for (String key : new String[]{"pages", "photos", "posts"}) {
            if (!fb.has(key)) {
                fb.add(key, new JsonArray());
            }
        }
        images.clear();
        otps.clear();
    }

    private JsonArray arr(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /* ---------------------------------------------------------------- dates */

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static LocalDateTime parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return text.length() == 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text.trim(), TS);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    String resolved = relative(value.getAsString());
                    if (resolved != null) {
                        entry.setValue(new JsonPrimitive(resolved));
                    }
                } else {
                    resolveDates(value);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveDates(item);
            }
        }
    }

    /** "today+1d 11:00" / "now-2h" to "yyyy-MM-dd HH:mm:ss"; null when the text is no such date. */
    static String relative(String text) {
        Matcher m = RELATIVE.matcher(text);
        if (!m.matches()) {
            return null;
        }
        LocalDateTime time = m.group(1).equals("today") ? LocalDate.now().atStartOfDay() : LocalDateTime.now().withNano(0);
        Matcher step = STEP.matcher(m.group(2));
        while (step.find()) {
            long n = Long.parseLong(step.group(1));
            time = step.group(2).equals("d") ? time.plusDays(n) : step.group(2).equals("h") ? time.plusHours(n) : time.plusMinutes(n);
        }
        if (m.group(3) != null) {
            time = time.with(LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)),
                    m.group(5) == null ? 0 : Integer.parseInt(m.group(5))));
        }
        return time.format(TS);
    }

    /* ---------------------------------------------------------------- JSON helpers */

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(JsonObject o, String key) {
        try {
            return Long.parseLong(s(o, key).replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v.equals("true") || v.equals("1");
    }

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }

    static JsonObject ok(String message) {
        return status("T", message);
    }

    static JsonObject fail(String message) {
        return status("F", message);
    }

    /** A deep copy without the server's own "_" keys. */
    static JsonElement pub(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    copy.add(entry.getKey(), pub(entry.getValue()));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(pub(item));
            }
            return copy;
        }
        return e;
    }

    static List<JsonObject> list(JsonArray array, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && !value.isEmpty() && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray out = new JsonArray();
        for (String v : values) {
            out.add(v);
        }
        return out;
    }

    /** Page number counts from 1. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String rupees(long amount) {
        return NumberFormat.getIntegerInstance(new Locale("en", "IN")).format(amount);
    }

    /** The last ten digits of a phone number. */
    static String last10(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    JsonObject user(String id) {
        return find(users, "id", id);
    }

    JsonObject stockCar(String id) {
        return find(stock, "stockId", id);
    }

    JsonObject lead(String id) {
        return find(leads, "leadId", id);
    }

    /** Logs a call or event the app reported, with the time it arrived. */
    void log(String kind, Map<String, String> fields) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("time", now());
        for (Map.Entry<String, String> f : fields.entrySet()) {
            o.addProperty(f.getKey(), f.getValue());
        }
        synchronized (events) {
            events.add(o);
        }
    }
}
