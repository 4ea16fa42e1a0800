/*
 * Builds two dialogs: a login dialog and a one-message error dialog. In the login dialog, the
 * login button reads the username and password, shows a progress dialog and passes them to
 * WebLogic.checkUser. Its response callback decides from the returned AffiliateID whether to show
 * an error or to save the credentials and notify the IOnLoginListener. The sign-up and
 * forgot-password buttons open a web page, inside MainActivity when the context is one and in a
 * separate WebActivity otherwise. Both builders return a created but unshown AlertDialog, and each
 * login-dialog button handler hides the soft keyboard before dismissing.
 */
package com.elvifen.mobile.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.WebActivity;
import com.elvifen.mobile.dataaccess.IOnLoginListener;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.dataaccess.WebLogic;
import com.elvifen.mobile.fragments.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DialogHelper {
    /**
     * The caller must show the returned dialog. listener.onLogin() is called only from a response
     * whose AffiliateID is present and not "-1".
     */
    public static AlertDialog buildLoginDialog(final Context context, final IOnLoginListener listener) {
        //setup dialog
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) li.inflate(R.layout.login_dialog, null);
        final EditText editTextusername = (EditText) view.findViewById(R.id.usernameTxt);
        final EditText editTextpassword = (EditText) view.findViewById(R.id.passwordTxt);
        // No text is set on this title, so the login dialog shows whatever the login_title layout
        // itself holds; buildErrorDialog reuses the layout and overwrites the text.
        final TextView title = (TextView) li.inflate(R.layout.login_title, null);

        // One progress dialog per login dialog, shared by the login handler and both response
        // callbacks. It stays up after the login dialog is dismissed and is closed only in those
        // callbacks.
        final ProgressDialog pDialog = new ProgressDialog(context);
        //build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(title)
                .setView(view)
                .setPositiveButton(R.string.login, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pDialog.setMessage(context.getString(R.string.logging_in));
                        pDialog.show();

                        // Captured as finals so the response callback saves exactly the text that
                        // was sent with the request.
                        final String username = editTextusername.getText().toString();
                        final String password = editTextpassword.getText().toString();

                        WebLogic.getInstance().checkUser(username, password, new WebLogic.OnResponseListener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject object) {
                                Log.d("login", object.toString());

                                try {
                                    // getString throws JSONException when the key is absent, which
                                    // shows the network_error dialog. Android's JSONObject also
                                    // turns a numeric value into text, so {"AffiliateID":-1} and
                                    // {"AffiliateID":"-1"} both take the invalid-login branch,
                                    // while {"AffiliateID":"123"} stores 123 and calls onLogin.
                                    String affiliateId = object.getString("AffiliateID");

                                    if (affiliateId.equals("-1")) {
                                        //error message
                                        buildErrorDialog(context, R.string.invalid_username_password).show();
                                    } else {
                                        // Both values are stored before listener.onLogin() is
                                        // called; on the -1 branch nothing is saved.
                                        ScubaEarthDataAccess.saveAffiliateID(context, affiliateId);
                                        ScubaEarthDataAccess.saveUserNameAndPassword(context, username, password);
                                        listener.onLogin();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    buildErrorDialog(context, R.string.network_error).show();
                                }
                                // Runs after either branch and after a parse failure, so the
                                // progress dialog closes once any error dialog has been shown.
                                pDialog.dismiss();
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("login", "Error: " + error.getMessage());
                                error.printStackTrace();
                                pDialog.dismiss();
                                Toast.makeText(context, R.string.connection_error, Toast.LENGTH_SHORT).show();
                            }
                        });

                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextusername.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(editTextpassword.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.sign_up, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If context is not a MainActivity, the cast throws ClassCastException and
                        // the catch opens the same page in WebActivity under the "url_key" extra.
                        // Any other exception from switchContent also ends there.
                        try {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTextusername.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(editTextpassword.getWindowToken(), 0);

                            ((MainActivity) context).switchContent(WebViewFragment.instance("https://sso.example/web/registersingle/"));
                            dialog.dismiss();
                        } catch (Exception e) {
                            // The keyboard is hidden again, since the exception may have come from
                            // the hiding calls at the start of the try.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTextusername.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(editTextpassword.getWindowToken(), 0);
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url_key", "https://sso.example/web/registersingle/");
                            dialog.dismiss();
                            context.startActivity(intent);
                        }
                    }
                })
                .setNeutralButton(R.string.forgot_password, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same fallback as sign-up: a MainActivity fragment first, and WebActivity
                        // when that throws.
                        try {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTextusername.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(editTextpassword.getWindowToken(), 0);

                            ((MainActivity) context).switchContent(WebViewFragment.instance("https://sso.example/Web/ForgotPassword/"));
                            dialog.dismiss();
                        } catch (Exception e) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editTextusername.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(editTextpassword.getWindowToken(), 0);
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url_key", "https://sso.example/Web/ForgotPassword/");
                            dialog.dismiss();
                            context.startActivity(intent);
                        }
                    }
                })
                .setCancelable(true);

        AlertDialog dialog = builder.create();
        // The mode asks for the soft keyboard to show whenever the dialog's window gets input
        // focus; each button handler hides it again before dismissing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    /**
     * messageId is a string resource. The title reuses login_title with its text replaced by the
     * error string, and setCancelable(false) keeps back presses and outside touches from closing
     * it, so only OK dismisses it. The dialog is returned unshown.
     */
    public static AlertDialog buildErrorDialog(final Context context, int messageId) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView title = (TextView) layoutInflater.inflate(R.layout.login_title, null);
        title.setText(R.string.error);
        TextView message = (TextView) layoutInflater.inflate(R.layout.login_error_message, null);
        message.setText(messageId);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCustomTitle(title)
                .setView(message)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);
        return builder.create();
    }
}
