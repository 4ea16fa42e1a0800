/*
 * Keeps the login state in the app's default shared preferences and wraps calls to a JSON web
 * service made with Ion. That state is the username, password, affiliate ID, shop flag and an
 * authenticated flag. Each request method builds a parameter object and hands it to makeRequestOn,
 * which adds a credentials object read back from preferences and posts the result. The
 * asynchronous callback then reads the response's "Key" and "Value" fields. A non-null Key becomes
 * model objects, a boolean or a string for the NetWorkRequestCallBack listener, and a non-null
 * Value becomes an error text through processError. Authentication writes the credentials before
 * its request, records the affiliate ID and authenticated flag on success, and clears them through
 * logout on failure, so every later request depends on it having run first.
 */
package com.elvifen.mobile.dataaccess;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elvifen.mobile.Util;
import com.elvifen.mobile.model.Buddy;
import com.elvifen.mobile.model.DiveShop;
import com.elvifen.mobile.model.DiveSite;
import com.elvifen.mobile.model.DiveSiteShop;
import com.elvifen.mobile.model.LoggedDive;

import java.util.ArrayList;

/**
 * Holds no instance state: every member is static, and each request reads the current credentials
 * from preferences at the moment it is built, so a logout or re-login affects the next call
 * immediately.
 */
public class ScubaEarthDataAccess {
    public static final String SEARCH_PREFERENCES = "SEARCH_PREFERENCES";
    /**
     * Path prefix joined in front of friend endpoint names, so API_FRIEND + "Save" gives the
     * relative path "Friend/Save".
     */
    private static final String API_FRIEND = "Friend/";

    private static final String PREFERENCES = "com.elvifen.android.PREFERENCES";

    /**
     * Keys into the default shared preferences; logout removes the affiliate, username, password
     * and authenticated keys, while the shop key is only ever overwritten.
     */
    private static final String AFFILIATE_ID_KEY = "com.elvifen.android.affiliate_id_key";
    private static final String USERNAME_KEY = "com.elvifen.android.se_username_key";
    private static final String PASSWORD_KEY = "com.elvifen.android.se_password_key";
    private static final String IS_SHOP_KEY = "com.elvifen.android.se_is_shop_key";
    private static final String IS_AUTHENTICATED = "com.elvifen.android.is_authenticated";
    /**
     * Sent as "VendorID" in every credentials object, whichever of the credential builders
     * makeRequestOn picks.
     */
    private static final String VENDOR_ID = "YOUR_VENDOR_ID";
    /**
     * Fallback that getAffiliateID returns whenever nothing has been saved, which is the case
     * before the first successful authentication and again after logout.
     */
    private static final String AFFILIATE_ID = "0";

    /* Preferences */
    // Affiliate ID
    public static String getAffiliateID(Context context) {
        // The affiliate ID is kept as a string, because authentication stores whatever getAsString
        // returned from the server's "AffiliateID" field.
        return sharedPref(context).getString(AFFILIATE_ID_KEY, AFFILIATE_ID);
    }

    // Save affiliate id
    public static Boolean saveAffiliateID(Context context, String string) {
        // commit() writes synchronously and returns true only if the change reached storage;
        // callers receive that result.
        return setStringPref(context, AFFILIATE_ID_KEY, string);
    }

    // Get User Type
    public static String getIsShop(Context context) {
        // The shop flag is stored as text ("true"/"false") rather than a boolean; an account that
        // never authenticated reads as "false".
        return sharedPref(context).getString(IS_SHOP_KEY, "false");
    }

    // Save User Type
    public static Boolean saveIsShop(Context context, String string) {
        return setStringPref(context, IS_SHOP_KEY, string);
    }

    // Get User Name
    public static String getUsername(Context context) {
        String username = sharedPref(context).getString(USERNAME_KEY, "anon");
        // A stored empty string is mapped to "anon" as well, so a missing key and an empty
        // username both produce the anonymous login name.
        if (!username.equalsIgnoreCase("")) {
            return username;
        } else return "anon";
    }

    // Get password
    public static String getPassword(Context context) {
        // Same rule as getUsername: both a missing key and an empty stored password give "anon".
        String password = sharedPref(context).getString(PASSWORD_KEY, "anon");
        if (!password.equalsIgnoreCase("")) {
            return password;
        } else return "anon";
    }

