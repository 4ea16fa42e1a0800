/*
 * Stand-in for the servers the app names (the dive-log service with its sign-in, the two eCard
 * services, the marine weather service and the ProChek lookup), none of which can be reached here.
 * One HTTP server on 127.0.0.1 answers their paths from its own data file
 * (stubs/server/standin-data.json): searches filter the dive sites and shops, saved dives,
 * settings and buddy requests are kept in memory for the user who sent them.
 */
package com.elvifen.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

public class StandInServer {
	private static final String DIVE_LOG = "/ScubaEarthMobile/";

	private final JsonObject data;
	private final JsonArray dives = new JsonArray();
	/** Buddy requests, each {"From": affiliate id, "To": affiliate id}. */
	private final JsonArray buddyRequests = new JsonArray();
	private final HttpServer server;
	private int nextDiveLogId = 1;

	public StandInServer(String dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The value for the app's "elvifen.server" setting. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String reply;
		String type = "application/json";
		try {
			if (path.startsWith(DIVE_LOG)) {
				JsonObject body;
				try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
					JsonElement parsed = JsonParser.parseReader(reader);
					body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
				}
				reply = diveLog(path.substring(DIVE_LOG.length()), body).toString();
			} else if (path.contains("/eCard-webservices/V3/eCards/")) {
				reply = eCardsV3(segments(path));
				type = "text/xml";
			} else if (path.contains("/ecard-webservices/home/GeteCardData/")) {
				reply = eCardsOld(segments(path));
				type = "text/xml";
			} else if (path.endsWith("/marine.ashx")) {
				reply = weather(exchange.getRequestURI().getQuery()).toString();
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
			return;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String[] segments(String path) {
		String[] parts = path.split("/");
		String user = URLDecoder.decode(parts[parts.length - 2], StandardCharsets.UTF_8);
		String password = URLDecoder.decode(parts[parts.length - 1], StandardCharsets.UTF_8);
		return new String[] {user, password};
	}

	// ---- the dive-log service: JSON {"Key": ..., "Value": ...} replies

	private JsonElement diveLog(String path, JsonObject body) {
		// Calls without parameters send the credentials flat; the others put them under "Key".
		JsonObject credentials = body.has("Key") && body.get("Key").isJsonObject() ? body.getAsJsonObject("Key") : body;
		JsonElement value = body.has("Value") ? body.get("Value") : JsonNull.INSTANCE;
		JsonObject user = user(credentials);
		switch (path) {
			case "Mobile/Member/Authenticate/": {
				JsonObject key = new JsonObject();
				key.addProperty("Authenticate", user != null);
				if (user != null) {
					key.add("AffiliateID", user.get("AffiliateID"));
					key.add("IsShop", user.get("IsShop"));
				}
				return ok(key);
			}
			case "WebLogic/CheckUser": {
				JsonObject reply = new JsonObject();
				reply.addProperty("AffiliateID", user == null ? "-1" : user.get("AffiliateID").getAsString());
				return reply;
			}
			case "Mobile/Setting/GetFlyByAffiliate": {
				if (user == null) return error(401, "Invalid user name or password");
				JsonObject key = new JsonObject();
				key.add("MeasurementID", user.get("MeasurementID"));
				return ok(key);
			}
			case "Setting/SaveFly": {
				if (user == null) return error(401, "Invalid user name or password");
				user.addProperty("MeasurementID", Integer.parseInt(value.getAsString()));
				return success();
			}
			case "DiveLog/DiveLogSave":
				if (user == null) return error(401, "Invalid user name or password");
				return saveDive(user, value.getAsJsonObject());
			case "DiveLog/GetFlyByAffiliate":
			case "DiveLog/GetFlyByAffiliateDiveLogType": {
				if (user == null) return error(401, "Invalid user name or password");
				JsonArray found = new JsonArray();
				for (JsonElement dive : dives) {
					JsonObject d = dive.getAsJsonObject();
					if (d.get("AffiliateID").getAsInt() == user.get("AffiliateID").getAsInt()
							&& (!value.isJsonObject() || !value.getAsJsonObject().has("DiveLogTypeID")
							|| d.get("DiveLogTypeID").getAsInt() == value.getAsJsonObject().get("DiveLogTypeID").getAsInt())) {
						found.add(d);
					}
				}
				return ok(found);
			}
			case "DiveLog/GetByID": {
				JsonObject dive = find(dives, "DiveLogID", value.getAsString());
				return dive == null ? error(404, "No dive log with that id") : ok(dive);
			}
			case "Mobile/DiveSite/GetByID": {
				JsonObject site = find(data.getAsJsonArray("sites"), "DiveSiteID", value.getAsString());
				return site == null ? error(404, "No dive site with that id") : ok(site);
			}
			case "DiveShop/GetByAffiliate": {
				JsonObject shop = find(data.getAsJsonArray("shops"), "ID", value.getAsString());
				return shop == null ? error(404, "No dive shop with that id") : ok(shop);
			}
			case "Mobile/Member/GetLightByID": {
				JsonObject member = find(data.getAsJsonArray("users"), "AffiliateID", value.getAsString());
				return member == null ? error(404, "No member with that id") : ok(buddy(member));
			}
			case "Mobile/Member/GetFlyBySearchName": {
				JsonArray found = new JsonArray();
				for (JsonElement member : data.getAsJsonArray("users")) {
					if (matches(member.getAsJsonObject().get("DisplayName"), value.getAsJsonObject().get("SearchName"))) {
						found.add(buddy(member.getAsJsonObject()));
					}
				}
				return ok(found);
			}
			case "Friend/GetPendingFlyByAffiliate": {
				if (user == null) return error(401, "Invalid user name or password");
				JsonArray pending = new JsonArray();
				for (JsonElement request : buddyRequests) {
					if (request.getAsJsonObject().get("To").equals(user.get("AffiliateID"))) {
						pending.add(buddy(find(data.getAsJsonArray("users"), "AffiliateID", request.getAsJsonObject().get("From").getAsString())));
					}
				}
				return ok(pending);
			}
			case "Friend/Save": {
				if (user == null) return error(401, "Invalid user name or password");
				JsonObject buddy = find(data.getAsJsonArray("users"), "AffiliateID", value.getAsString());
				if (buddy == null) return error(404, "No member with that id");
				JsonObject request = new JsonObject();
				request.add("From", user.get("AffiliateID"));
				request.add("To", buddy.get("AffiliateID"));
				buddyRequests.add(request);
				return success();
			}
			case "Friend/RequestAcceptReject": {
				if (user == null) return error(401, "Invalid user name or password");
				JsonObject request = new JsonObject();
				request.addProperty("From", value.getAsJsonObject().get("FriendAffiliateID").getAsInt());
				request.add("To", user.get("AffiliateID"));
				return buddyRequests.remove(request) ? success() : error(404, "No request from that member");
			}
			case "Content/GetFlyByID": {
				JsonObject content = find(data.getAsJsonArray("contents"), "ID", value.getAsString());
				return content == null ? error(404, "No content with that id") : ok(content);
			}
			case "Mobile/DiveShop/GetByLatLng":
				return ok(inBox(data.getAsJsonArray("shops"), value.getAsJsonObject()));
			case "Mobile/DiveSite/GetByLatLng":
				return ok(inBox(data.getAsJsonArray("sites"), value.getAsJsonObject()));
			case "DiveShop/GetBySearchName":
				return ok(named(data.getAsJsonArray("shops"), "DiveShopName", value.getAsJsonObject().get("Search")));
			case "Mobile/DiveSite/GetBySearchName":
				return ok(named(data.getAsJsonArray("sites"), "DiveSiteName", value.getAsJsonObject().get("Search")));
			case "Mobile/DiveShopSite/GetBySearchName":
			case "Mobile/DiveShopSite/GetByLatitudeLongitude":
				return ok(siteShops(value.getAsJsonObject()));
			case "WebLogic/CheckInstructor": {
				JsonObject instructor = find(data.getAsJsonArray("instructors"), "InstructorNumber", body.get("InstructorNumber").getAsString());
				JsonObject reply = new JsonObject();
				reply.addProperty("Results", instructor == null ? "" : instructor.get("Name").getAsString());
				return reply;
			}
			case "WebLogic/DiveLogTrainingBenefitGetByAffiliate": {
				JsonArray benefits = new JsonArray();
				for (JsonElement benefit : benefits(body)) {
					JsonObject b = new JsonObject();
					b.add("TrainingBenefitID", benefit.getAsJsonObject().get("TrainingBenefitID"));
					b.add("TrainingBenefitName", benefit.getAsJsonObject().get("TrainingBenefitName"));
					benefits.add(b);
				}
				return benefits;
			}
			case "WebLogic/DiveLogTrainingDives": {
				JsonObject benefit = find(benefits(body), "TrainingBenefitID", body.get("TrainingBenefitID").getAsString());
				return benefit == null ? new JsonArray() : benefit.getAsJsonArray("Dives");
			}
			case "WebLogic/SaveTrainingDive": {
				JsonObject reply = new JsonObject();
				for (JsonElement benefit : benefits(body)) {
					JsonObject dive = find(benefit.getAsJsonObject().getAsJsonArray("Dives"), "DiveLogTrainingID", body.get("DiveLogTrainingID").getAsString());
					if (dive != null) {
						dive.add("DiveLogID", body.get("DiveLogID"));
						dive.add("InstructorID", body.get("InstructorNumber"));
						dive.addProperty("TrainingDiveStatusID", 2);
						reply.addProperty("Success", true);
						return reply;
					}
				}
				reply.addProperty("Success", false);
				return reply;
			}
			case "ProChek/GetByMemberNumber": {
				JsonObject pro = find(data.getAsJsonArray("pros"), "MemberNumber", body.get("MemberNumber").getAsString());
				if (pro == null) {
					pro = new JsonObject();
					pro.addProperty("ErrorMsg", "Member not found");
				}
				return pro;
			}
			default:
				return error(404, "Unknown service " + path);
		}
	}

	private JsonObject saveDive(JsonObject user, JsonObject dive) {
		dive.add("AffiliateID", user.get("AffiliateID"));
		JsonObject site = find(data.getAsJsonArray("sites"), "DiveSiteID", dive.get("DiveSiteID").getAsString());
		dive.addProperty("DiveSiteName", site == null ? "" : site.get("DiveSiteName").getAsString());
		JsonObject existing = dive.has("DiveLogID") ? find(dives, "DiveLogID", dive.get("DiveLogID").getAsString()) : null;
		int id;
		if (existing != null && existing.get("AffiliateID").getAsInt() == user.get("AffiliateID").getAsInt()) {
			id = existing.get("DiveLogID").getAsInt();
			dives.remove(existing);
		} else {
			id = nextDiveLogId++;
		}
		dive.addProperty("DiveLogID", id);
		dives.add(dive);
		JsonObject key = new JsonObject();
		key.addProperty("Url", address() + DIVE_LOG + "DiveLog/View/" + id);
		JsonObject code = new JsonObject();
		code.addProperty("Code", id);
		JsonObject reply = new JsonObject();
		reply.add("Key", key);
		reply.add("Value", code);
		return reply;
	}

	private JsonArray benefits(JsonObject body) {
		JsonObject user = find(data.getAsJsonArray("users"), "AffiliateID", body.get("AffiliateID").getAsString());
		return user == null ? new JsonArray() : user.getAsJsonArray("TrainingBenefits");
	}

	private JsonArray siteShops(JsonObject query) {
		int type = query.get("DiveShopSiteType").getAsInt();
		JsonArray found = new JsonArray();
		if (type != 1) {
			for (JsonElement shop : query.has("SearchName") ? named(data.getAsJsonArray("shops"), "DiveShopName", query.get("SearchName"))
					: inBox(data.getAsJsonArray("shops"), query)) {
				found.add(siteShop(shop.getAsJsonObject(), "ID", "DiveShopName", 0));
			}
		}
		if (type != 0) {
			for (JsonElement site : query.has("SearchName") ? named(data.getAsJsonArray("sites"), "DiveSiteName", query.get("SearchName"))
					: inBox(data.getAsJsonArray("sites"), query)) {
				found.add(siteShop(site.getAsJsonObject(), "DiveSiteID", "DiveSiteName", 1));
			}
		}
		return found;
	}

	private static JsonObject siteShop(JsonObject item, String idKey, String nameKey, int type) {
		JsonObject o = new JsonObject();
		o.add("DiveShopSiteID", item.get(idKey));
		o.addProperty("DiveShopSiteType", type);
		o.add("DiveShopSiteName", item.get(nameKey));
		o.add("Latitude", item.get("Latitude"));
		o.add("Longitude", item.get("Longitude"));
		return o;
	}

	private static JsonArray inBox(JsonArray items, JsonObject box) {
		double latLow = box.get("LatitudeLow").getAsDouble(), latHigh = box.get("LatitudeHigh").getAsDouble();
		double lonLow = box.get("LongitudeLow").getAsDouble(), lonHigh = box.get("LongitudeHigh").getAsDouble();
		JsonArray found = new JsonArray();
		for (JsonElement item : items) {
			double lat = item.getAsJsonObject().get("Latitude").getAsDouble();
			double lon = item.getAsJsonObject().get("Longitude").getAsDouble();
			if (lat >= latLow && lat <= latHigh && lon >= lonLow && lon <= lonHigh) {
				found.add(item);
			}
		}
		return found;
	}

	private static JsonArray named(JsonArray items, String nameKey, JsonElement search) {
		JsonArray found = new JsonArray();
		for (JsonElement item : items) {
			if (matches(item.getAsJsonObject().get(nameKey), search)) {
				found.add(item);
			}
		}
		return found;
	}

	/** Whether the name contains the search text, ignoring case and SQL-style % wildcards. */
	private static boolean matches(JsonElement name, JsonElement search) {
		String text = search.getAsString().replace("%", "").toLowerCase(Locale.ROOT);
		return name.getAsString().toLowerCase(Locale.ROOT).contains(text);
	}

	private static JsonObject buddy(JsonObject member) {
		JsonObject o = new JsonObject();
		o.add("ID", member.get("AffiliateID"));
		o.add("AffiliateID", member.get("AffiliateID"));
		o.add("DisplayName", member.get("DisplayName"));
		return o;
	}

	private JsonObject user(JsonObject credentials) {
		if (!credentials.has("UserName") || !credentials.has("Password")) {
			return null;
		}
		for (JsonElement u : data.getAsJsonArray("users")) {
			JsonObject user = u.getAsJsonObject();
			if (user.get("UserName").getAsString().equals(credentials.get("UserName").getAsString())
					&& user.get("Password").getAsString().equals(credentials.get("Password").getAsString())) {
				return user;
			}
		}
		return null;
	}

	private static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement item : items) {
			JsonObject o = item.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject ok(JsonElement key) {
		JsonObject reply = new JsonObject();
		reply.add("Key", key);
		reply.add("Value", JsonNull.INSTANCE);
		return reply;
	}

	private static JsonObject success() {
		JsonObject key = new JsonObject();
		key.addProperty("Success", true);
		return ok(key);
	}

	private static JsonObject error(int code, String description) {
		JsonObject value = new JsonObject();
		value.addProperty("Code", code);
		value.addProperty("Description", description);
		JsonObject reply = new JsonObject();
		reply.add("Key", JsonNull.INSTANCE);
		reply.add("Value", value);
		return reply;
	}

	// ---- marine weather: the record nearest to the asked point

	private JsonObject weather(String query) {
		String q = query.replaceFirst(".*q=([^&]+).*", "$1");
		double lat = Double.parseDouble(q.split(",")[0]), lon = Double.parseDouble(q.split(",")[1]);
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement e : data.getAsJsonArray("weather")) {
			JsonObject w = e.getAsJsonObject();
			double d = Math.hypot(w.get("Latitude").getAsDouble() - lat, w.get("Longitude").getAsDouble() - lon);
			if (d < best) {
				best = d;
				nearest = w;
			}
		}
		JsonObject hourly = new JsonObject();
		for (String key : new String[] {"tempC", "tempF", "winddir16Point", "windspeedKmph", "windspeedMiles", "waterTemp_C",
				"waterTemp_F", "humidity", "swellHeight_m", "swellHeight_ft"}) {
			hourly.add(key, nearest.get(key));
		}
		JsonObject desc = new JsonObject();
		desc.add("value", nearest.get("weatherDesc"));
		JsonArray descs = new JsonArray();
		descs.add(desc);
		hourly.add("weatherDesc", descs);
		JsonObject tides = new JsonObject();
		tides.add("tide_data", nearest.get("tides"));
		JsonObject day = new JsonObject();
		day.add("hourly", single(hourly));
		day.add("tides", single(tides));
		JsonObject inner = new JsonObject();
		inner.add("weather", single(day));
		JsonObject reply = new JsonObject();
		reply.add("data", inner);
		return reply;
	}

	private static JsonArray single(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	// ---- the eCard services: XML

	private JsonObject eCardUser(String[] credentials) {
		JsonObject c = new JsonObject();
		c.addProperty("UserName", credentials[0]);
		c.addProperty("Password", credentials[1]);
		return user(c);
	}

	private String diverInfo(JsonObject user) {
		return "<DiverInfo><VersionNumber>3</VersionNumber>" + element("AffiliateID", user.get("AffiliateID"))
				+ element("Name", user.get("DisplayName")) + element("BirthDate", user.get("BirthDate"))
				+ element("Photo", user.get("Photo")) + "</DiverInfo>";
	}

	/** Each card's fields as elements, its buttons under Buttons; no white space between elements. */
	private static String card(String tag, JsonObject card) {
		StringBuilder xml = new StringBuilder("<" + tag + ">");
		for (String key : card.keySet()) {
			if (!key.equals("Buttons")) {
				xml.append(element(key, card.get(key)));
			}
		}
		xml.append("<Buttons>");
		for (JsonElement b : card.getAsJsonArray("Buttons")) {
			JsonObject button = b.getAsJsonObject();
			xml.append("<Button>").append(element("ID", button.get("ID"))).append(element("Name", button.get("Name")))
					.append(element("Description", button.get("Description"))).append(element("URL", button.get("URL"))).append("</Button>");
		}
		return xml.append("</Buttons></").append(tag).append(">").toString();
	}

	private String eCardsV3(String[] credentials) {
		JsonObject user = eCardUser(credentials);
		if (user == null) {
			return "<eCardData><DiverInfo></DiverInfo><eCards></eCards><Errors><Error><string>Invalid user name or password</string></Error></Errors></eCardData>";
		}
		return "<eCardData>" + diverInfo(user) + cards(user, "eCard") + "<Errors><Error><string></string></Error></Errors></eCardData>";
	}

	private String eCardsOld(String[] credentials) {
		JsonObject user = eCardUser(credentials);
		if (user == null) {
			return "<root><Errors><string>Invalid user name or password</string></Errors></root>";
		}
		return "<root>" + diverInfo(user) + cards(user, "eCardInfo") + "<Errors></Errors></root>";
	}

	/** The user's cards under eCards, each as the element the service version names. */
	private static String cards(JsonObject user, String tag) {
		StringBuilder cards = new StringBuilder("<eCards>");
		for (JsonElement c : user.getAsJsonArray("eCards")) {
			cards.append(card(tag, c.getAsJsonObject()));
		}
		return cards.append("</eCards>").toString();
	}

	private static String element(String tag, JsonElement value) {
		String text = value == null || value.isJsonNull() ? "" : value.getAsString();
		return "<" + tag + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + tag + ">";
	}
}
