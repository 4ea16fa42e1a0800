/*
 * Shows a URL taken from the arguments in an embedded WebView, with back, forward, reload and
 * open-in-another-app buttons, using the activity's shared title and progress bar. onCreateView
 * configures the WebView, normalises and loads the URL, and wires the buttons. From then on,
 * WebViewListener keeps mUrl, the progress bar and the button states in step with each page load,
 * while ChromeListener copies the page title into the activity title. showOpenExternalMenu lists
 * the apps able to view mUrl and hands the page to the chosen one. onBackPressed lets the host
 * step back through web history before leaving the fragment.
 */
package com.elvifen.mobile.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.BrowserAdapter;
import com.elvifen.mobile.entities.BrowserData;

import java.util.List;

public class WebViewFragment extends BaseNewFragment {
    private static final String URL_KEY = "url_key";

    private ImageButton mBtnPrev;
    private ImageButton mBtnNext;
    private ImageButton mBtnRefresh;
    private ImageButton mBtnExternal;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    private WebView mWebView;
    private String mUrl;
    private BrowserAdapter mAdapter;

    /**
     * Stores the URL in the arguments, which survive fragment recreation, and also directly in
     * mUrl, which onCreateView overwrites from the arguments.
     */
    public static WebViewFragment instance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);

        fragment.mUrl = url;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mBtnPrev = (ImageButton) view.findViewById(R.id.btnPrev);
        mBtnNext = (ImageButton) view.findViewById(R.id.btnNext);
        mBtnRefresh = (ImageButton) view.findViewById(R.id.btnRefresh);
        mBtnExternal = (ImageButton) view.findViewById(R.id.btnExternal);
        // The progress bar and title belong to the activity layout and are shared with other
        // screens; the isAdded checks below keep callbacks from touching them after detach.
        mProgressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        mTitle = (TextView) getActivity().findViewById(R.id.title);

        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the activity menu, then returns to whatever fragment MainActivity
                // reports as previous.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.refreshMenu();
                    switchFragment(activity.getPreviousFragment());
                }
            }
        });

        // Stays empty until ChromeListener receives the new page's title.
        mTitle.setText("");

        mWebView.setWebChromeClient(new ChromeListener());
        mWebView.setWebViewClient(new WebViewListener());
        // JavaScript, DOM storage and geolocation are enabled for script-driven pages; a wide
        // viewport with overview mode fits the page width to the screen on first load.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        if (getArguments() != null) {
            mUrl = getArguments().getString(URL_KEY);

            if (mUrl != null &&
                    !(mUrl.contains("http:")) && !(mUrl.contains("https:")) && !(mUrl.contains("file:"))) {
                mUrl = "http://" + mUrl;
            }

            mWebView.loadUrl(mUrl);
        }

        // Runs before anything has loaded, while history is empty, so both arrows start disabled
        // and dimmed.
        checkBackForward();

        mBtnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        });

        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });

        mBtnExternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenExternalMenu();
            }
        });

        return view;
    }

    /**
     * @return the URL associated with this object
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Builds a list dialog of every activity that can view mUrl, plus a final Cancel row, and
     * starts the picked one restricted to its package.
     */
    private void showOpenExternalMenu() {
        final PackageManager pm = getActivity().getPackageManager();
        if (pm == null) {
            return;
        }

        // The adapter is kept between calls and cleared, so opening the menu a second time does
        // not list the apps twice.
        if (mAdapter == null) {
            mAdapter = new BrowserAdapter(getActivity());
        } else {
            mAdapter.clear();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo info : infos) {
            BrowserData data = new BrowserData(info.loadLabel(pm).toString(),
                    info.loadIcon(pm),info);
            mAdapter.add(data);
        }

        // The Cancel row carries no icon and no ResolveInfo, and clicks recognise it by its label.
        BrowserData cancelData = new BrowserData(getString(R.string.cancel), null, null);
        mAdapter.add(cancelData);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.open_external))
                .setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BrowserData data = (BrowserData) mAdapter.getItem(which);

                        // Any row whose label equals the cancel text closes the dialog without
                        // further action.
                        if (getString(R.string.cancel).equals(data.getName())) {
                            return;
                        }

                        ResolveInfo info = data.getInfo();
                        // Without activityInfo there is no package to target, so the user sees a
                        // toast instead.
                        if (info.activityInfo == null) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.cant_open_url),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                        // setPackage limits the view intent to the chosen app instead of showing
                        // the system chooser.
                        intent.setPackage(info.activityInfo.packageName);
                        startActivity(intent);
                    }
                }).setCancelable(true).create().show();
    }

    /**
     * Change the buttons depending on the ability to go back or forward
     */
    private void checkBackForward() {
        // Enabled buttons are fully opaque and disabled ones half transparent: 0.5f from Honeycomb
        // on, otherwise the integer alpha 127 out of 255.
        if (mWebView.canGoBack()) {
            mBtnPrev.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mBtnPrev.setAlpha(1.0f);
            } else {
                mBtnPrev.setAlpha(255);
            }
        } else {
            mBtnPrev.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mBtnPrev.setAlpha(0.5f);
            } else {
                mBtnPrev.setAlpha(127);
            }
        }

        if (mWebView.canGoForward()) {
            mBtnNext.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mBtnNext.setAlpha(1.0f);
            } else {
                mBtnNext.setAlpha(255);
            }
        } else {
            mBtnNext.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mBtnNext.setAlpha(0.5f);
            } else {
                mBtnNext.setAlpha(127);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The progress bar lives in the activity, so it is hidden here in case a page was still
        // loading when the view went away.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * @return true if the web view went back to the previous page
     */
    public boolean onBackPressed() {
        // Returns true when it used the press to move back in web history; false leaves the back
        // press for the caller.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    private class WebViewListener extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only market: links are handled here; returning false for any other URL lets the
            // WebView load it itself.
            if (Uri.parse(url).getScheme().equals("market")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    Activity host = (Activity) view.getContext();
                    host.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse(url);
                    view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The page being opened becomes the URL that the open-externally menu offers.
            mUrl = url;
            // A page start can arrive after the fragment is detached, so the shared progress bar
            // is touched only while the fragment is added.
            if (isAdded()) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isAdded()) {
                mProgressBar.setVisibility(View.INVISIBLE);

                // checkBackForward sets the same enabled state again and also applies the matching
                // alpha.
                mBtnPrev.setEnabled(view.canGoBack());
                mBtnNext.setEnabled(view.canGoForward());
                checkBackForward();

                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }
    }

    private class ChromeListener extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Skipped after detach, so the activity title is not overwritten by a page this
            // fragment no longer shows.
            if (isAdded()) {
                mTitle.setText(title);
            }
        }
    }
}