    // Store user name and password
    public static Boolean saveUserNameAndPassword(Context context, String username, String password) {
        // The && operators short-circuit: if the username write fails, the password and flag are
        // not written. Because the authenticated flag comes last, isAuthenticated turns true only
        // after both credentials were committed.
        return setStringPref(context, USERNAME_KEY, username) && setStringPref(context, PASSWORD_KEY, password)
                && setBooleanPref(context, true, IS_AUTHENTICATED);
    }

    public static Boolean isAuthenticated(Context context) {
        // Defaults to false, so a fresh install or a logged-out state reports not authenticated.
        return sharedPref(context).getBoolean(IS_AUTHENTICATED, false);
    }

    public static Boolean logout(Context context) {
        // Each removal commits on its own and the chain stops at the first one that returns false,
        // leaving the keys after it in place; removing a key that is absent still commits and
        // returns true.
        return (
                nilPref(context, USERNAME_KEY) &&
                        nilPref(context, PASSWORD_KEY) &&
                        nilPref(context, AFFILIATE_ID_KEY) &&
                        nilPref(context, IS_AUTHENTICATED)
        );
    }

    /* Shared Preferences */
    private static SharedPreferences sharedPref(Context context) {
        // All reads and writes here use the default preferences file for the context, not a file
        // named by the PREFERENCES constant.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Public so that other classes can store arbitrary string keys; only the key name is logged,
     * never the value.
     */
    public static Boolean setStringPref(Context context, String key, String value) {
        Log.d("setStringPref", key);
        return sharedPref(context).edit().putString(key, value).commit();
    }

    public static String getStringPref(Context context, String key) {
        // Logs both key and value, then reads again; a missing key yields the empty string in both
        // the log and the result.
        Log.d("getStringPref", key + "|" + sharedPref(context).getString(key, ""));
        return sharedPref(context).getString(key, "");
    }

    /**
     * Note the argument order (value before key), which is the reverse of setStringPref.
     */
    private static Boolean setBooleanPref(Context context, Boolean value, String key) {
        return sharedPref(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Used only by logout; remove() on a key that was never set still commits successfully.
     */
    private static Boolean nilPref(Context context, String key) {
        return sharedPref(context).edit().remove(key).commit();
    }

    /* Private Methods */
    public static String getAbsoluteUrl(String relativeUrl) {
        // The relative path is appended to a fixed base that ends in a slash, so callers pass
        // paths without a leading slash. The joined string then goes through Util.serviceUrl, and
        // its result is what makeRequestOn loads and matches against.
        Log.d("ScubaEarth", "https://webservices.divelog.example/ScubaEarthMobile/" + relativeUrl);
        return Util.serviceUrl("https://webservices.divelog.example/ScubaEarthMobile/" + relativeUrl);
    }

    private static JsonObject getBaseParameters(Context context) {
        // Credentials for an ordinary request, taken from preferences at call time; before login
        // the username and password are both "anon" and the affiliate ID is the default.
        JsonObject json = new JsonObject();
        json.addProperty("VendorID", VENDOR_ID);
        json.addProperty("AffiliateID", getAffiliateID(context));
        json.addProperty("UserName", getUsername(context));
        json.addProperty("Password", getPassword(context));
        return json;
    }

    /**
     * Builds the same four fields as getBaseParameters; makeRequestOn selects it for the dive-log
     * read endpoints.
     */
    private static JsonObject getDiveLogReadBaseParameters(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("VendorID", VENDOR_ID);
        json.addProperty("AffiliateID", getAffiliateID(context));
        json.addProperty("UserName", getUsername(context));
        json.addProperty("Password", getPassword(context));
        return json;
    }

    // Anonymous credentials
    private static JsonObject getAnonymousBaseParameters(Context context) {
        // Sends fixed "anon" credentials whatever account is logged in, but still carries the
        // stored affiliate ID.
        JsonObject json = new JsonObject();
        json.addProperty("VendorID", VENDOR_ID);
        json.addProperty("AffiliateID", getAffiliateID(context));
        json.addProperty("UserName", "anon");
        json.addProperty("Password", "anon");
        return json;
    }

    /**
     * Builds the same four fields from preferences; makeRequestOn selects it for the dive-log save
     * endpoint.
     */
    private static JsonObject getDiveLogSaveBaseParameters(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("VendorID", VENDOR_ID);
        json.addProperty("AffiliateID", getAffiliateID(context));
        json.addProperty("UserName", getUsername(context));
        json.addProperty("Password", getPassword(context));
        return json;
    }


    /**
     * Produces one of three body shapes. With params {"Value":"42"} the body is
     * {"Key":{credentials},"Value":"42"}. With params {"PageNumber":1,...} the body is
     * {"Key":{credentials},"Value":{"PageNumber":1,...}}. With null params the body is just the
     * flat credentials object, with no Key/Value wrapper.
     */
    private static void makeRequestOn(Context context, String urlString, JsonObject parameters, FutureCallback<JsonObject> futureCallback) {
        JsonObject baseParameters = new JsonObject();

        if (parameters != null) {
            // A top-level "Value" member marks requests that send a single scalar, such as an ID;
            // any other object is nested whole under "Value" in the branch below.
            if (parameters.has("Value")) {
                // The credentials builder is picked by substring tests on the final URL, checked
                // in this order. "/DiveLog/GetFlyByAffiliate" is also a prefix of
                // "/DiveLog/GetFlyByAffiliateDiveLogType", so the by-type dive-log request falls
                // into the read branch too.
                if (urlString.contains("DiveShopSite/GetByLatitudeLongitude")) {
                    baseParameters.add("Key", getAnonymousBaseParameters(context));
                } else if (urlString.contains("/DiveLog/GetFlyByAffiliate") || urlString.contains("/DiveLog/GetByID")) {
                    baseParameters.add("Key", getDiveLogReadBaseParameters(context));
                } else if (urlString.contains("DiveLog/DiveLogSave"))
                    baseParameters.add("Key", getDiveLogSaveBaseParameters(context));
                else
                    baseParameters.add("Key", getBaseParameters(context));

                // getAsString requires the caller's "Value" to be a JSON primitive; callers pass
                // decimal strings such as "42".
                baseParameters.addProperty("Value", parameters.get("Value").getAsString());
            } else {
                if (urlString.contains("DiveShopSite/GetByLatitudeLongitude")) {
                    baseParameters.add("Key", getAnonymousBaseParameters(context));
                } else if (urlString.contains("/DiveLog/GetFlyByAffiliate") || urlString.contains("/DiveLog/GetByID")) {
                    baseParameters.add("Key", getDiveLogReadBaseParameters(context));
                } else if (urlString.contains("DiveLog/DiveLogSave"))
                    baseParameters.add("Key", getDiveLogSaveBaseParameters(context));
                else
                    baseParameters.add("Key", getBaseParameters(context));

                // The caller's object is nested as-is, so all of its fields travel inside the
                // envelope's "Value".
                baseParameters.add("Value", parameters);
            }
        } else {
            // Used by authentication, pending buddy requests and measurement lookup: those
            // endpoints receive the credentials as the whole body.
            baseParameters = getBaseParameters(context);
        }

        // Ion sends the JSON body asynchronously and parses the reply as a JsonObject. The
        // callback later receives either an exception or the parsed object; the method itself
        // returns at once.
        Ion.with(context)
                .load(urlString)
                .setJsonObjectBody(baseParameters)
                .asJsonObject()
                .setCallback(futureCallback);
    }


    /**
     * Formats the server's error object for the listener; for {"Code":"12","Description":"Bad
     * login"} the message is "Code: 12" and "Description: Bad login" on two lines.
     */
    private static void processError(JsonObject object, NetWorkRequestCallBack listener) {
        String errMsg = "Code: " + object.get("Code").getAsString() + "\n";
        errMsg += "Description: " + object.get("Description").getAsString();
        listener.networkRequestFailedWithError(errMsg);
    }

    /**
     * Each array element must be a JSON object, because getAsJsonObject throws otherwise. An empty
     * array gives an empty list, which callers still pass on to the listener. The element type is
     * Object so the list fits gotListOfObjects.
     */
    private static ArrayList<Object> getDiveShopsList(JsonArray jsonArray) {
        ArrayList<Object> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject o = jsonArray.get(i).getAsJsonObject();

            DiveShop diveShop = new DiveShop();
            diveShop.parseJson(o);
            list.add(diveShop);
        }

        return list;
    }

    /**
     * Same conversion as getDiveShopsList, producing DiveSite instances in server order.
     */
    private static ArrayList<Object> getDiveSitesList(JsonArray jsonArray) {
        ArrayList<Object> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject o = jsonArray.get(i).getAsJsonObject();

            DiveSite diveSite = new DiveSite();
            diveSite.parseJson(o);
            list.add(diveSite);
        }

        return list;
    }

    /**
     * Same conversion, producing Buddy instances; used both for pending buddy requests and for
     * buddy search results.
     */
    private static ArrayList<Object> getBuddiesList(JsonArray jsonArray) {
        ArrayList<Object> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject o = jsonArray.get(i).getAsJsonObject();

            Buddy buddy = new Buddy();
            buddy.parseJson(o);
            list.add(buddy);
        }

        return list;
    }

