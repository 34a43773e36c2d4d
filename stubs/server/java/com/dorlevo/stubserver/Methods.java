/*
 * Part of the dealer server stand-in (see DealerServer): one handler per server method the app
 * sends, keyed by the request's "method" field. Each answer is computed from the Store, and the
 * methods that change something change the Store.
 */
package com.dorlevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.dorlevo.stubserver.Store.b;
import static com.dorlevo.stubserver.Store.fail;
import static com.dorlevo.stubserver.Store.n;
import static com.dorlevo.stubserver.Store.now;
import static com.dorlevo.stubserver.Store.ok;
import static com.dorlevo.stubserver.Store.pub;
import static com.dorlevo.stubserver.Store.s;

/**
 * Answers the dealer app's server methods from the shared Store. answer() picks a handler by the
 * request's "method" field, and the handler reads the decoded fields, reads or changes the Store's
 * JSON objects and arrays in place, and returns a JSON object built with ok/fail and the with
 * helpers. Most handlers filter a Store array with predicates, then sort the result, cut it into
 * pages and reshape each row. Methods keeps no state between calls beyond the handler table, so
 * every change (statuses, favourites, photos, balances, the call log) lives in the Store.
 * DealerServer holds the Store's lock around answer(), so handlers change the Store without
 * locking it themselves.
 */
final class Methods {
    /**
     * Lead statuses that count as finished: open() tests against this set, so pending and
     * today's-work counts leave such leads out.
     */
    private static final Set<String> CLOSED = new LinkedHashSet<>(Arrays.asList("Closed", "Converted"));
    /**
     * Default page size for getLeads (its pageSize field may override it) and the fixed page size
     * of the lead finder.
     */
    private static final int LEAD_PAGE = 20;
    /** The lead lists, whose callers sign out on forceLogout "401" when the credentials sent are wrong. */
    private static final Set<String> LEAD_LISTS = Set.of("getLeads", "leadfinderlms", "getDealerDashboardDetail", "getDealerDashboardCount");

    /**
     * The one Store shared with DealerServer and Graph; every handler reads and writes it
     * directly.
     */
    private final Store st;
    /**
     * Method name to handler, filled once in the constructor and only read afterwards; names are
     * compared exactly, case included, so keys such as "udpateSellerLead" match only as written.
     */
    private final Map<String, Function<DealerServer.Req, JsonObject>> handlers = new HashMap<>();

    /**
     * Registers every handler. The short ones are lambdas that build their answer inline; the rest
     * are methods below.
     */
    Methods(Store store) {
        this.st = store;
        // sign in
        handlers.put("dealerLogin", this::dealerLogin);
        handlers.put("dealerforgotpass", this::forgotPassword);
        handlers.put("resetforgotpass", this::resetPassword);
        // leads
        handlers.put("getLeads", this::getLeads);
        handlers.put("leadfinderlms", this::leadFinder);
        handlers.put("getDealerDashboardDetail", this::dashboardDetail);
        handlers.put("getDealerDashboardCount", this::dashboardCount);
        handlers.put("getHistory", this::history);
        handlers.put("leadedit", this::leadEdit);
        handlers.put("addEditpreference", this::editPreference);
        handlers.put("addlead", this::addLead);
        handlers.put("addCustomerlead", this::assignCars);
        handlers.put("getBuyerSellerData", this::byMobile);
        handlers.put("getPerformance", this::performance);
        // stock
        handlers.put("getCommonStockList", this::stockList);
        handlers.put("stockdetails", this::stockDetails);
        handlers.put("cardetails", this::carDetails);
        handlers.put("updatepriceofcar", this::price);
        handlers.put("makeCarPremium", this::premium);
        handlers.put("removeStock", this::removeStock);
        handlers.put("addToStock", this::addToStock);
        handlers.put("renewStock", this::renewStock);
        handlers.put("uploadStockImage", this::uploadImage);
        handlers.put("saveImageOrder", this::imageOrder);
        handlers.put("shareStock", this::sharePdf);
        handlers.put("getD2dInventory", this::marketSearch);
        handlers.put("usedCarValuation", this::valuation);
        handlers.put("addEditStock", this::addEditStock);
        handlers.put("deleteStockImages", this::deleteImages);
        // seller leads
        handlers.put("getSellerBuyLeadDashboard", r -> with(ok(null), "balance", String.valueOf(n(st.dealer, "_sellerBalance"))));
        handlers.put("getSellerLeadsBuyList", this::sellerBuyList);
        handlers.put("buySellerLead", this::buySellerLead);
        handlers.put("getSellerLeadDetails", this::sellerLeadDetails);
        handlers.put("udpateSellerLead", this::updateSellerLead);
        handlers.put("getSellerLeads", this::sellerLeads);
        // dealer, masters, warranty, RSA
        handlers.put("getDealerInsuranceAvailability", this::availability);
        // The seed's pending actions are sent as finalData through pub.
        handlers.put("getDealerPendingAction", r -> with(ok(null), "finalData", pub(st.pendingActions)));
        handlers.put("warrantyDashboard", this::warranty);
        handlers.put("getRSAIssuedCases", this::rsaCases);
        handlers.put("getRSADashboard", this::rsaDashboard);
        handlers.put("renewRSA", this::renewRsa);
        // Certified cars are active stock cars with trustmarkCertified "1", 10 to a page, each
        // reshaped by warrantyCar with no extra pairs.
        handlers.put("getCertifiedCars", r -> paged(Store.list(st.stock, c -> "1".equals(s(c, "trustmarkCertified")) && "1".equals(s(c, "active"))),
                r.num("page", 1), 10, "totalRecords", c -> warrantyCar(c)));
        handlers.put("getIssuedWarranties", this::issuedWarranties);
        // Each with returns the object it was given, so the three calls nest and fill one reply
        // with makes, models and versions.
        handlers.put("all_make", r -> with(with(with(ok(null), "makeObjects", pub(st.makes)), "models", pub(st.models)), "versions", pub(st.versions)));
        handlers.put("all_model", r -> with(ok(null), "models", pub(st.models)));
        handlers.put("all_version", r -> with(ok(null), "versions", pub(st.versions)));
        handlers.put("city", r -> with(ok(null), "cityList", pub(st.cities)));
        handlers.put("dealerLocality", r -> with(ok(null), "localityList", pub(st.localities)));
        // reports the app sends: recorded, answered with "T"
        handlers.put("pushDealerRegistration", this::registerPush);
        handlers.put("logNotification", this::logNotification);
        handlers.put("eventTracking", this::eventTracking);
        // The report handlers keep the request's fields in the Store under a kind and answer ok
        // with the message; dealerFeedback first needs a non-empty feedback field.
        handlers.put("pushCallHistory", r -> logged(r, "callHistory", "Call recorded"));
        handlers.put("featureLog", r -> logged(r, "featureLog", "Feature use recorded"));
        handlers.put("dealerFeedback", r -> r.has("feedback") ? logged(r, "feedback", "Thank you for your feedback") : fail("Please write your feedback"));
        handlers.put("save_app_messages", this::saveMessages);
    }

    /**
     * Dispatches one request. The warranty dashboard POST (routed here by DealerServer) carries no
     * method, so evaluationData alone selects warrantyDashboard. An empty or unknown method gives
     * a fail object, which DealerServer sends with status 400 because it has an error key.
     */
    JsonElement answer(DealerServer.Req r) {
        String method = r.get("method");
        if (method.isEmpty() && r.has("evaluationData")) {
            method = "warrantyDashboard";
        }
        Function<DealerServer.Req, JsonObject> handler = handlers.get(method);
        if (handler == null) {
            return fail(method.isEmpty() ? "No method given" : "Unknown method: " + method);
        }
        // Only the four lead lists are checked against the dealer's current password; a mismatch
        // answers fail plus forceLogout "401" and the handler never runs. Requests without
        // username or normal_password pass this check.
        return LEAD_LISTS.contains(method) && wrongCredentials(r)
                ? with(fail("Your login has changed, please sign in again"), "forceLogout", "401") : handler.apply(r);
    }

    /* ---------------------------------------------------------------- helpers */

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    /**
     * Records the request's string fields under the given kind through Store.log, then answers ok
     * with the message.
     */
    private JsonObject logged(DealerServer.Req r, String kind, String message) {
        st.log(kind, r.f);
        return ok(message);
    }

    /** A call that names a dealer's user name must carry that dealer's current password. */
    private boolean wrongCredentials(DealerServer.Req r) {
        // True only when both username and normal_password are sent and either no dealer has that
        // mUsername or the password differs from its dealerPassword. For example, a known user
        // name with the right password gives false, while a user name that matches no dealer gives
        // true.
        JsonObject dealer = Store.find(dealers(), "mUsername", r.get("username"));
        return r.has("username") && r.has("normal_password")
                && (dealer == null || !r.get("normal_password").equals(s(dealer, "dealerPassword")));
    }

    /** The seed's dealer and the further dealerships. */
    private JsonArray dealers() {
        // A new array each call, but it holds the Store's own dealer objects, so a dealer found
        // through it can be changed in place.
        JsonArray all = new JsonArray();
        all.add(st.dealer);
        all.addAll(st.otherDealers);
        return all;
    }

    /** The dealer the request's credentials (user name) or else its ucdid name; the seed's dealer when neither does. */
    private JsonObject dealerOf(DealerServer.Req r) {
        // Tries the user name first, then the ucdid against UCdid, and falls back to the seed's
        // dealer, so a request that names no dealer acts for the seed's dealer.
        JsonObject dealer = Store.find(dealers(), "mUsername", r.get("username"));
        dealer = dealer != null ? dealer : Store.find(dealers(), "UCdid", r.get("ucdid"));
        return dealer != null ? dealer : st.dealer;
    }

    /** The request's dealer's rows: leads by "dealerID", cars by "_dealerId" (unset: the seed's dealer). */
    private Predicate<JsonObject> ofDealer(DealerServer.Req r, String key) {
        // The dealer id is looked up once per request. A row lacking the key is treated as the
        // seed dealer's, so with another dealer's credentials such rows are left out, and with
        // none they are kept.
        String id = s(dealerOf(r), "dealerId");
        return o -> id.equals(o.has(key) ? s(o, key) : s(st.dealer, "dealerId"));
    }

    private static boolean open(JsonObject lead) {
        return !CLOSED.contains(s(lead, "leadStatus"));
    }

    /**
     * A time Store.parseTime cannot read (it gives null) is never today.
     */
    private static boolean isToday(String time) {
        LocalDateTime t = Store.parseTime(time);
        return t != null && t.toLocalDate().equals(LocalDate.now());
    }

    /**
     * Strictly earlier than the limit; an unreadable time is never before anything.
     */
    private static boolean before(String time, LocalDateTime limit) {
        LocalDateTime t = Store.parseTime(time);
        return t != null && t.isBefore(limit);
    }

    /**
     * At or after the start (the start itself counts); an unreadable time never counts.
     */
    private static boolean since(String time, LocalDateTime start) {
        LocalDateTime t = Store.parseTime(time);
        return t != null && !t.isBefore(start);
    }

    /** A lead whose follow-up or reminder time has passed, still open. */
    private static boolean pending(JsonObject lead) {
        // Open and with either the follow-up or the reminder time already past; a lead with
        // neither time set is not pending.
        LocalDateTime now = LocalDateTime.now();
        return open(lead) && (before(s(lead, "followDate"), now) || before(s(lead, "reminderDate"), now));
    }

    /**
     * Open and with a follow-up, walk-in or reminder time falling on today's date.
     */
    private static boolean todaysWork(JsonObject lead) {
        return open(lead) && (isToday(s(lead, "followDate")) || isToday(s(lead, "walkinDate")) || isToday(s(lead, "reminderDate")));
    }