    /**
     * Same conversion, producing DiveSiteShop instances for the combined site/shop searches.
     */
    private static ArrayList<Object> getDiveSiteShopList(JsonArray jsonArray) {
        ArrayList<Object> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject o = jsonArray.get(i).getAsJsonObject();

            DiveSiteShop d = new DiveSiteShop();
            d.parseJson(o);
            list.add(d);
        }

        return list;
    }

    /* API Requests */

    public static void authenticateWithUsernameAndPassword(
            final Context context, final String username, final String password,
            final NetWorkRequestCallBack listener
    ) {
        // First Store username and password before attempting authentication
        setStringPref(context, USERNAME_KEY, username);
        // makeRequestOn reads these values back through getBaseParameters, so they must be
        // committed before the request is built. IS_AUTHENTICATED is not set here, so
        // isAuthenticated stays false until the server confirms the login.
        setStringPref(context, PASSWORD_KEY, password);

        // Null parameters make the body the flat credentials object that was just stored.
        makeRequestOn(context, getAbsoluteUrl("Mobile/Member/Authenticate/"), null, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                // Only a null result is checked here, and the exception argument is not inspected;
                // a null reply clears the credentials stored above and is reported as a network
                // error.
                if (jsonObject == null) {
                    logout(context);

                    listener.networkRequestFailedWithError("Authentication Failed - Network Error");
                } else if (!jsonObject.get("Key").isJsonNull()) {

                    // On a confirmed login, the shop flag and affiliate ID are saved first;
                    // saveUserNameAndPassword then sets the authenticated flag last.
                    if (jsonObject.getAsJsonObject("Key").get("Authenticate").getAsBoolean()) {
                        try {
                            // If reading "IsShop" fails for any reason, for example the field is
                            // absent, the catch stores "false" instead.
                            saveIsShop(context, jsonObject.getAsJsonObject("Key").get("IsShop").getAsString());
                        } catch (Exception e1) {
                            saveIsShop(context, "false");
                        }
                        Log.d("authenticate", jsonObject.getAsJsonObject("Key").get("AffiliateID").getAsString());
                        // Later requests send this value as "AffiliateID" in their credentials,
                        // and the dive-log queries also send it in their parameters.
                        saveAffiliateID(context, jsonObject.getAsJsonObject("Key").get("AffiliateID").getAsString());
                        // Writes the same username and password again, and additionally sets
                        // IS_AUTHENTICATED to true.
                        saveUserNameAndPassword(context, username, password);
                        listener.gotBoolResponse(jsonObject.getAsJsonObject("Key").get("Authenticate").getAsBoolean());
                    } else if (!jsonObject.getAsJsonObject("Key").get("Authenticate").getAsBoolean()) {
                        logout(context);
                        listener.gotBoolResponse(jsonObject.getAsJsonObject("Key").get("Authenticate").getAsBoolean());
                    }
                } else if (!jsonObject.get("Value").isJsonNull()) {
                    logout(context);
                    processError(jsonObject.getAsJsonObject("Value"), listener);
                } else {
                    // When both Key and Value are JSON null, the attempt is treated like a network
                    // failure and the credentials are cleared.
                    logout(context);

                    listener.networkRequestFailedWithError("Authentication Failed - Network Error");
                }
            }
        });
    }

    /* Buddy Requests */
    public static void getBuddyRequests(Context context, final NetWorkRequestCallBack listener) {
        // Null parameters, so this request sends only the flat stored credentials; the server
        // identifies whose pending requests to return from them.
        makeRequestOn(context, getAbsoluteUrl(API_FRIEND + "GetPendingFlyByAffiliate"), null, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                // This branch order recurs in every request below: an exception first, then Key as
                // the result, then Value as a server error. When Key and Value are both JSON null,
                // no listener method runs.
                if (e != null) {
                    listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                } else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        // Key is read as an array directly here, so this response must carry an
                        // array for the conversion to succeed.
                        listener.gotListOfObjects(getBuddiesList(jsonObject.getAsJsonArray("Key")));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Buddy Request Found");
            }
        });
    }

    public static void getMeasurement(Context context, final NetWorkRequestCallBack listener) {
        // Sends only the flat credentials and expects Key to hold a settings object.
        makeRequestOn(context, getAbsoluteUrl("Mobile/Setting/GetFlyByAffiliate"), null, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                Log.d("getMeasurement", String.valueOf(jsonObject));

                if (e != null) {
                    listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                } else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        JsonObject setting = jsonObject.getAsJsonObject("Key");
                        // Only the integer "MeasurementID" reaches the listener; the other fields
                        // of the setting object are dropped.
                        listener.gotResponseObject(setting.get("MeasurementID").getAsInt());
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Measurement Found");
            }
        });
    }

    /* Dive Log Requests */

    public static void getLoggedDivesByType(
            Context context,
            Number pageNumber, final NetWorkRequestCallBack listener, int DiveLogType) {
        // These fields have no top-level "Value", so makeRequestOn nests the whole object under
        // "Value". PageSize is fixed at 200, so a caller pages by raising pageNumber until fewer
        // than 200 dives come back.
        JsonObject json = new JsonObject();
        json.addProperty("AffiliateID", getAffiliateID(context));
        json.addProperty("PageNumber", pageNumber);
        json.addProperty("PageSize", 200);
        json.addProperty("DiveLogTypeID", DiveLogType);

        // The path contains "DiveLog/GetFlyByAffiliate", which makeRequestOn matches to choose the
        // read credentials.
        makeRequestOn(context, getAbsoluteUrl("DiveLog/GetFlyByAffiliateDiveLogType"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        // A Key that is neither null nor an array produces no callback. Otherwise
                        // each element becomes a LoggedDive, and an empty array gives an empty
                        // list.
                        if (jsonObject.get("Key").isJsonArray()) {
                            JsonArray result = jsonObject.getAsJsonArray("Key");
                            ArrayList<Object> arrayList = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {
                                JsonObject o = result.get(i).getAsJsonObject();

                                LoggedDive object = new LoggedDive();
                                object.parseJson(o);
                                arrayList.add(object);
                            }

                            listener.gotListOfObjects(arrayList);
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Logged Dives Found");
            }
        });
    }

    /**
     * Same paging as getLoggedDivesByType (200 per page) but without a "DiveLogTypeID" filter.
     */
    public static void getAllLoggedDives(Context context, Number pageNumber, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        json.addProperty("AffiliateID", getAffiliateID(context));
        json.addProperty("PageNumber", pageNumber);
        json.addProperty("PageSize", 200);

        makeRequestOn(context, getAbsoluteUrl("DiveLog/GetFlyByAffiliate"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null)
                    listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {

                        // As in the by-type request, only an array Key reaches the listener.
                        if (jsonObject.get("Key").isJsonArray()) {
                            JsonArray result = jsonObject.getAsJsonArray("Key");
                            ArrayList<Object> arrayList = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {
                                JsonObject o = result.get(i).getAsJsonObject();

                                LoggedDive object = new LoggedDive();
                                object.parseJson(o);
                                arrayList.add(object);
                            }

                            listener.gotListOfObjects(arrayList);
                        }

                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Logged Dives Found");
            }
        });
    }

    public static void getLoggedDiveByID(Context context, Number loggedDiveID, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // intValue() drops any fraction, and the result is sent as a string; for loggedDiveID 42.0
        // the envelope becomes {"Key":{read credentials},"Value":"42"}.
        json.addProperty("Value", Integer.toString(loggedDiveID.intValue()));

        // "/DiveLog/GetByID" is one of the two substrings makeRequestOn routes to the dive-log
        // read credentials.
        makeRequestOn(context, getAbsoluteUrl("DiveLog/GetByID"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                Log.d("getLoggedDive", String.valueOf(jsonObject) + "|");

                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        // A single dive comes back as an object rather than an array, and any
                        // other shape is ignored.
                        if (jsonObject.get("Key").isJsonObject()) {
                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            LoggedDive loggedDive = new LoggedDive();
                            loggedDive.parseJson(o);
                            listener.gotResponseObject(loggedDive);
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Logged Dives Found");
            }
        });
    }

    public static void getBuddyDetail(Context context, int buddyID, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // The buddy's ID travels as the scalar "Value", with the credentials from
        // getBaseParameters under "Key".
        json.addProperty("Value", Integer.toString(buddyID));

        makeRequestOn(context, getAbsoluteUrl("Mobile/Member/GetLightByID"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {
                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            Buddy buddy = new Buddy();
                            buddy.parseJson(o);
                            listener.gotResponseObject(buddy);
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: Buddy Details Not Found");
            }
        });
    }

    /**
     * Sends the other member's ID; the server's "Success" flag inside Key is passed on as the
     * boolean result.
     */
    public static void saveBuddy(Context context, int buddyID, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        json.addProperty("Value", Integer.toString(buddyID));

        makeRequestOn(context, getAbsoluteUrl(API_FRIEND + "Save"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {
                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            // Only the "Success" field of the Key object is read; the listener
                            // gets true or false and no other detail.
                            listener.gotBoolResponse(o.get("Success").getAsBoolean());
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: Operation Failed");
            }
        });
    }

    public static void acceptRejectBuddy(Context context, int buddyID, boolean accept, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // Both values are sent as strings, so buddyID 17 with accept true gives
        // {"FriendAffiliateID":"17","Accept":"true"}. With no "Value" member, the object is nested
        // under "Value".
        json.addProperty("FriendAffiliateID", Integer.toString(buddyID));
        json.addProperty("Accept", Boolean.toString(accept));

        makeRequestOn(context, getAbsoluteUrl(API_FRIEND + "RequestAcceptReject"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {
                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            listener.gotBoolResponse(o.get("Success").getAsBoolean());
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: Operation Failed!");
            }
        });
    }

    public static void getDiveShopsByLatLon(Context context, double latitude, double longitude, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // Half-width of the search box in degrees: latitude 10.0 and longitude 20.0 give
        // LatitudeHigh "10.25", LatitudeLow "9.75", LongitudeHigh "20.25" and LongitudeLow
        // "19.75".
        double l = 0.250000;
        json.addProperty("LatitudeHigh", Double.toString(latitude + l));
        json.addProperty("LatitudeLow", Double.toString(latitude - l));
        json.addProperty("LongitudeHigh", Double.toString(longitude + l));
        json.addProperty("LongitudeLow", Double.toString(longitude - l));


        makeRequestOn(context, getAbsoluteUrl("Mobile/DiveShop/GetByLatLng"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonArray())
                            listener.gotListOfObjects(getDiveShopsList(jsonObject.get("Key").getAsJsonArray()));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestSuccessfulWithMessage("No Dive Shops Found");
            }
        });
    }

    public static void getDiveSiteByLatLon(Context context, double latitude, double longitude, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // The same ±0.25 degree box as getDiveShopsByLatLon, sent to the dive-site endpoint.
        double l = 0.250000;
        json.addProperty("LatitudeHigh", Double.toString(latitude + l));
        json.addProperty("LatitudeLow", Double.toString(latitude - l));
        json.addProperty("LongitudeHigh", Double.toString(longitude + l));
        json.addProperty("LongitudeLow", Double.toString(longitude - l));


        makeRequestOn(context, getAbsoluteUrl("Mobile/DiveSite/GetByLatLng"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonArray())
                            listener.gotListOfObjects(getDiveSitesList(jsonObject.get("Key").getAsJsonArray()));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Dive Sites Found");
            }
        });
    }

    public static void getDiveShopsByName(Context context, String name, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // Paging values are sent as strings here, and a single page of up to 1000 shops is
        // requested.
        json.addProperty("PageNumber", "1");
        json.addProperty("PageSize", "1000");
        // The name is wrapped in percent signs on both sides, so "reef" is sent as "%reef%".
        json.addProperty("Search", "%" + name + "%");

        makeRequestOn(context, getAbsoluteUrl("DiveShop/GetBySearchName"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonArray())
                            listener.gotListOfObjects(getDiveShopsList(jsonObject.get("Key").getAsJsonArray()));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Dive Shops Found");
            }
        });
    }

    public static void getDiveSiteByName(Context context, String name, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        json.addProperty("PageNumber", "1");
        json.addProperty("PageSize", "1000");
        // Unlike the shop search, no percent signs are added. Concatenating "" turns a null name
        // into the text "null".
        json.addProperty("Search", name + "");

        makeRequestOn(context, getAbsoluteUrl("Mobile/DiveSite/GetBySearchName"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonArray())
                            listener.gotListOfObjects(getDiveSitesList(jsonObject.get("Key").getAsJsonArray()));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Dive Sites Found");
            }
        });
    }

    public static void getDiveShopById(Context context, int id, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // The ID is sent as the scalar "Value", and the shop comes back as a single object in Key.
        json.addProperty("Value", Integer.toString(id));

        makeRequestOn(context, getAbsoluteUrl("DiveShop/GetByAffiliate"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {

                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            DiveShop diveShop = new DiveShop();
                            diveShop.parseJson(o);
                            listener.gotResponseObject(diveShop);

                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Dive Shops Found");
            }
        });
    }

    public static void getDiveSiteById(Context context, int id, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        json.addProperty("Value", Integer.toString(id));

        // Returns one DiveSite when Key is an object; a null Key with a non-null Value goes to
        // processError.
        makeRequestOn(context, getAbsoluteUrl("Mobile/DiveSite/GetByID"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {
                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            DiveSite diveSite = new DiveSite();
                            diveSite.parseJson(o);
                            listener.gotResponseObject(diveSite);
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Logged Dives Found");
            }
        });
    }

    public static void getBuddies(Context context, String name, int pageNumber, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // A fixed "-1" is sent as "DiveShopSiteType" together with the name search.
        json.addProperty("DiveShopSiteType", "-1");
        json.addProperty("PageNumber", Integer.toString(pageNumber));
        // Pages hold 25 members; the caller supplies pageNumber, which is sent as a string.
        json.addProperty("PageSize", "25");
        // Concatenating "" turns a null name into the text "null".
        json.addProperty("SearchName", name + "");

        makeRequestOn(context, getAbsoluteUrl("Mobile/Member/GetFlyBySearchName"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonArray())
                            listener.gotListOfObjects(getBuddiesList(jsonObject.getAsJsonArray("Key")));

                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Buddy Found");
            }
        });
    }

    public static void getHTMLContentById(Context context, int id, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        json.addProperty("Value", Integer.toString(id));

        makeRequestOn(context, getAbsoluteUrl("Content/GetFlyByID"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {
                            JsonObject o = jsonObject.get("Key").getAsJsonObject();

                            // Only the "ContentHtml" string is passed on, and the listener
                            // receives it as a plain String.
                            String htmlContent = o.get("ContentHtml").getAsString();
                            listener.gotResponseObject(htmlContent);
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: Found No Content");
            }
        });
    }

    public static void updateMeasurement(Context context, int id, final NetWorkRequestCallBack listener) {
        JsonObject json = new JsonObject();
        // The new measurement ID is sent as the scalar "Value"; the server's "Success" flag
        // becomes the boolean result.
        json.addProperty("Value", Integer.toString(id));

        makeRequestOn(context, getAbsoluteUrl("Setting/SaveFly"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                Log.d("updateMeasurement", String.valueOf(jsonObject) + "|");

                if (e != null) {
                    listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                } else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        if (jsonObject.get("Key").isJsonObject()) {


                            JsonObject response = jsonObject.get("Key").getAsJsonObject();
                            listener.gotBoolResponse(response.get("Success").getAsBoolean());
                        }
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: Operation Failed");
            }
        });
    }

    public static void saveLoggedDive(
            Context context,
            Object requestParameter, boolean includeAttachment, final NetWorkRequestCallBack listener
    ) {
        // The cast throws ClassCastException unless the caller passes a LoggedDive.
        // includeAttachment decides what toJson puts into the request body.
        LoggedDive loggedDive = (LoggedDive) requestParameter;
        // The URL matches "DiveLog/DiveLogSave", so makeRequestOn uses the save credentials.
        // Whether the dive JSON is sent as a scalar or nested depends on whether it has a
        // top-level "Value".
        makeRequestOn(
                context, getAbsoluteUrl("DiveLog/DiveLogSave"), loggedDive.toJson(includeAttachment),
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        if (e != null)
                            listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                        else if (jsonObject != null) {
                            if (!jsonObject.get("Key").isJsonNull()) {
                                // A successful save needs both parts: Key carries the "Url", and
                                // Value's "Code" holds the saved dive log's ID. If Key is set but
                                // Value is JSON null, no listener method runs.
                                if (!jsonObject.get("Value").isJsonNull()) {
                                    if (jsonObject.get("Key").isJsonObject()) {
                                        JsonObject o = jsonObject.get("Key").getAsJsonObject();

                                        String url = o.get("Url").getAsString();
                                        int diveLogId = jsonObject.get("Value").getAsJsonObject().get("Code").getAsInt();

                                        ArrayList<Object> returnObjects = new ArrayList<Object>();
                                        returnObjects.add(url);
                                        returnObjects.add(diveLogId);
                                        // The result is an ordered two-element list, [url, id];
                                        // for Key {"Url":"u"} and Value {"Code":315} the listener
                                        // gets ["u", 315].
                                        listener.gotListOfObjects(returnObjects);
                                    }
                                }
                            } else if (!jsonObject.get("Value").isJsonNull()) {
                                // Only a null Key with a non-null Value is treated as a server
                                // error here; a non-null Key never goes to processError.
                                processError(jsonObject.getAsJsonObject("Value"), listener);
                            }
                        } else
                            listener.networkRequestFailedWithError("Request Failed: Operation Failed");
                    }
                });
    }


    public static void getDiveSiteShopsByName(
            Context context, final String name, final Number diveShopSiteType, final NetWorkRequestCallBack listener
    ) {
        JsonObject json = new JsonObject();
        json.addProperty("SearchName", name + "");
        // Unlike the single-type searches, the paging values and the site/shop type are sent as
        // JSON numbers rather than strings.
        json.addProperty("DiveShopSiteType", diveShopSiteType);
        json.addProperty("PageNumber", 1);
        json.addProperty("PageSize", 1000);

        makeRequestOn(context, getAbsoluteUrl("Mobile/DiveShopSite/GetBySearchName"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        // Key is read as an array directly, and each element becomes a
                        // DiveSiteShop.
                        listener.gotListOfObjects(getDiveSiteShopList(jsonObject.getAsJsonArray("Key")));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Dive Site Shops Found");
            }
        });
    }


    /**
     * The parameter order is longitudeLow, latitudeHigh, longitudeHigh, latitudeLow, so callers
     * must pass the box corners in exactly that order. The caller supplies the bounds, with no
     * fixed box size added.
     */
    public static void getDiveSiteShopsByLatLonBounds(
            Context context, final double longitudeLow, final double latitudeHigh,
            final double longitudeHigh, final double latitudeLow,
            final Number diveShopSiteType, final NetWorkRequestCallBack listener
    ) {
        JsonObject json = new JsonObject();
        json.addProperty("DiveShopSiteType", diveShopSiteType);
        json.addProperty("LatitudeHigh", Double.toString(latitudeHigh));
        json.addProperty("LatitudeLow", Double.toString(latitudeLow));
        json.addProperty("LongitudeHigh", Double.toString(longitudeHigh));
        json.addProperty("LongitudeLow", Double.toString(longitudeLow));

        // The URL matches "DiveShopSite/GetByLatitudeLongitude", so makeRequestOn sends anonymous
        // credentials and the results do not depend on who is logged in.
        makeRequestOn(context, getAbsoluteUrl("Mobile/DiveShopSite/GetByLatitudeLongitude"), json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (e != null) listener.networkRequestFailedWithError("Exception: " + e.getLocalizedMessage());
                else if (jsonObject != null) {
                    if (!jsonObject.get("Key").isJsonNull()) {
                        // As in the name search, Key must be an array; each element is converted
                        // with getDiveSiteShopList.
                        listener.gotListOfObjects(getDiveSiteShopList(jsonObject.getAsJsonArray("Key")));
                    } else if (!jsonObject.get("Value").isJsonNull()) {
                        processError(jsonObject.getAsJsonObject("Value"), listener);
                    }
                } else
                    listener.networkRequestFailedWithError("Request Failed: No Dive Site Shops Found");
            }
        });
    }
}