    /**
     * Splits on commas, trims each part and drops blank parts, so "a, ,b " gives [a, b] and an
     * empty text gives an empty list.
     */
    private static List<String> csv(String text) {
        List<String> out = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** True when the value is empty (no filter) or one of the comma separated values matches. */
    private static boolean anyOf(String wanted, String... actual) {
        // Compares each wanted value with each actual value, ignoring case: wanted "Hot,Warm" with
        // actual "warm" matches. Passing several actual values lets one filter match any of
        // several fields, such as a make id or a make name.
        if (wanted.isEmpty()) {
            return true;
        }
        for (String w : csv(wanted)) {
            for (String a : actual) {
                if (w.equalsIgnoreCase(a)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "a-b" ranges (comma separated; "a-" open); empty = no filter. */
    private static boolean inRanges(String ranges, long value) {
        // Each range is split on "-" keeping trailing empties, so "800000-" is open above,
        // "-300000" starts at 0 and a bare "500000" also runs open above. For "0-300000,800000-"
        // the value 900000 fails the first range and passes the second. A part that is not a
        // number throws NumberFormatException, which DealerServer answers with status 500.
        if (ranges.isEmpty()) {
            return true;
        }
        for (String range : csv(ranges)) {
            String[] ends = range.split("-", -1);
            long lo = ends[0].isEmpty() ? 0 : Long.parseLong(ends[0].trim());
            long hi = ends.length < 2 || ends[1].isEmpty() ? Long.MAX_VALUE : Long.parseLong(ends[1].trim());
            if (value >= lo && value <= hi) {
                return true;
            }
        }
        return false;
    }

    /** One 1-based page of the items, made rows by row, as "data", with the total under totalKey and hasNext. */
    private static JsonObject paged(List<JsonObject> all, int page, int size, String totalKey, Function<JsonObject, JsonElement> row) {
        // Store.page picks the slice and each item goes through row. hasNext is page times size
        // against the total: with 25 items and size 10, page 2 gives 20 < 25, true, and page 3
        // gives 30 < 25, false.
        JsonArray data = new JsonArray();
        Store.page(all, page, size).forEach(c -> data.add(row.apply(c)));
        JsonObject out = with(ok(null), "data", data);
        out.addProperty(totalKey, all.size());
        out.addProperty("hasNext", page * size < all.size());
        return out;
    }

    /** The array under key, made empty first if missing. */
    private static JsonArray arrayIn(JsonObject o, String key) {
        // A value under key that is not an array is replaced by an empty one; the array returned
        // is the one held by the object, so adding to it changes the object.
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** A typed registration number (spaces and case ignored; empty = no filter) found in regNo. */
    private static boolean regMatch(String wanted, String regNo) {
        // Spaces are removed and case lowered on both sides before a substring test, so "mh 12 ab"
        // finds "MH12AB1234"; an empty wanted value is contained in every text, which is why it
        // applies no filter.
        return regNo.replace(" ", "").toLowerCase().contains(wanted.replace(" ", "").toLowerCase());
    }

    /** The request's comment, if any, as the lead's latest and in its list and history entry. */
    private static void comment(DealerServer.Req r, JsonObject lead, JsonObject entry, String when) {
        // Sets the lead's latest comment, appends it to commentsArrayList with the given time, and
        // puts it in the history entry; a missing or empty comment changes nothing.
        if (r.has("comment")) {
            lead.addProperty("comments", r.get("comment"));
            arrayIn(lead, "commentsArrayList").add(obj("cmnts", r.get("comment"), "commentDate", when));
            entry.add("comment", obj("commentText", r.get("comment")));
        }
    }

    /**
     * The lead-list reply: only the page's leads go in, while totalRecords counts all the matches.
     */
    private static JsonObject listReply(List<JsonObject> all, List<JsonObject> page, int pageSize) {
        JsonObject out = ok(null);
        JsonArray leads = new JsonArray();
        page.forEach(leads::add);
        out.add("leads", leads);
        out.addProperty("pageSize", pageSize);
        out.addProperty("totalRecords", all.size());
        return out;
    }

    /* ---------------------------------------------------------------- sign in */

    private JsonObject dealerLogin(DealerServer.Req r) {
        // Signs in by a login token (matched to a user's _sfaToken) or by user name and password.
        JsonObject user;
        if (r.has("login_token")) {
            user = Store.find(st.users, "_sfaToken", r.get("login_token"));
        } else {
            user = null;
            // Every user is checked: the name may be the _username or the _email, ignoring case,
            // while the password must match exactly. When several users match, the last one in the
            // Store wins.
            for (JsonObject u : Store.list(st.users, u -> true)) {
                boolean name = r.get("username").equalsIgnoreCase(s(u, "_username")) || r.get("username").equalsIgnoreCase(s(u, "_email"));
                if (name && r.get("password").equals(s(u, "_password"))) {
                    user = u;
                }
            }
        }
        if (user == null) {
            return fail(r.has("login_token") ? "Your sign-in link has expired" : "Invalid username or password");
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "Welcome " + s(user, "name"));
        // The access code is "AC", the user's id, "-" and the absolute hash of device_id: user id
        // 7 with a device_id hashing to -123 gives "AC7-123". The same device always gets the same
        // code.
        out.addProperty("access_code", "AC" + s(user, "id") + "-" + Math.abs(r.get("device_id").hashCode()));
        out.add("user", pub(user));
        JsonArray dealers = new JsonArray();
        dealers.add(pub(st.dealer));
        // a user who works for several dealerships (a service executive) may switch to these
        if (user.has("_otherDealers")) {
            for (JsonElement id : user.getAsJsonArray("_otherDealers")) {
                JsonObject other = Store.find(st.otherDealers, "dealerId", id.getAsString());
                if (other != null) {
                    dealers.add(pub(other));
                }
            }
        }
        out.add("dealers", dealers);
        out.addProperty("serviceExecutiveLogin", b(user, "_serviceExecutive"));
        // The user's id is sent only for a token sign-in; a password sign-in always sends 0.
        out.addProperty("sfaUserId", r.has("login_token") ? (int) n(user, "id") : 0);
        // The budget steps the requirement screens offer (key: rupees, value: label).
        JsonArray budgets = new JsonArray();
        // Fixed budget steps, each sent as {key: rupees, value: label}.
        String[][] steps = {{"100000", "1 Lakh"}, {"200000", "2 Lakh"}, {"300000", "3 Lakh"}, {"400000", "4 Lakh"},
                {"500000", "5 Lakh"}, {"600000", "6 Lakh"}, {"700000", "7 Lakh"}, {"800000", "8 Lakh"},
                {"1000000", "10 Lakh"}, {"1500000", "15 Lakh"}, {"2000000", "20 Lakh"}, {"3000000", "30 Lakh"}};
        for (String[] step : steps) {
            budgets.add(obj("key", step[0], "value", step[1]));
        }
        out.add("budgetList", budgets);
        return out;
    }

    /**
     * Makes a six-digit code from the hash of the e-mail and the current nanoTime: 100000 plus the
     * hash taken modulo 900000, normally 100000 to 999999. An unknown e-mail fails before a code
     * is made.
     */
    private JsonObject forgotPassword(DealerServer.Req r) {
        JsonObject user = Store.find(st.users, "_email", r.get("email"));
        if (user == null) {
            return fail("No account with this e-mail");
        }
        String otp = String.valueOf(100000 + (Math.abs((r.get("email") + System.nanoTime()).hashCode()) % 900000));
        // Kept by the e-mail as sent; a second request replaces the earlier code, and
        // DealerServer.sentOtp reads it back for the tests.
        st.otps.put(r.get("email"), otp);
        // The OTP itself goes to the user's mobile; the app gets only its SHA-1 (hex), which it
        // compares with the SHA-1 of the code typed in (SendOTPActivity.compareSHAToken).
        return with(with(ok("OTP sent to your mobile"), "otpToken", sha1(otp)), "mobileNumber", s(user, "mobile"));
    }

    /**
     * SHA-1 of the UTF-8 bytes as lower-case hex, two digits per byte, 40 characters; the & 0xFF
     * keeps negative bytes from printing as sign-extended values.
     */
    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares the token with the plain stored OTP, not its hash. A failed check or a new password
     * under four characters leaves the OTP in place, so the user may try again.
     */
    private JsonObject resetPassword(DealerServer.Req r) {
        JsonObject user = Store.find(st.users, "_email", r.get("email"));
        if (user == null || !r.get("token").equals(st.otps.get(r.get("email")))) {
            return fail("The OTP is not valid");
        }
        if (r.get("new_password").length() < 4) {
            return fail("The password is too short");
        }
        user.addProperty("_password", r.get("new_password"));
        // The code is dropped once used, so the same OTP cannot reset the password twice.
        st.otps.remove(r.get("email"));
        return ok("Your password has been changed, please sign in");
    }

    /* ---------------------------------------------------------------- leads */

    /** A lead as the app reads it: favourite cars as carsList, interestCount their number. */
    private JsonObject leadOut(JsonObject lead) {
        // The lead's fields through pub, plus one carsList row per favourite stock id; ids with no
        // stock car are skipped, so interestCount counts only cars still found.
        JsonObject out = pub(lead).getAsJsonObject();
        JsonArray cars = new JsonArray();
        for (JsonElement id : favourites(lead)) {
            JsonObject car = st.stockCar(id.getAsString());
            if (car == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("carID", s(car, "selralixId"));
            c.addProperty("car_id", s(car, "selralixId"));
            c.addProperty("makename", s(car, "makeName"));
            c.addProperty("makeId", n(car, "_makeId"));
            c.addProperty("model", s(car, "modelName"));
            c.addProperty("modelName", s(car, "modelName"));
            c.addProperty("version", s(car, "versionName"));
            c.addProperty("parentModel", s(car, "parentModelName"));
            c.addProperty("parentModelVersion", s(car, "modelVersion"));
            c.addProperty("color", s(car, "color"));
            c.addProperty("km", s(car, "kms"));
            c.addProperty("year", s(car, "modelYear"));
            c.addProperty("fuelType", s(car, "fuelType"));
            c.addProperty("transmission", s(car, "transmission"));
            c.addProperty("regNo", s(car, "registrationNumber"));
            c.addProperty("owner", s(car, "owner"));
            // The sort price as a string; leadCount counts every lead in the Store whose
            // favourites hold this car, whatever its dealer.
            c.addProperty("price", String.valueOf(n(car, "priceSort")));
            c.addProperty("leadCount", leadsOfCar(car).size());
            c.addProperty("offerCount", n(car, "offerCount"));
            c.addProperty("website", s(car, "stockUrl"));
            c.addProperty("imageIcon", s(car, "imageIcon"));
            c.add("images", car.get("imageArray"));
            // A car that is not active is reported as sold.
            c.addProperty("sold", !"1".equals(s(car, "active")));
            c.addProperty("booked", "1".equals(s(car, "booked")));
            c.addProperty("verified", "1".equals(s(car, "trustmarkCertified")));
            // Only the car the lead has chosen (its car_id equals the listing id) can show
            // offered, and only when an offer amount is recorded; disable_unassign likewise needs
            // that car and a closed lead.
            c.addProperty("offered", s(lead, "car_id").equals(s(car, "selralixId")) && !s(lead, "offerAmount").isEmpty());
            c.addProperty("disable_unassign", s(lead, "car_id").equals(s(car, "selralixId")) && !open(lead));
            cars.add(c);
        }
        out.add("carsList", cars);
        out.addProperty("interestCount", cars.size());
        return out;
    }

    /**
     * Creates an empty _favourites array on the lead when it has none, so even reading adds the
     * key.
     */
    private static JsonArray favourites(JsonObject lead) {
        return arrayIn(lead, "_favourites");
    }

    /**
     * Leads whose favourites hold the car's stockId element; the comparison is JsonArray.contains
     * on that element.
     */
    private List<JsonObject> leadsOfCar(JsonObject car) {
        return Store.list(st.leads, l -> favourites(l).contains(car.get("stockId")));
    }

    private List<JsonObject> out(List<JsonObject> leads) {
        List<JsonObject> out = new ArrayList<>();
        leads.forEach(l -> out.add(leadOut(l)));
        return out;
    }

    /**
     * Three modes: pending leads of one car, one lead by token or id, or the dealer's leads
     * changed since a time, in pages.
     */
    private JsonObject getLeads(DealerServer.Req r) {
        // Only leads that favour the car named by selralix_id and are pending; an unknown car
        // gives an empty list, not a failure.
        if (r.has("pendingleads")) {
            JsonObject car = carOf(r.get("selralix_id"));
            List<JsonObject> leads = car == null ? new ArrayList<>() : Store.list(st.leads, l -> favourites(l).contains(car.get("stockId")) && pending(l));
            JsonArray list = new JsonArray();
            out(leads).forEach(list::add);
            return with(ok(null), "tipsLeadDetailModels", list);
        }
        // A token is tried before lead_id; the single lead goes back in the same list shape as a
        // page of one.
        if (r.has("token") || r.has("lead_id")) {
            JsonObject lead = r.has("token") ? Store.find(st.leads, "_token", r.get("token")) : st.lead(r.get("lead_id"));
            if (lead == null) {
                return fail("This lead is no longer available");
            }
            List<JsonObject> one = out(List.of(lead));
            return listReply(one, one, LEAD_PAGE);
        }
        String changeTime = r.get("changetime");
        int size = r.num("pageSize", LEAD_PAGE);
        // The changetime filter compares text, so it keeps leads whose changeTime sorts at or
        // after it and holds only while both use the same time format; an empty changetime keeps
        // them all.
        List<JsonObject> all = Store.list(st.leads, ofDealer(r, "dealerID").and(l -> changeTime.isEmpty() || s(l, "changeTime").compareTo(changeTime) >= 0));
        // Ordered by changeTime text, then leadId, so pages keep a fixed order between requests.
        all.sort(Comparator.comparing((JsonObject l) -> s(l, "changeTime")).thenComparing(l -> n(l, "leadId")));
        return listReply(all, out(Store.page(all, r.num("pageNumber", 1), size)), size);
    }

    /** Lead finder: filters {status, source, verified "1" call / "2" OTP, date {date_id 1 created / 2 updated, from_date, to_date}}, sorting 1 last updated / 2 recently created, search on name, number, model. */
    private JsonObject leadFinder(DealerServer.Req r) {
        // The filters arrive as JSON text; the search text is matched in lower case against name,
        // number, make and model joined by spaces.
        JsonObject filters = r.has("filters") ? JsonParser.parseString(r.get("filters")).getAsJsonObject() : new JsonObject();
        String search = r.get("search").toLowerCase();
        // verified "1" keeps call-verified leads, "2" OTP-verified ones, and "1,2" either; an
        // empty verified value keeps all.
        Predicate<JsonObject> keep = ofDealer(r, "dealerID").and(l -> anyOf(s(filters, "status"), s(l, "leadStatus"))
                && anyOf(s(filters, "source"), s(l, "source"))
                && (s(filters, "verified").isEmpty() || (csv(s(filters, "verified")).contains("1") && b(l, "verified"))
                || (csv(s(filters, "verified")).contains("2") && b(l, "otpVerified")))
                && (search.isEmpty() || (s(l, "name") + " " + s(l, "number") + " " + s(l, "makename") + " " + s(l, "model")).toLowerCase().contains(search)));
        if (filters.has("date")) {
            // The date filter is read with s() and parsed again as JSON; date_id "2" filters on
            // changeTime, any other value on createdDate.
            JsonObject date = JsonParser.parseString(s(filters, "date")).getAsJsonObject();
            String field = "2".equals(s(date, "date_id")) ? "changeTime" : "createdDate";
            LocalDateTime from = Store.parseTime(s(date, "from_date"));
            LocalDateTime to = Store.parseTime(s(date, "to_date"));
            // from is inclusive; the upper limit is one day past to_date, so times on to_date
            // itself up to that limit pass. A missing or unreadable bound does not filter.
            keep = keep.and(l -> (from == null || since(s(l, field), from)) && (to == null || before(s(l, field), to.plusDays(1))));
        }
        List<JsonObject> all = Store.list(st.leads, keep);
        // sorting "2" orders by createdDate, anything else by changeTime, both as text and newest
        // first.
        String sortKey = "2".equals(r.get("sorting")) ? "createdDate" : "changeTime";
        all.sort(Comparator.comparing((JsonObject l) -> s(l, sortKey)).reversed());
        return listReply(all, out(Store.page(all, r.num("pageNumber", 1), LEAD_PAGE)), LEAD_PAGE);
    }

    /**
     * The dashboard tile names, lowercased, choose the filter; two spellings are accepted for
     * pending, today's work and all leads, and an unknown name fails.
     */
    private JsonObject dashboardDetail(DealerServer.Req r) {
        String kind = r.get("leaddetail").toLowerCase();
        Predicate<JsonObject> keep;
        switch (kind) {
            case "converted": keep = l -> "Converted".equals(s(l, "leadStatus")); break;
            case "walkindone": keep = l -> "Walk-in Done".equals(s(l, "leadStatus")); break;
            case "pending": case "leadpending": keep = Methods::pending; break;
            case "todaywork": case "todayswork": keep = Methods::todaysWork; break;
            case "totallead": case "all": keep = l -> true; break;
            default: return fail("Unknown lead detail: " + kind);
        }
        List<JsonObject> all = Store.list(st.leads, keep.and(ofDealer(r, "dealerID")));
        // The whole list comes back as one page; the page size is the count, but at least 1 when
        // nothing matches.
        return listReply(all, out(all), Math.max(all.size(), 1));
    }

    /**
     * Counts are sent as strings. Only total_lead_received is limited to this month (created on or
     * after the 1st at midnight); the other counts cover all the dealer's leads.
     */
    private JsonObject dashboardCount(DealerServer.Req r) {
        JsonObject out = ok(null);
        List<JsonObject> leads = Store.list(st.leads, ofDealer(r, "dealerID"));
        // the month's leads, as the dashboard's "<Month> Leads Summary" and the Lead Finder it opens count them
        LocalDateTime month = LocalDate.now().withDayOfMonth(1).atStartOfDay();
        out.addProperty("total_lead_received", String.valueOf(leads.stream().filter(l -> since(s(l, "createdDate"), month)).count()));
        out.addProperty("converted_lead", String.valueOf(leads.stream().filter(l -> "Converted".equals(s(l, "leadStatus"))).count()));
        out.addProperty("walk_in_done", String.valueOf(leads.stream().filter(l -> "Walk-in Done".equals(s(l, "leadStatus"))).count()));
        out.addProperty("lead_pending", String.valueOf(leads.stream().filter(Methods::pending).count()));
        out.addProperty("today_work_lead", String.valueOf(leads.stream().filter(Methods::todaysWork).count()));
        return out;
    }

    /**
     * Sends the lead's history array, or an empty one when it has none.
     */
    private JsonObject history(DealerServer.Req r) {
        JsonObject lead = st.lead(r.get("lead_id"));
        if (lead == null) {
            return fail("No such lead");
        }
        return with(ok(null), "history", lead.has("history") ? lead.get("history") : new JsonArray());
    }

    /**
     * lead_id is tried first; failing that, a mobile finds the leads whose number matches it once
     * both pass through Store.last10, and the last such lead in the Store is taken.
     */
    private JsonObject leadFor(DealerServer.Req r) {
        JsonObject lead = st.lead(r.get("lead_id"));
        if (lead == null && r.has("mobile")) {
            for (JsonObject l : Store.list(st.leads, l -> Store.last10(s(l, "number")).equals(Store.last10(r.get("mobile"))))) {
                lead = l;
            }
        }
        return lead;
    }

    private static void addHistory(JsonObject lead, JsonObject entry) {
        arrayIn(lead, "history").add(entry);
    }

    /**
     * Pairs of key and value; a null or empty value leaves its key out, and an odd last key is
     * ignored. obj("a", "1", "b", "") gives {"a": "1"}. Handlers rely on this: unsent request
     * fields do not appear in history entries.
     */
    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null && !keyValues[i + 1].isEmpty()) {
                o.addProperty(keyValues[i], keyValues[i + 1]);
            }
        }
        return o;
    }

    /** LMS updates, edits, calls and shares on a buyer lead; each adds a history entry. */
    private JsonObject leadEdit(DealerServer.Req r) {
        // Applies whatever the request sends to a buyer lead and records a history entry only when
        // something besides the time went in.
        JsonObject lead = leadFor(r);
        if (lead == null) {
            return fail("No such lead");
        }
        // offline_datetime, when sent, dates the history entry and comment; changeTime is still
        // set to now() at the end.
        String when = r.has("offline_datetime") ? r.get("offline_datetime") : now();
        JsonObject entry = obj("datetime", when);
        // The status is set before the walk-in check, so lead_status "Walk-in Scheduled" together
        // with walked_in in one call ends as "Walk-in Done".
        if (r.has("lead_status")) {
            lead.addProperty("leadStatus", r.get("lead_status"));
        }
        if (r.has("walked_in") && "Walk-in Scheduled".equals(s(lead, "leadStatus"))) {
            lead.addProperty("leadStatus", "Walk-in Done");
        }
        // Request field to lead field; only fields that are sent and non-empty are copied.
        String[][] copies = {{"next_follow", "followDate"}, {"walkinDate", "walkinDate"}, {"rating", "rating"},
                {"offer_amount", "offerAmount"}, {"booking_amount", "bookingAmount"}, {"sale_amount", "saleAmount"},
                {"lead_alternate_mobile_number", "alternateMobileNumber"}, {"name", "name"}, {"email", "emailID"}, {"car_id", "car_id"}};
        for (String[] c : copies) {
            if (r.has(c[0])) {
                lead.addProperty(c[1], r.get(c[0]));
            }
        }
        // A next follow-up also becomes the reminder time, so pending() and todaysWork() see it
        // through either field.
        if (r.has("next_follow")) {
            lead.addProperty("reminderDate", r.get("next_follow"));
        }
        // An unknown locality id is still stored, with an empty locality name.
        if (r.has("locality_id")) {
            JsonObject loc = Store.find(st.localities, "localityId", r.get("locality_id"));
            lead.addProperty("location", r.get("locality_id"));
            lead.addProperty("localityName", loc == null ? "" : s(loc, "localityName"));
        }
        // The status entry holds the status after this call's changes; amounts not sent are left
        // out by obj.
        if (r.has("lead_status") || r.has("offer_amount") || r.has("booking_amount") || r.has("sale_amount")) {
            entry.add("status", obj("status", s(lead, "leadStatus"), "offer_amount", r.get("offer_amount"),
                    "booking_amount", r.get("booking_amount"), "sale_amount", r.get("sale_amount")));
        }
        // A customer offer on a known car raises the car's offerCount and changeTime, so the next
        // stock sync sees it.
        if ("Customer Offer".equals(r.get("lead_status")) && carOf(r.get("car_id")) != null) {
            JsonObject car = carOf(r.get("car_id"));
            car.addProperty("offerCount", n(car, "offerCount") + 1);
            car.addProperty("changeTime", now());
        }
        if (r.has("feedback")) {
            entry.addProperty("feedback", r.get("feedback"));
        }
        comment(r, lead, entry, when);
        // A call goes both into the history entry and into the Store's call log, which period()
        // counts for the performance screen; call_time, when sent, replaces the entry time in the
        // log.
        if (r.has("call_duration") || r.has("call_type")) {
            entry.add("call", obj("duration", r.get("call_duration"), "type", r.get("call_type")));
            st.callLog.add(obj("mobile", s(lead, "number"), "call_time", r.has("call_time") ? r.get("call_time") : when,
                    "duration", r.get("call_duration"), "userId", s(lead, "_userId"), "leadId", s(lead, "leadId")));
        }
        if (r.has("shared_item")) {
            entry.add("share", obj("sharedItem", r.get("shared_item"), "sharedBy", r.get("shared_by")));
        }
        // The entry always holds datetime, so size 1 means nothing was recorded and no history
        // entry is added.
        if (entry.size() > 1) {
            addHistory(lead, entry);
        }
        lead.addProperty("changeTime", now());
        return ok("Lead updated");
    }

    /**
     * Changes the lead's preferences object, starting a new one if the lead has none or holds a
     * non-object there.
     */
    private JsonObject editPreference(DealerServer.Req r) {
        JsonObject lead = leadFor(r);
        if (lead == null) {
            return fail("No such lead");
        }
        JsonObject pref = lead.has("preferences") && lead.get("preferences").isJsonObject() ? lead.getAsJsonObject("preferences") : new JsonObject();
        if (r.has("budget")) {
            // The budget text goes through a throwaway object so Store.n turns it into a number;
            // the raw text is also kept on the lead.
            pref.addProperty("budget", n(obj("b", r.get("budget")), "b"));
            lead.addProperty("budget", r.get("budget"));
        }
        // containsKey, not has, so a field sent empty clears the preference to ""; budget, by
        // contrast, is ignored when empty.
        if (r.f.containsKey("fuel_type")) {
            pref.addProperty("fuelType", r.get("fuel_type"));
        }
        if (r.f.containsKey("transmission")) {
            pref.addProperty("transmission", r.get("transmission"));
        }
        String[][] lists = {{"makeIds", "make"}, {"modelIds", "model"}, {"body_type", "bodyType"}};
        for (String[] l : lists) {
            if (r.f.containsKey(l[0])) {
                JsonArray values = new JsonArray();
                for (String v : csv(r.get(l[0]))) {
                    if (l[1].equals("bodyType")) {
                        values.add(v);
                    } else {
                        // Make and model ids must be whole numbers; a non-number throws
                        // NumberFormatException and DealerServer answers 500. Body types stay
                        // text.
                        values.add(Integer.parseInt(v));
                    }
                }
                pref.add(l[1], values);
            }
        }
        lead.add("preferences", pref);
        lead.addProperty("changeTime", now());
        return ok("Requirements saved");
    }

    /**
     * A mobile whose last10 has fewer than 10 characters is rejected.
     */
    private JsonObject addLead(DealerServer.Req r) {
        if (!r.has("mobile") || Store.last10(r.get("mobile")).length() < 10) {
            return fail("Please give a valid mobile number");
        }
        // A number already on a lead returns ok at the first match with that lead's id, and no
        // lead is added.
        for (JsonObject l : Store.list(st.leads, l -> Store.last10(s(l, "number")).equals(Store.last10(r.get("mobile"))))) {
            return ok("A lead with this number already exists (" + s(l, "leadId") + ")");
        }
        // The new id is one past the largest leadId: leads 3 and 7 give 8, and no leads give 1.
        long id = 0;
        for (JsonObject l : Store.list(st.leads, l -> true)) {
            id = Math.max(id, n(l, "leadId"));
        }
        String time = r.has("offline_datetime") ? r.get("offline_datetime") : now();
        JsonObject dealer = dealerOf(r);
        // Empty name or e-mail values are left out by obj. The token "tk" plus the id lets
        // getLeads find the lead by token.
        JsonObject lead = obj("leadId", String.valueOf(id + 1), "name", r.get("name"), "number", Store.last10(r.get("mobile")),
                "emailID", r.get("email"), "type", "Buyer", "source", r.has("lead_source") ? r.get("lead_source") : "NL",
                "leadStatus", "New", "rating", "Warm", "dealerID", s(dealer, "dealerId"),
                "dealershipName", s(dealer, "organization"), "createdDate", time, "leadCreatedDate", time,
                "originalDateTime", time, "changeTime", now(), "_token", "tk" + (id + 1), "_userId", "");
        lead.addProperty("assignedDealer", true);
        lead.addProperty("verified", false);
        lead.add("_favourites", new JsonArray());
        JsonArray hist = new JsonArray();
        // The first history entry records the "New" status at the creation time, so period() can
        // count it.
        hist.add(with(obj("datetime", time), "status", obj("status", "New")));
        lead.add("history", hist);
        st.leads.add(lead);
        return ok("Lead added");
    }

    /** Favourite (assign) or, with favourite "0", unassign cars by stock or listing id. */
    private JsonObject assignCars(DealerServer.Req r) {
        // Takes carid, or car_id when carid is absent, as a comma list of stock or listing ids.
        JsonObject lead = leadFor(r);
        if (lead == null) {
            return fail("No such lead");
        }
        List<String> ids = csv(r.has("carid") ? r.get("carid") : r.get("car_id"));
        if (ids.isEmpty()) {
            return fail("No car chosen");
        }
        // Any favourite value other than "0", including none, adds.
        boolean add = !"0".equals(r.get("favourite"));
        JsonArray fav = favourites(lead);
        for (String id : ids) {
            JsonObject car = carOf(id);
            if (car == null) {
                // An unknown id stops the loop with a failure, but the cars before it in the list
                // have already been changed.
                return fail("No such car: " + id);
            }
            if (add && !fav.contains(car.get("stockId"))) {
                fav.add(car.get("stockId"));
            } else if (!add) {
                fav.remove(car.get("stockId"));
            }
            car.addProperty("changeTime", now());
        }
        lead.addProperty("changeTime", now());
        return ok(add ? ids.size() + " car(s) added to the lead's favourites" : "Car removed from the lead's favourites");
    }

    /**
     * Buyer leads are searched before seller leads and the first match wins; an empty mobile
     * matches nothing. Buyer leads are reshaped by leadOut, seller leads only by pub.
     */
    private JsonObject byMobile(DealerServer.Req r) {
        String mobile = Store.last10(r.get("mobile"));
        for (JsonArray source : List.of(st.leads, st.sellerLeads)) {
            for (JsonObject l : Store.list(source, l -> !mobile.isEmpty() && Store.last10(s(l, "number")).equals(mobile))) {
                return with(ok(null), "model", source == st.leads ? leadOut(l) : pub(l));
            }
        }
        return fail("No lead with this number");
    }

    /** Counts of one period; tele_id picks the user (leads and calls carry "_userId"/"userId"). */
    private JsonObject period(LocalDateTime start, String userId, boolean calls) {
        List<JsonObject> leads = Store.list(st.leads, l -> userId.isEmpty() || userId.equals(s(l, "_userId")));
        int walkIns = 0, conversions = 0;
        for (JsonObject lead : leads) {
            // A set of the statuses reached in the period, so a lead counts once for a walk-in or
            // a conversion however many entries repeat that status.
            Set<String> reached = new TreeSet<>();
            for (JsonElement h : lead.has("history") ? lead.getAsJsonArray("history") : new JsonArray()) {
                JsonObject entry = h.getAsJsonObject();
                if (since(s(entry, "datetime"), start) && entry.has("status")) {
                    reached.add(s(entry.getAsJsonObject("status"), "status"));
                }
            }
            walkIns += reached.contains("Walk-in Done") ? 1 : 0;
            conversions += reached.contains("Converted") ? 1 : 0;
        }
        JsonObject out = ok(null);
        // Only pending leads whose follow-up falls on or after start: a lead overdue since before
        // the period is not counted in it.
        out.addProperty("lead_pending", Store.list(st.leads, l -> leads.contains(l) && pending(l) && since(s(l, "followDate"), start)).size());
        // Some counts are sent as numbers and some as strings, as the keys are written here.
        out.addProperty("unique_lead_update_count", String.valueOf(Store.list(st.leads, l -> leads.contains(l) && since(s(l, "changeTime"), start)).size()));
        out.addProperty("walk_in_done", walkIns);
        out.addProperty("converted_lead", String.valueOf(conversions));
        if (calls) {
            // Calls logged since start, for the user when one is named; a call with a duration
            // above 0 counts as connected.
            List<JsonObject> made = Store.list(st.callLog, c -> since(s(c, "call_time"), start) && (userId.isEmpty() || userId.equals(s(c, "userId"))));
            long seconds = 0;
            int connected = 0;
            for (JsonObject c : made) {
                seconds += n(c, "duration");
                connected += n(c, "duration") > 0 ? 1 : 0;
            }
            out.addProperty("total_calls", String.valueOf(made.size()));
            // Total seconds as hh:mm:ss: 3725 seconds gives 01:02:05.
            out.addProperty("total_talk_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            out.addProperty("connected_calls", String.valueOf(connected));
        }
        return out;
    }

    /**
     * An unknown tele_id fails; an empty one reports all users.
     */
    private JsonObject performance(DealerServer.Req r) {
        String userId = r.get("tele_id");
        if (!userId.isEmpty() && st.user(userId) == null) {
            return fail("No such user");
        }
        LocalDateTime today = LocalDate.now().atStartOfDay();
        JsonObject out = ok(null);
        out.add("today", period(today, userId, true));
        // The week is today plus the six days before, seven days in all; the month starts on the
        // 1st at midnight. Only today's counts include calls.
        out.add("week", period(today.minusDays(6), userId, false));
        out.add("month", period(today.withDayOfMonth(1), userId, false));
        JsonArray users = new JsonArray();
        for (JsonObject u : Store.list(st.users, u -> true)) {
            users.add(obj("id", s(u, "id"), "name", s(u, "name")));
        }
        out.add("user", users);
        return out;
    }

    /* ---------------------------------------------------------------- stock */

    /** A stock car by its stock id or its listing (selralix) id. */
    private JsonObject carOf(String id) {
        // The stock id is tried first, then the listing (selralix) id.
        JsonObject car = st.stockCar(id);
        return car != null ? car : Store.find(st.stock, "selralixId", id);
    }

    /**
     * A stock car as the list shows it: the price as rupees text, the number of leads favouring
     * it, and model plus version joined by a space.
     */
    private JsonObject stockRow(JsonObject car) {
        JsonObject row = pub(car).getAsJsonObject();
        row.addProperty("stockPrice", Store.rupees(n(car, "priceSort")));
        row.addProperty("totalLeads", leadsOfCar(car).size());
        row.addProperty("modelVersion", s(car, "modelName") + " " + s(car, "versionName"));
        return row;
    }

    /**
     * Wrong credentials fail here with "Invalid login" and no forceLogout, unlike the lead lists
     * in answer().
     */
    private JsonObject stockList(DealerServer.Req r) {
        if (wrongCredentials(r)) {
            return fail("Invalid login");
        }
        String changeTime = r.get("changetime");
        int rpp = r.num("rpp", 100);
        // the stock sync writes the hour unpadded ("yyyy-MM-dd H:mm:ss"), so the times are compared as times, not as text
        LocalDateTime since = changeTime.isEmpty() ? null : LocalDateTime.parse(changeTime.trim(), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss"));
        Predicate<JsonObject> mine = ofDealer(r, "_dealerId");
        // Cars changed at or after the time are kept; a car whose changeTime cannot be read is
        // also kept, since before() gives false for it.
        List<JsonObject> all = Store.list(st.stock, mine.and(c -> since == null || !before(s(c, "changeTime"), since)));
        // Ordered by the numeric stockId so paging is stable.
        all.sort(Comparator.comparing(c -> n(c, "stockId")));
        JsonArray rows = new JsonArray();
        Store.page(all, r.num("pageNumber", 1), rpp).forEach(c -> rows.add(stockRow(c)));
        JsonObject out = ok(null);
        out.add("stocks", rows);
        out.add("renewData", obj("renewLimit", s(st.dealer, "_renewLimit"), "daysGapBetweenRenew", s(st.dealer, "_daysGapBetweenRenew")));
        out.addProperty("website", s(st.dealer, "_website"));
        // The filter lists come from all the dealer's active cars, not only the page being sent.
        out.add("inspectedFilters", filters(Store.list(st.stock, mine.and(c -> "1".equals(s(c, "active")))), "_makeId", "makeName", "modelName",
                "priceSort", "kmSort", "modelYear", "owner", "fuelType", "qcStatus", null, null));
        return out;
    }

    /** StocksModel.Filters computed from the listed items (keys name their fields; null = leave out). */
    private static JsonObject filters(List<JsonObject> items, String makeId, String make, String model, String price, String km,
                                      String year, String owner, String fuel, String status, String packages, String city) {
        // Makes and models are keyed by name in sorted maps, so each name appears once and in
        // order; a later item with the same name replaces its makeid.
        Map<String, JsonObject> makes = new java.util.TreeMap<>(), models = new java.util.TreeMap<>();
        Set<String> years = new TreeSet<>(), owners = new TreeSet<>(), fuels = new TreeSet<>(), statuses = new TreeSet<>(),
                packs = new TreeSet<>(), cities = new TreeSet<>();
        for (JsonObject i : items) {
            JsonObject m = new JsonObject();
            m.addProperty("make", s(i, make));
            m.addProperty("makeid", n(i, makeId));
            makes.put(s(i, make), m);
            JsonObject md = new JsonObject();
            md.addProperty("model", s(i, model));
            md.addProperty("makeid", n(i, makeId));
            models.put(s(i, model), md);
            // The one-letter tag picks the set a field's value goes into; a null field name or an
            // empty value adds nothing.
            for (String[] f : new String[][]{{year, "y"}, {owner, "o"}, {fuel, "f"}, {status, "s"}, {packages, "p"}, {city, "c"}}) {
                if (f[0] != null && !s(i, f[0]).isEmpty()) {
                    (f[1].equals("y") ? years : f[1].equals("o") ? owners : f[1].equals("f") ? fuels : f[1].equals("s") ? statuses
                            : f[1].equals("p") ? packs : cities).add(s(i, f[0]));
                }
            }
        }
        JsonObject out = new JsonObject();
        JsonArray ma = new JsonArray(), mo = new JsonArray();
        makes.values().forEach(ma::add);
        models.values().forEach(mo::add);
        out.add("make", ma);
        out.add("model", mo);
        // make and model lists are always sent; the other lists only when their field name is not
        // null.
        if (price != null) {
            out.add("price", ranges(items, price, new long[]{0, 300000, 500000, 800000, 1500000}, "Lakh", 100000));
        }
        if (km != null) {
            out.add("km", ranges(items, km, new long[]{0, 20000, 50000, 80000, 120000}, "km", 1));
        }
        if (city != null) out.add("city", Store.strings(cities));
        if (year != null) out.add("year", Store.strings(years));
        if (owner != null) out.add("owner", Store.strings(owners));
        if (fuel != null) out.add("fuelType", Store.strings(fuels));
        if (status != null) out.add("status", Store.strings(statuses));
        if (packages != null) out.add("packages", Store.strings(packs));
        return out;
    }

    /** KeyValueModel ranges {key "lo-hi", value label} holding at least one item. */
    private static JsonArray ranges(List<JsonObject> items, String field, long[] bounds, String unit, long divisor) {
        // Each bound starts a range ending one below the next bound, the last open above. With the
        // price bounds, an item at 450000 falls in 300000 to 499999, sent as key "300000-499999",
        // label "3 - 5 Lakh"; the last range is key "1500000-", label "Above 15 Lakh". Ranges with
        // no item are left out.
        JsonArray out = new JsonArray();
        for (int i = 0; i < bounds.length; i++) {
            long lo = bounds[i], hi = i + 1 < bounds.length ? bounds[i + 1] - 1 : Long.MAX_VALUE;
            if (items.stream().noneMatch(o -> n(o, field) >= lo && n(o, field) <= hi)) {
                continue;
            }
            String label = hi == Long.MAX_VALUE ? "Above " + lo / divisor + " " + unit : lo / divisor + " - " + (hi + 1) / divisor + " " + unit;
            out.add(obj("key", lo + "-" + (hi == Long.MAX_VALUE ? "" : String.valueOf(hi)), "value", label));
        }
        return out;
    }

    /** The car's "_detail" object (the seed's extra stock details), made empty first if missing. */
    private static JsonObject detail(JsonObject car) {
        // Creates and stores an empty _detail when missing, so later additions land on the car.
        if (!car.has("_detail")) {
            car.add("_detail", new JsonObject());
        }
        return car.getAsJsonObject("_detail");
    }

    /**
     * Builds the stock detail screen: fixed fields, the seed's extra details, photos with their
     * review status, interested leads and tips.
     */
    private JsonObject stockDetails(DealerServer.Req r) {
        JsonObject car = carOf(r.get("car_id"));
        if (car == null) {
            return fail("No such car in your stock");
        }
        JsonObject d = detail(car);
        JsonObject out = ok(null);
        String[][] copies = {{"stockId", "stockId"}, {"selralixId", "selralixId"}, {"make", "makeName"}, {"model", "modelName"},
                {"parentModelName", "parentModelName"}, {"version", "versionName"}, {"modelYear", "modelYear"},
                {"kms", "kms"}, {"fuelType", "fuelType"}, {"transmission", "transmission"}, {"colorValue", "color"},
                {"registrationNumber", "registrationNumber"}, {"ownerNumber", "owner"}, {"certificationStatus", "certificationStatus"},
                {"qc_status", "qcStatus"}};
        for (String[] c : copies) {
            out.addProperty(c[0], s(car, c[1]));
        }
        // the detail screen reads the posting date as "yyyy-MM-dd"
        String created = s(car, "createdDate");
        out.addProperty("createdDate", created.length() >= 10 ? created.substring(0, 10) : created);
        out.addProperty("makeid", n(car, "_makeId"));
        out.addProperty("editPrice", String.valueOf(n(car, "priceSort")));
        out.addProperty("editKm", String.valueOf(n(car, "kmSort")));
        // "0": the app may open the edit form; a car under inspection may not be edited
        out.addProperty("editable", b(car, "_underInspection") ? "1" : "0");
        // Detail keys starting with "_" stay hidden. The others are copied after the fixed fields,
        // so a detail key of the same name replaces it, and the insurance fields below replace any
        // copied ones.
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        // the app reads the insurance expiry as a month number ("insuranceMonth") and its year ("year")
        String expiry = s(d, "insuranceMonth");
        // The stored expiry is a four-digit year, optionally with "-MM": month "04" is sent as
        // "4", and a year alone sends the year with an empty month.
        out.addProperty("insuranceMonth", expiry.matches("\\d{4}-\\d{2}") ? String.valueOf(Integer.parseInt(expiry.substring(5))) : "");
        out.addProperty("year", expiry.matches("\\d{4}(-\\d{2})?") ? expiry.substring(0, 4) : "");
        JsonArray images = new JsonArray();
        int flagged = 0, rejected = 0;
        JsonObject review = d.has("_imageReview") ? d.getAsJsonObject("_imageReview") : new JsonObject();
        for (JsonElement url : car.getAsJsonArray("imageArray")) {
            String name = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
            // Photos are matched to review entries by file name, the text after the last "/"; a
            // photo with no entry is approved with no reasons.
            JsonObject img = obj("imageUrl", url.getAsString(), "status", review.has(name) ? s(review.getAsJsonObject(name), "status") : "approved");
            img.add("reason", review.has(name) ? review.getAsJsonObject(name).get("reason") : new JsonArray());
            flagged += "flagged".equals(s(img, "status")) ? 1 : 0;
            rejected += "rejected".equals(s(img, "status")) ? 1 : 0;
            images.add(img);
        }
        out.add("arrayImages", images);
        JsonArray leads = new JsonArray();
        List<JsonObject> carLeads = leadsOfCar(car);
        out(carLeads).forEach(leads::add);
        out.add("leadsModel", leads);
        int pendingLeads = (int) carLeads.stream().filter(Methods::pending).count();
        List<String> tips = new ArrayList<>();
        // Tips come from the counts: waiting buyers, fewer than five photos, photos that failed
        // review, and a car that is not featured.
        if (pendingLeads > 0) tips.add(pendingLeads + " interested buyer(s) are waiting for your call");
        if (images.size() < 5) tips.add("Add at least 5 photos: cars with more photos get more buyers");
        if (flagged + rejected > 0) tips.add("Replace the " + (flagged + rejected) + " photo(s) that failed review");
        if (n(car, "isFeatured") == 0) tips.add("Feature this car to show it at the top of searches");
        JsonObject tipData = new JsonObject();
        tipData.addProperty("pendingLeadCount", pendingLeads);
        tipData.addProperty("flaggedImgCount", flagged);
        tipData.addProperty("rejImgCount", rejected);
        JsonObject stockTips = new JsonObject();
        stockTips.add("tips", Store.strings(tips));
        stockTips.add("data", tipData);
        out.add("stockTips", stockTips);
        return out;
    }

    /**
     * Unknown ids are skipped and carId echoes the id as sent; the call fails only when no id
     * matched a car.
     */
    private JsonObject carDetails(DealerServer.Req r) {
        JsonArray list = new JsonArray();
        for (String id : csv(r.get("car_ids"))) {
            JsonObject car = carOf(id);
            if (car == null) {
                continue;
            }
            JsonObject d = detail(car);
            JsonObject c = obj("carId", id, "max_offer", s(car, "_maxOffer"), "orp", s(car, "_orp"));
            c.add("overview", obj("regplace", s(d, "registrationPlace"), "owner", s(car, "owner"), "insurance", s(d, "insurance"),
                    "expiryDate", s(d, "insuranceMonth")));
            c.add("features", car.has("_features") ? car.get("_features") : new JsonArray());
            list.add(c);
        }
        return list.size() == 0 ? fail("No such car") : with(ok(null), "carDetail", list);
    }

    /**
     * Gives null for an unknown car, and also for an inactive one when mustBeActive is set.
     */
    private JsonObject activeCar(DealerServer.Req r, boolean mustBeActive) {
        JsonObject car = carOf(r.get("car_id"));
        return car == null || (mustBeActive && !"1".equals(s(car, "active"))) ? null : car;
    }

    /**
     * The unknown-car check comes before the price check; the price must be at least 10000.
     */
    private JsonObject price(DealerServer.Req r) {
        JsonObject car = activeCar(r, true);
        long price = n(obj("p", r.get("price")), "p");
        if (car == null) {
            return fail("This car is not in your stock");
        }
        if (price < 10000) {
            return fail("Please enter a valid price");
        }
        car.addProperty("priceSort", price);
        car.addProperty("changeTime", now());
        return ok("Price updated to Rs. " + Store.rupees(price));
    }

    /**
     * featured takes precedence over classified when both are sent. The limit counts active cars
     * with the flag across the whole stock, whatever their dealer, against the seed dealer's
     * _availability limit, and is checked only when adding to a car that lacks the flag; removing
     * is always allowed.
     */
    private JsonObject premium(DealerServer.Req r) {
        JsonObject car = activeCar(r, true);
        if (car == null) {
            return fail("This car is not in your stock");
        }
        boolean add = "add".equals(r.get("type"));
        String feature = r.f.containsKey("featured") ? "featured" : r.f.containsKey("classified") ? "classified" : null;
        if (feature == null) {
            return fail("No feature named");
        }
        String key = feature.equals("featured") ? "isFeatured" : "isClassified";
        String limitKey = feature.equals("featured") ? "featuredLimit" : "classifiedLimit";
        long used = Store.list(st.stock, c -> n(c, key) == 1 && "1".equals(s(c, "active"))).size();
        if (add && n(car, key) == 0 && used >= n(st.dealer.getAsJsonObject("_availability"), limitKey)) {
            return fail("You have used all your " + feature + " listings");
        }
        car.addProperty(key, add ? 1 : 0);
        car.addProperty("changeTime", now());
        return ok("Car " + (add ? "marked " : "no longer ") + feature);
    }

    /**
     * activeCar with false so an inactive car gets its own message instead of "not in your stock".
     */
    private JsonObject removeStock(DealerServer.Req r) {
        JsonObject car = activeCar(r, false);
        if (car == null) {
            return fail("This car is not in your stock");
        }
        if (!"1".equals(s(car, "active"))) {
            return fail("This car is already removed from stock");
        }
        car.addProperty("active", "0");
        car.addProperty("_soldPrice", r.get("sold_price"));
        car.addProperty("_removeReason", r.get("reason_id"));
        // Removal clears the featured flag but leaves isClassified as it was.
        car.addProperty("isFeatured", 0);
        car.addProperty("changeTime", now());
        return ok("Car removed from stock");
    }

    private JsonObject addToStock(DealerServer.Req r) {
        JsonObject car = activeCar(r, false);
        if (car == null || "1".equals(s(car, "active"))) {
            return fail(car == null ? "No such car" : "This car is already in stock");
        }
        car.addProperty("active", "1");
        // The sold price is dropped, but _removeReason stays on the car.
        car.remove("_soldPrice");
        car.addProperty("changeTime", now());
        return ok("Car added back to stock");
    }

    private JsonObject renewStock(DealerServer.Req r) {
        JsonObject car = activeCar(r, true);
        if (car == null) {
            return fail("This car is not in your stock");
        }
        // Renewal needs stockRenewAvailable set to 1; it then switches to done, and createdDate
        // restarts from now.
        if (n(car, "stockRenewAvailable") != 1) {
            return fail("This car cannot be renewed yet");
        }
        car.addProperty("stockRenewAvailable", 0);
        car.addProperty("stockRenewDone", 1);
        car.addProperty("createdDate", now());
        car.addProperty("changeTime", now());
        return ok("Listing renewed");
    }

    private JsonObject uploadImage(DealerServer.Req r) {
        JsonObject car = activeCar(r, false);
        byte[] image = r.files.get("image");
        if (car == null || image == null || image.length == 0) {
            return fail(car == null ? "No such car" : "No image received");
        }
        JsonArray urls = car.getAsJsonArray("imageArray");
        // The file name adds nanoTime modulo one million to the stock id so repeated uploads get
        // distinct paths; the URL is built on the base the app called, and DealerServer serves it
        // under files/.
        String path = "stock/" + s(car, "stockId") + "/" + s(car, "stockId") + "_" + (System.nanoTime() % 1000000) + ".jpg";
        st.images.put(path, image);
        String url = r.base + "files/" + path;
        urls.add(url);
        // The first photo of a car with no icon becomes the icon.
        if (s(car, "imageIcon").isEmpty()) {
            car.addProperty("imageIcon", url);
        }
        car.addProperty("changeTime", now());
        JsonObject out = obj("imageUrl", url, "status", "pending");
        out.add("reason", new JsonArray());
        return out;
    }

    /**
     * Each name in image_order is matched by a URL ending in "/name" or equal to it. With photos
     * a, b, c and the order "c.jpg,a.jpg", the result is c, a, b, since unnamed photos keep their
     * old order at the end. setImages then makes the first photo the icon.
     */
    private JsonObject imageOrder(DealerServer.Req r) {
        JsonObject car = activeCar(r, false);
        if (car == null) {
            return fail("No such car");
        }
        List<JsonElement> old = new ArrayList<>();
        car.getAsJsonArray("imageArray").forEach(old::add);
        JsonArray ordered = new JsonArray();
        for (String name : csv(r.get("image_order"))) {
            for (JsonElement url : new ArrayList<>(old)) {
                if (url.getAsString().endsWith("/" + name) || url.getAsString().equals(name)) {
                    ordered.add(url);
                    old.remove(url);
                }
            }
        }
        old.forEach(ordered::add);
        setImages(car, ordered);
        return ok("Photo order saved");
    }

    /**
     * The icon always follows the first photo, or becomes "" when none are left.
     */
    private static void setImages(JsonObject car, JsonArray urls) {
        car.add("imageArray", urls);
        car.addProperty("imageIcon", urls.size() > 0 ? urls.get(0).getAsString() : "");
        car.addProperty("changeTime", now());
    }

    /** Drops the photos named by image_urls (comma separated) from the car. */
    private JsonObject deleteImages(DealerServer.Req r) {
        // image_urls must give full URLs exactly as stored; the bytes stay in the Store's images,
        // only the car's list changes.
        JsonObject car = activeCar(r, false);
        if (car == null) {
            return fail("No such car");
        }
        List<String> gone = csv(r.get("image_urls"));
        JsonArray kept = new JsonArray();
        car.getAsJsonArray("imageArray").forEach(u -> {
            if (!gone.contains(u.getAsString())) {
                kept.add(u);
            }
        });
        int removed = car.getAsJsonArray("imageArray").size() - kept.size();
        setImages(car, kept);
        return ok(removed + " photo(s) deleted");
    }

    /**
     * Adds a stock car (model_id needed) or edits the one car_id names; add_to_stock="1" puts a removed
     * car back. Fields the request leaves out stay as they are.
     */
    private JsonObject addEditStock(DealerServer.Req r) {
        // With car_id the car must exist; without it a model_id must name a model. A model, when
        // found, is applied to an edited car too.
        JsonObject car = r.has("car_id") ? carOf(r.get("car_id")) : null, model = Store.find(st.models, "modelid", r.get("model_id"));
        long price = n(obj("p", r.get("price")), "p");
        if (r.has("car_id") ? car == null : model == null) {
            return fail(car == null && r.has("car_id") ? "This car is not in your stock" : "Please pick the car's make and model");
        }
        // The price is required for a new car and checked on an edit only when sent; the minimum
        // here is 20000.
        if ((car == null || r.has("price")) && price < 20000) {
            return fail("Please enter a valid price");
        }
        // && binds before ||: this fails when the year is needed but is not four digits, or when a
        // new car has no km.
        if ((car == null || r.has("year")) && !r.get("year").matches("\\d{4}") || car == null && !r.has("km")) {
            return fail("Please give the year of make and the km driven");
        }
        if (car == null) {
            // New stock and listing ids are each one past the largest in the whole stock; carId
            // repeats the listing id.
            long id = 0, listing = 0;
            for (JsonObject c : Store.list(st.stock, c -> true)) {
                id = Math.max(id, n(c, "stockId"));
                listing = Math.max(listing, n(c, "selralixId"));
            }
            car = obj("stockId", String.valueOf(id + 1), "selralixId", String.valueOf(listing + 1), "carId", String.valueOf(listing + 1),
                    "_dealerId", s(dealerOf(r), "dealerId"), "active", "1", "booked", "0", "trustmarkCertified", "0", "qcStatus", "Pending", "createdDate", now(),
                    "stockUrl", s(st.dealer, "_website") + "/" + (id + 1));
            for (String key : new String[]{"offerCount", "isClassified", "isFeatured", "isInspected", "stockRenewDone", "stockRenewAvailable"}) {
                car.addProperty(key, 0);
            }
            setImages(car, new JsonArray());
            st.stock.add(car);
        }
        if (model != null) {
            JsonObject make = Store.find(st.makes, "makeid", s(model, "makeid"));
            car.addProperty("_makeId", n(model, "makeid"));
            car.add("modelId", model.get("modelid"));
            car.addProperty("makeName", s(make, "makename"));
            car.addProperty("modelName", s(model, "modelname"));
            car.addProperty("parentModelName", s(model, "modelname"));
            car.addProperty("bodyType", s(model, "bodyType"));
        }
        JsonObject d = detail(car);
        // A new colour without a hex code drops the old hex code; a changed showroom id drops the
        // stored showroom name.
        if (r.has("colour") && !r.has("hex_code")) d.remove("hexCode");
        if (r.has("showroom_id") && !r.get("showroom_id").equals(s(d, "showroomId"))) d.remove("showroom"); // its name is unknown
        // Targets starting with "." go into the car's detail with every dot removed, others onto
        // the car. containsKey means a field sent empty is stored as "". The detail keys "_cityId"
        // and "_dealerPrice" start with "_", so stockDetails does not show them.
        String[][] copies = {{"version", "versionName"}, {"year", "modelYear"}, {"km", "kms"}, {"colour", "color"}, {"reg_no", "registrationNumber"},
                {"owner", "owner"}, {"month", ".modelMonth"}, {"hex_code", ".hexCode"}, {"reg_place", ".registrationPlace"}, {"city_id", "._cityId"},
                {"reg_year", ".regYear"}, {"insurance", ".insurance"}, {"tax", ".tax"}, {"cng_fitted", ".cngFitted"}, {"is_demo", ".isDemoCar"},
                {"sell_to_dealer", ".sellToDealer"}, {"dealer_price", "._dealerPrice"}, {"showroom_id", ".showroomId"}, {"car_description", ".carDescription"}};
        for (String[] c : copies) {
            if (r.f.containsKey(c[0])) {
                (c[1].startsWith(".") ? d : car).addProperty(c[1].replace(".", ""), r.get(c[0]));
            }
        }
        // kmSort is derived from the kms just stored; priceSort takes the checked price.
        if (r.has("km")) car.addProperty("kmSort", n(car, "kms"));
        if (r.has("price")) car.addProperty("priceSort", price);
        if (r.has("reg_month")) d.addProperty("regMonth", r.num("reg_month", 0));
        if (r.has("insurance_year")) {
            // insurance_year plus "-MM" when a month is sent: month 3 gives the suffix "-03", the
            // shape stockDetails reads back.
            d.addProperty("insuranceMonth", r.get("insurance_year") + (r.has("insurance_month") ? String.format("-%02d", r.num("insurance_month", 1)) : ""));
        }
        // Worked out before the car is reactivated below: a new car, or add_to_stock "1" on a car
        // that was inactive.
        boolean added = !r.has("car_id") || "1".equals(r.get("add_to_stock")) && !"1".equals(s(car, "active"));
        if ("1".equals(r.get("add_to_stock"))) {
            car.addProperty("active", "1");
            car.remove("_soldPrice");
        }
        car.addProperty("changeTime", now());
        return with(ok(added ? "Car added to stock" : "Car details saved"), "stockId", s(car, "stockId"));
    }

    /** A one-page PDF listing the active stock, served under files/. */
    private JsonObject sharePdf(DealerServer.Req r) {
        // Lists only the dealer's active cars; with none it fails and writes no file.
        List<JsonObject> cars = Store.list(st.stock, ofDealer(r, "_dealerId").and(c -> "1".equals(s(c, "active"))));
        if (cars.isEmpty()) {
            return fail("You have no cars in stock");
        }
        // PDF text operators: 12-point font, start near the top-left of the page, 16-point line
        // spacing, and T* moves to the next line after each line of text.
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL (" + s(st.dealer, "organization") + " - stock) Tj T*");
        for (JsonObject c : cars) {
            text.append(" (").append((s(c, "modelYear") + " " + s(c, "makeName") + " " + s(c, "modelName") + " " + s(c, "versionName")
                    + ", " + s(c, "kms") + " km, Rs. " + Store.rupees(n(c, "priceSort"))).replaceAll("[()\\\\]", "")).append(") Tj T*");
        }
        text.append(" ET");
        // Five objects: catalog, page tree, page, content stream and font; the stream's /Length is
        // its character count.
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        // Each object's start is recorded before it is written; the text is encoded as ISO-8859-1,
        // one byte per character, so these character counts serve as the byte offsets the xref
        // table needs.
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // Entry 0 is the free head of the list; each object entry is a ten-digit offset in the
        // fixed 20-byte line format.
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // The file name holds the dealer id and the car count, so a later share with the same
        // count replaces the earlier PDF.
        String path = "pdf/stock_" + s(st.dealer, "dealerId") + "_" + cars.size() + ".pdf";
        st.images.put(path, pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return with(ok(null), "pdfUrl", r.base + "files/" + path);
    }

    /** Other dealers' cars (seed "marketStock"), filtered, 1-based pages of rpp. */
    private JsonObject marketSearch(DealerServer.Req r) {
        // min_price and max_price are read as ints; without max_price there is no upper bound.
        long min = r.num("min_price", 0), max = r.has("max_price") ? r.num("max_price", Integer.MAX_VALUE) : Long.MAX_VALUE;
        // make_year is a minimum, an owner of "0" means any owner, and km is a maximum only when
        // sent.
        List<JsonObject> all = Store.list(st.market, c -> anyOf(r.get("city_id"), s(c, "_cityId"))
                && anyOf(r.get("model_id"), s(c, "_modelId")) && n(c, "MY") >= r.num("make_year", 0)
                && anyOf(r.get("fuel_type"), s(c, "fuel")) && ("0".equals(r.get("owner")) || anyOf(r.get("owner"), s(c, "_owner"))) && anyOf(r.get("colour"), s(c, "_colour"))
                && n(c, "price") >= min && n(c, "price") <= max && (!r.has("km") || n(c, "km") <= r.num("km", Integer.MAX_VALUE)));
        JsonObject out = paged(all, r.num("pageNumber", 1), r.num("rpp", 10), "totalRecords", Store::pub);
        // Renames data to stockData and replaces the numeric total with the same count as a
        // string.
        out.add("stockData", out.remove("data"));
        return with(out, "totalRecords", String.valueOf(all.size()));
    }

    /** Price guesses per version of the model: the version's new price, less 9% a year and 1% per 10,000 km, adjusted by the city. */
    private JsonObject valuation(DealerServer.Req r) {
        // Year and km default to values that fail the check, so both are required.
        int year = r.num("year", 0), km = r.num("km", -1);
        if (year < 1990 || km < 0) {
            return fail("Please give the year and the km driven");
        }
        JsonObject city = Store.find(st.cities, "cityId", r.get("city_id"));
        double cityFactor = city == null || !city.has("_priceFactor") ? 1.0 : city.get("_priceFactor").getAsDouble();
        JsonArray data = new JsonArray();
        for (JsonObject v : Store.list(st.versions, v -> s(v, "modelid").equals(r.get("model_id")))) {
            double age = Math.max(0, LocalDate.now().getYear() - year);
            // Worked example: a new price of 800000, three years old and 50000 km in a city with
            // no factor gives 800000 × 0.91³ × 0.95 ≈ 572714, sent as 573000 after rounding to the
            // nearest thousand. The km factor stops falling at 0.5, from 500000 km on, and a
            // future year counts as age 0.
            double value = n(v, "_newPrice") * Math.pow(0.91, age) * Math.max(0.5, 1 - km / 1000000.0) * cityFactor;
            data.add(obj("version", s(v, "versionname"), "kmDriven", String.valueOf(km), "makeYear", String.valueOf(year),
                    "carPrice", Store.rupees(Math.round(value / 1000) * 1000)));
        }
        if (data.size() == 0) {
            return fail("No price data for this model");
        }
        return with(ok(null), "data", data);
    }

    /* ---------------------------------------------------------------- seller leads */

    private JsonObject sellerBuyList(DealerServer.Req r) {
        // Unbought leads before the request's filters, used only to build the filter lists.
        List<JsonObject> open = Store.list(st.sellerLeads, l -> s(l, "_boughtBy").isEmpty());
        // The make filter matches a make id or name, and the model filter a model name or the make
        // id.
        List<JsonObject> all = Store.list(st.sellerLeads, l -> s(l, "_boughtBy").isEmpty()
                && anyOf(r.get("city"), s(l, "registrationCity")) && anyOf(r.get("make"), String.valueOf(n(l, "makeId")), s(l, "makename"))
                && anyOf(r.get("model"), s(l, "model"), String.valueOf(n(l, "makeId"))) && anyOf(r.get("year"), s(l, "year"))
                && anyOf(r.get("owner"), s(l, "owner")) && inRanges(r.get("price"), n(l, "price")) && inRanges(r.get("km"), n(l, "km"))
                && anyOf(r.get("image availability"), l.has("images") && l.getAsJsonArray("images").size() > 0 ? "With images" : "Without images"));
        // The total goes under "totalCout", as the key is written here.
        JsonObject out = paged(all, r.num("page", 1), r.num("rpp", 20), "totalCout", this::sellerOut);
        out.add("filters", filters(open, "makeId", "makename", "model", "price", "km", "year", "owner", null, null, null, "registrationCity"));
        return out;
    }

    /** A seller lead; until it is bought its seller's number is hidden. */
    private JsonObject sellerOut(JsonObject lead) {
        // A lead as the lists show it, with its cost, a fallback original time and colour, and its
        // car as a one-row carsList.
        JsonObject out = pub(lead).getAsJsonObject();
        out.addProperty("leadPrice", String.valueOf(n(lead, "_cost")));
        if (!out.has("originalDateTime")) {
            out.addProperty("originalDateTime", s(lead, "createdDate"));
        }
        if (!out.has("colorHexCode")) {
            out.addProperty("colorHexCode", "");
        }
        // Until someone buys the lead, a number longer than four characters shows as XXXXXX plus
        // its last four; shorter numbers are sent whole.
        if (s(lead, "_boughtBy").isEmpty()) {
            String number = s(lead, "number");
            out.addProperty("number", number.length() > 4 ? "XXXXXX" + number.substring(number.length() - 4) : number);
        }
        JsonObject car = obj("makename", s(lead, "makename"), "model", s(lead, "model"), "version", s(lead, "version"), "year", s(lead, "year"),
                "km", s(lead, "km"), "price", s(lead, "price"), "owner", s(lead, "owner"), "fuelType", s(lead, "fuelType"));
        car.addProperty("makeId", n(lead, "makeId"));
        out.add("carsList", new JsonArray());
        out.getAsJsonArray("carsList").add(car);
        return out;
    }

    /**
     * Buying always uses the seed dealer's balance; a lead already bought by anyone fails.
     */
    private JsonObject buySellerLead(DealerServer.Req r) {
        JsonObject lead = Store.find(st.sellerLeads, "leadId", r.get("lead_id"));
        if (lead == null || !s(lead, "_boughtBy").isEmpty()) {
            return fail(lead == null ? "No such seller lead" : "This lead has already been sold");
        }
        long balance = n(st.dealer, "_sellerBalance"), cost = n(lead, "_cost");
        if (balance < cost) {
            return fail("Your balance (" + balance + ") is too low to buy this lead (" + cost + ")");
        }
        // The cost is taken off the balance and the lead is marked as bought by the seed dealer
        // and reset to "New".
        st.dealer.addProperty("_sellerBalance", balance - cost);
        lead.addProperty("_boughtBy", s(st.dealer, "dealerId"));
        lead.addProperty("leadStatus", "New");
        lead.addProperty("changeTime", now());
        return with(ok("Lead bought"), "slid", s(lead, "leadId"));
    }

    private JsonObject sellerLeadDetails(DealerServer.Req r) {
        // slid takes precedence over token; details are given only for leads the seed dealer
        // bought.
        JsonObject lead = r.has("slid") ? Store.find(st.sellerLeads, "leadId", r.get("slid")) : Store.find(st.sellerLeads, "_token", r.get("token"));
        if (lead == null || !s(lead, "_boughtBy").equals(s(st.dealer, "dealerId"))) {
            return fail(lead == null ? "No such seller lead" : "Buy this lead to see its details");
        }
        return with(ok(null), "leadDetails", sellerOut(lead));
    }

    private JsonObject updateSellerLead(DealerServer.Req r) {
        JsonObject lead = Store.find(st.sellerLeads, "leadId", r.get("leadID"));
        if (lead == null || !s(lead, "_boughtBy").equals(s(st.dealer, "dealerId"))) {
            return fail("No such seller lead among yours");
        }
        String when = now();
        JsonObject entry = obj("datetime", when);
        if (r.has("lead_status")) {
            lead.addProperty("leadStatus", r.get("lead_status"));
            entry.add("status", obj("status", r.get("lead_status")));
        }
        if (r.has("next_follow")) {
            lead.addProperty("followDate", r.get("next_follow"));
        }
        comment(r, lead, entry, when);
        // Unlike leadEdit, a history entry is added even when it holds only the time.
        addHistory(lead, entry);
        lead.addProperty("changeTime", when);
        return ok("Seller lead updated");
    }

    /** The dealer's bought seller leads in one tab: notcalled (no follow-up date yet), or today / past / upcoming by follow-up date. */
    private JsonObject sellerLeads(DealerServer.Req r) {
        LocalDateTime today = LocalDate.now().atStartOfDay();
        Predicate<JsonObject> tab;
        switch (r.get("type")) {
            case "notcalled": tab = l -> Store.parseTime(s(l, "followDate")) == null; break;
            case "today": tab = l -> isToday(s(l, "followDate")); break;
            case "past": tab = l -> before(s(l, "followDate"), today); break;
            case "upcoming": tab = l -> since(s(l, "followDate"), today.plusDays(1)); break;
            default: return fail("Unknown seller lead list: " + r.get("type"));
        }
        List<JsonObject> mine = Store.list(st.sellerLeads, l -> s(l, "_boughtBy").equals(s(st.dealer, "dealerId")));
        String search = r.get("search").toLowerCase();
        List<JsonObject> all = Store.list(st.sellerLeads, l -> mine.contains(l) && tab.test(l)
                && anyOf(r.get("exchange lead"), b(l, "_exchange") ? "Yes" : "No") && anyOf(r.get("make"), String.valueOf(n(l, "makeId")), s(l, "makename"))
                && anyOf(r.get("model"), s(l, "model"), String.valueOf(n(l, "makeId"))) && inRanges(r.get("price"), n(l, "price"))
                && anyOf(r.get("status"), s(l, "leadStatus")) && anyOf(r.get("lead source"), s(l, "source"))
                && (s(l, "name") + " " + s(l, "number") + " " + s(l, "makename") + " " + s(l, "model")).toLowerCase().contains(search));
        // Ordered by follow-up text, then creation text.
        all.sort(Comparator.comparing((JsonObject l) -> s(l, "followDate")).thenComparing(l -> s(l, "createdDate")));
        JsonObject out = paged(all, r.num("page", 1), r.num("rpp", 20), "totalCout", this::sellerOut);
        // The filter lists and sources come from all the dealer's bought leads, not only the ones
        // this tab shows.
        out.add("filters", filters(mine, "makeId", "makename", "model", "price", null, null, null, null, "leadStatus", null, null));
        Set<String> sources = new TreeSet<>();
        mine.forEach(l -> sources.add(s(l, "source")));
        return with(out, "sources", Store.strings(sources));
    }

    /* ---------------------------------------------------------------- dealer, warranty, RSA */

    private JsonObject availability(DealerServer.Req r) {
        JsonObject out = ok(null);
        // the dealership the app has active (ucdid); the seed's dealer unless it names another
        JsonObject dealer = Store.find(st.otherDealers, "UCdid", r.get("ucdid"));
        if (dealer == null) {
            dealer = st.dealer;
        }
        // The dealer's _availability entries are copied onto the reply; the featured and
        // classified counts below cover the whole stock, whatever its dealer.
        for (Map.Entry<String, JsonElement> e : dealer.getAsJsonObject("_availability").entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        out.addProperty("featuredCount", Store.list(st.stock, c -> n(c, "isFeatured") == 1 && "1".equals(s(c, "active"))).size());
        out.addProperty("classifiedCount", Store.list(st.stock, c -> n(c, "isClassified") == 1 && "1".equals(s(c, "active"))).size());
        out.addProperty("pendingActionCount", st.pendingActions.size());
        out.addProperty("dealershipName", s(dealer, "organization"));
        out.addProperty("serverTime", now());
        return out;
    }

    /**
     * evaluationData must be JSON text; the e-mail in it must match the seed dealer's user name or
     * e-mail, ignoring case. Cases are counted per pack in pack-name order.
     */
    private JsonObject warranty(DealerServer.Req r) {
        JsonObject data = JsonParser.parseString(r.get("evaluationData")).getAsJsonObject();
        if (!s(data, "email").equalsIgnoreCase(s(st.dealer, "mUsername")) && !s(data, "email").equalsIgnoreCase(s(st.dealer, "mEmail"))) {
            return fail("No warranty account for " + s(data, "email"));
        }
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject c : Store.list(st.warrantyCases, c -> true)) {
            counts.merge(s(c, "pack"), 1, Integer::sum);
        }
        JsonArray packs = new JsonArray();
        counts.forEach((pack, count) -> {
            JsonObject p = new JsonObject();
            p.addProperty("count", count);
            p.addProperty("packShortName", pack);
            packs.add(p);
        });
        JsonObject out = ok(null);
        out.addProperty("totalCases", st.warrantyCases.size());
        out.addProperty("balance", st.dealer.get("_warrantyBalance").getAsDouble());
        out.add("warrantyPacks", packs);
        return out;
    }

    private JsonObject rsaCases(DealerServer.Req r) {
        // Each filter is empty or matches; the make filter matches an id or name, and the model
        // filter a model or the make id.
        List<JsonObject> all = Store.list(st.rsaCases, c -> anyOf(r.get("rsa id"), s(c, "rsaId"))
                && regMatch(r.get("reg no"), s(c, "regNo"))
                && anyOf(r.get("make"), s(c, "makeId"), s(c, "make")) && anyOf(r.get("model"), s(c, "model"), s(c, "makeId"))
                && anyOf(r.get("status"), s(c, "status")) && anyOf(r.get("rsa plan"), s(c, "type")));
        JsonObject out = paged(all, r.num("page", 1), 10, "totalRecords", Methods::rsaCaseOut);
        // hasNext goes out as 1 or 0 instead of true or false.
        out.addProperty("hasNext", b(out, "hasNext") ? 1 : 0);
        out.add("filters", filters(Store.list(st.rsaCases, c -> true), "makeId", "make", "model", null, null, null, null, null, "status", "type", null));
        return out;
    }

    /** An RSA case; the app reads its start, end and issue dates as plain dates (yyyy-MM-dd). */
    private static JsonElement rsaCaseOut(JsonObject c) {
        JsonObject out = Store.pub(c).getAsJsonObject();
        for (String key : new String[]{"startDate", "endDate", "issueDate"}) {
            String value = s(out, key);
            if (value.length() > 10) {
                out.addProperty(key, value.substring(0, 10));
            }
        }
        return out;
    }

    /** RSA plans with the number of cases issued on each. */
    private JsonObject rsaDashboard(DealerServer.Req r) {
        // A plan's count is the number of cases whose type equals its packageName.
        JsonArray packs = new JsonArray();
        for (JsonObject p : Store.list(st.rsaPackages, p -> true)) {
            JsonObject o = pub(p).getAsJsonObject();
            o.addProperty("count", Store.list(st.rsaCases, c -> s(c, "type").equals(s(p, "packageName"))).size());
            packs.add(o);
        }
        JsonObject out = with(ok(null), "packages", packs);
        out.addProperty("totalCases", st.rsaCases.size());
        return out;
    }

    /** Renews a renewable case on the plan for a year from its end (or today, if later); dates as yyyy-MM-dd. */
    private JsonObject renewRsa(DealerServer.Req r) {
        JsonObject c = Store.find(st.rsaCases, "rsaId", r.get("rsa_id")), plan = Store.find(st.rsaPackages, "packageId", r.get("package_id"));
        if (c == null || plan == null || !b(c, "renewable")) {
            return fail(c == null ? "No such RSA case" : plan == null ? "No such RSA plan" : "This RSA case cannot be renewed yet");
        }
        // The mobile must be exactly ten digits; the e-mail pattern's empty first alternative also
        // accepts an empty e-mail.
        if (!r.has("customer_name") || !r.get("customer_mobile").matches("\\d{10}") || !r.get("customer_email").matches("|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please give the customer's name, a 10-digit mobile number and a valid e-mail");
        }
        LocalDateTime end = Store.parseTime(s(c, "endDate"));
        // The new term starts at the old end date if that is still to come, otherwise today; one
        // that starts on the 10th of a month ends on the 9th of the same month a year later.
        LocalDate start = end == null || end.toLocalDate().isBefore(LocalDate.now()) ? LocalDate.now() : end.toLocalDate();
        for (String[] f : new String[][]{{"startDate", start.toString()}, {"endDate", start.plusYears(1).minusDays(1).toString()}, {"issueDate", now()},
                {"price", s(plan, "price")}, {"type", s(plan, "packageName")}, {"status", "Active"}}) {
            c.addProperty(f[0], f[1]);
        }
        // A renewed case can't be renewed again until something sets renewable back to true.
        c.addProperty("renewable", false);
        c.add("_customer", obj("name", r.get("customer_name"), "mobile", r.get("customer_mobile"), "email", r.get("customer_email")));
        return ok("RSA renewed on " + s(plan, "packageName") + " till " + s(c, "endDate"));
    }

    /** WarrantyCarModel of a stock car (an empty one for none), plus more key-value pairs. */
    private static JsonObject warrantyCar(JsonObject car, String... more) {
        // The extra pairs go through obj, so empty values are dropped, and they are added after
        // the car's fields, so a pair of the same key replaces it.
        JsonObject o = obj("regNo", s(car, "registrationNumber"), "make", s(car, "makeName"), "model", s(car, "modelName"), "version", s(car, "versionName"),
                "year", s(car, "modelYear"), "km", s(car, "kms"), "imageIcon", s(car, "imageIcon"), "certifiedDate", s(car, "_certifiedDate"));
        obj(more).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** Warranty cases with their cars, Active until their end date, filtered, 10 a page. */
    private JsonObject issuedWarranties(DealerServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : Store.list(st.warrantyCases, w -> true)) {
            JsonObject car = st.stockCar(s(w, "stockId"));
            // A case whose end date is past is Expired; one with an unreadable end date counts as
            // Active.
            JsonObject row = warrantyCar(car, "warrantyId", s(w, "caseId"), "warrantyType", s(w, "pack"), "startDate", s(w, "startDate"), "endDate", s(w, "endDate"),
                    "warrantyStatus", before(s(w, "endDate"), LocalDateTime.now()) ? "Expired" : "Active");
            row.addProperty("_makeId", n(car, "_makeId"));
            rows.add(row);
        }
        // Filter lists are built from every case before the request's filters apply; the generic
        // status and packages keys are then renamed to the warranty ones.
        JsonObject filters = filters(rows, "_makeId", "make", "model", null, null, null, null, null, "warrantyStatus", "warrantyType", null);
        filters.add("warrantyStatus", filters.remove("status"));
        filters.add("warrantyType", filters.remove("packages"));
        rows.removeIf(w -> !(regMatch(r.get("reg no"), s(w, "regNo")) && anyOf(r.get("make"), s(w, "_makeId"), s(w, "make"))
                && anyOf(r.get("model"), s(w, "model"), s(w, "_makeId")) && anyOf(r.get("warranty status"), s(w, "warrantyStatus"))
                && anyOf(r.get("warranty type"), s(w, "warrantyType"))));
        return with(paged(rows, r.num("page", 1), 10, "totalRecords", Store::pub), "filters", filters);
    }

    /* ---------------------------------------------------------------- reports from the app */

    private JsonObject registerPush(DealerServer.Req r) {
        if (!r.has("gcm_id")) {
            return fail("No push id");
        }
        // The push id is stored on the seed dealer, replacing any earlier one.
        st.dealer.addProperty("_gcmId", r.get("gcm_id"));
        return logged(r, "pushRegistration", "Registered");
    }

    private JsonObject logNotification(DealerServer.Req r) {
        // Kept in the Store's notifications, not in its event log, so logged() in DealerServer
        // does not see these.
        JsonObject n = obj("code", r.get("GCM_RESPONSE_CODE"), "screen", r.get("SCREEN_NAME"), "message", r.get("GCM_MESSAGE"), "loggedAt", now());
        st.notifications.add(n);
        return ok("Notification logged");
    }

    private JsonObject eventTracking(DealerServer.Req r) {
        // A call tracked from the LMS also goes into the call log, with the user and lead of the
        // matching lead when leadFor finds one.
        if ("lms_track".equals(r.get("SHARE_SOURCE"))) {
            JsonObject lead = leadFor(r);
            st.callLog.add(obj("mobile", r.get("mobile"), "call_time", r.has("call_time") ? r.get("call_time") : now(), "duration", r.get("duration"),
                    "type", r.get("callType"), "userId", lead == null ? "" : s(lead, "_userId"), "leadId", lead == null ? "" : s(lead, "leadId")));
        }
        return logged(r, "event", "Recorded");
    }

    private JsonObject saveMessages(DealerServer.Req r) {
        // A messages value that is not valid JSON throws and DealerServer answers 500; a missing
        // value counts as an empty list.
        JsonElement messages = JsonParser.parseString(r.has("messages") ? r.get("messages") : "[]");
        if (!messages.isJsonArray()) {
            return fail("messages is not a list");
        }
        for (JsonElement m : messages.getAsJsonArray()) {
            // Each entry is copied before kind and time are set; an entry that is not an object is
            // stored as an empty one with only those two keys.
            JsonObject e = m.isJsonObject() ? m.getAsJsonObject().deepCopy() : new JsonObject();
            e.addProperty("kind", "sms");
            e.addProperty("time", now());
            st.events.add(e);
        }
        return ok(messages.getAsJsonArray().size() + " message(s) saved");
    }
}
