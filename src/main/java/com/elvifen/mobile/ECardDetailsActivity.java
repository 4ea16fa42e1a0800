/*
 * Shows the details of one eCard. onCreate binds the views and click handlers, reads a promotion
 * URL for the intent's "certName" from the local database, and starts GetECard. GetECard loads the
 * card model and the diver info array off the main thread. Back on the main thread it fills the
 * header, countdown, photo, buttons and text lines, then builds the expandable list. The model,
 * diver array and button codes live in activity fields that the click handlers and
 * ExpandableListViewAdapter read later, so those handlers only have data once onPostExecute has
 * run. The card's button5 value chooses between two layouts, and the list always has a personal
 * group, with instructor and store groups added only when they have data.
 */
package com.elvifen.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvifen.mobile.entities.CardCommonObject;
import com.elvifen.mobile.entities.DiverInfoObject;
import com.elvifen.mobile.interfaces.AnimatorListenerAbstract;
import com.elvifen.mobile.model.ECardModel;
import com.elvifen.mobile.utils.MyBulletTagHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Expects the intent extras "certName" and "certId". Both are read with get(...).toString(), so a
 * missing extra throws when onCreate or the background load reaches it.
 */
public class ECardDetailsActivity extends BaseOtherActivity {
    private final String tag = ECardDetailsActivity.class.getSimpleName();
    private ExpandableListViewAdapter listAdapter;
    /**
     * Group titles in display order. fillExpandableList rebuilds this list, and the adapter holds
     * this same list object, so its order decides the group positions.
     */
    private List<String> mListDataHeader = new ArrayList<String>(); // header titles
    // child data keyed by header title
    private HashMap<String, List<CardCommonObject>> mListDataChild = new HashMap<String, List<CardCommonObject>>();
    /**
     * Assigned both by the background load and by fillExpandableList. The child rows draw their
     * text from eCardModel directly, not from this object.
     */
    private CardCommonObject cardCommonObject;
    private ExpandableListView expListView;
    ImageView qr;
    ImageView photoImg, logo, imageViewDiverPhoto;
    TextView textViewDiverName;
    TextView textViewExpired, textViewExpired1;

    TextView textViewTitle;
    LinearLayout layout;
    TextView line1, line2, line3, line4, diverNo, line6, line7, line8, line9, line10, line11, line12, line13, line14, line15, line16, footer1Txt, footer2Txt, footer3Txt, footer4Txt, footer5Txt, footer6Txt, dsdLabel1;
    private ProgressDialog dialog;
    /**
     * Written in doInBackground and read later on the main thread by onPostExecute, the adapter
     * and the renew handlers. It is null until the load has finished.
     */
    private ECardModel eCardModel;
    private DiverInfoObject diverObject;
    /**
     * Row from selectDiverInfo. Index 2 is shown as the name, index 3 as the birthdate, and index
     * 4 is decoded as a Base64 photo, so the row must hold at least five entries.
     */
    String[] diverInfo;
    /**
     * Looked up for the certificate name in onCreate. A non-empty value turns on the fade loop,
     * the countdown text and the renew clicks.
     */
    String promoUrl;
    /**
     * Four optional action buttons. onPostExecute shows each one only when the card carries a code
     * for it.
     */
    ImageButton button1, button2, button3, button4;
    ImageView dsdStorePhoto;
    /**
     * Trimmed button codes from the card, set only for buttons that are shown. Each code picks the
     * icon through getImageButtonId and is the key passed to selectButtonURL when its button is
     * clicked.
     */
    String btn1;
    String btn2;
    String btn3;
    String btn4;

    /**
     * Rebuilds the group titles. The personal group always comes first. The instructor group
     * follows unless both instructor name and number are empty, and the store group follows unless
     * all seven store fields are empty. Every visible group maps to one shared single-item list,
     * so each group expands to exactly one child row. Keys that onPostExecute put earlier are not
     * removed, but groups come only from the header list, so a key without a header is never
     * shown.
     */
    public void fillExpandableList() {
        boolean instructorEmpty = TextUtils.isEmpty(eCardModel.getInstructorName()) && TextUtils.isEmpty(eCardModel.getInstructorNumber());
        boolean storeEmpty = TextUtils.isEmpty(eCardModel.getStoreName()) && TextUtils.isEmpty(eCardModel.getStoreNumber()) && TextUtils.isEmpty(eCardModel.getStoreAddress1()) &&
                TextUtils.isEmpty(eCardModel.getStoreAddress2()) && TextUtils.isEmpty(eCardModel.getStorePhone()) && TextUtils.isEmpty(eCardModel.getStoreWebsite()) &&
                TextUtils.isEmpty(eCardModel.getStoreEmail());

        // Adding header and child data
        mListDataHeader.clear();

        mListDataHeader.add(getString(R.string.stringmy_information));

        if (!instructorEmpty) {
            mListDataHeader.add(getString(R.string.instructor_information));
        }

        if (!storeEmpty) {
            mListDataHeader.add(getString(R.string.dive_shop_information));
        }

        // Builds the child object from a fresh empty model and diver object and replaces the field
        // set by the background load. getChildView does not read it.
        cardCommonObject = new CardCommonObject(new ECardModel(), new DiverInfoObject());
        List<CardCommonObject> list = new ArrayList<CardCommonObject>();
        list.add(cardCommonObject);
        mListDataChild.put(getString(R.string.stringmy_information), list);

        if (!instructorEmpty)
            mListDataChild.put(getString(R.string.instructor_information), list);

        if (!storeEmpty) {
            mListDataChild.put(getString(R.string.dive_shop_information), list);
        }

    }

    /**
     * Order matters here. promoUrl is read before getECard starts, and onPostExecute runs only
     * after onCreate returns, so the task sees that value. The fade loop starts only when the URL
     * is non-empty.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ecarddetails);
        actionBarHolder.title.setText(R.string.eCard);


        // The text title set just above is hidden and the logo is shown in its place. The login
        // text keeps its space but is not visible.
        actionBarHolder.title.setVisibility(View.GONE);
        actionBarHolder.logo.setVisibility(View.VISIBLE);
        actionBarHolder.btnLoginText.setVisibility(View.INVISIBLE);

        actionBarHolder.btnArror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // get the listview
        expListView = (ExpandableListView) findViewById(R.id.tools_exp_check_list);
        // Adds a fixed image as the list footer, below the last group. It is added here, before
        // onPostExecute sets the adapter.
        View v = LayoutInflater.from(this).inflate(R.layout.image, null);
        ((ImageView) v.findViewById(R.id.fish)).setImageResource(R.drawable.im_clown_fish);
        expListView.addFooterView(v);
        expListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.d(tag, "position=" + position);
            }
        });

        // Expanding a new group collapses the previously expanded one, so only one group stays
        // open at a time. previousGroup starts at -1 before any group has been expanded.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the group already recorded skips the collapse, so the group does
                // not close itself.
                if (groupPosition != previousGroup) {
                    expListView.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });

        layout = (LinearLayout) findViewById(R.id.layout);


        dialog = new ProgressDialog(this);
        dsdLabel1 = (TextView) findViewById(R.id.dsdLabel1);
        dsdStorePhoto = (ImageView) findViewById(R.id.dsdStorePhoto);
        textViewDiverName = (TextView) findViewById(R.id.textView_diver_name);
        textViewExpired = (TextView) findViewById(R.id.textView_right);
        textViewExpired1 = (TextView) findViewById(R.id.textView_right1);
        textViewTitle = (TextView) findViewById(R.id.textView_header);
        imageViewDiverPhoto = (ImageView) findViewById(R.id.imageView_photo);
        line1 = (TextView) findViewById(R.id.line1);
        line2 = (TextView) findViewById(R.id.line2);
        line3 = (TextView) findViewById(R.id.line3);
        line4 = (TextView) findViewById(R.id.line4);
        diverNo = (TextView) findViewById(R.id.line5);
        line6 = (TextView) findViewById(R.id.line6);
        line7 = (TextView) findViewById(R.id.line7);
        line8 = (TextView) findViewById(R.id.line8);
        line9 = (TextView) findViewById(R.id.line9);
        line10 = (TextView) findViewById(R.id.line10);
        line11 = (TextView) findViewById(R.id.line11);
        line12 = (TextView) findViewById(R.id.line12);
        line13 = (TextView) findViewById(R.id.line13);
        line14 = (TextView) findViewById(R.id.line14);
        line15 = (TextView) findViewById(R.id.line15);
        line16 = (TextView) findViewById(R.id.line16);
        footer1Txt = (TextView) findViewById(R.id.footer1);
        footer2Txt = (TextView) findViewById(R.id.footer2);
        footer3Txt = (TextView) findViewById(R.id.footer3);
        footer4Txt = (TextView) findViewById(R.id.footer4);
        footer5Txt = (TextView) findViewById(R.id.footer5);
        footer6Txt = (TextView) findViewById(R.id.footer6);
        photoImg = (ImageView) findViewById(R.id.photo);
        qr = (ImageView) findViewById(R.id.qr);
        logo = (ImageView) findViewById(R.id.logo);
        button1 = (ImageButton) findViewById(R.id.button1);
        // Looks up the URL stored for btn1 and opens it with ACTION_VIEW. An SQLException is
        // rethrown. Any other exception, such as no activity able to handle the URI, is ignored,
        // and then the database is closed.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PADI", "button1 clicked!");
                DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
                try {
                    db.openDataBase();
                    Log.d("PADI", "button1 value: " + btn1);
                    String url = db.selectButtonURL(btn1);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(myIntent);
                } catch (SQLException sqle) {
                    throw sqle;
                } catch (Exception e) {
                }
                db.close();
            }
        });
        button2 = (ImageButton) findViewById(R.id.button2);
        // Same flow as button1, keyed by btn2.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PADI", "button2 clicked!");
                DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
                try {
                    db.openDataBase();
                    String url = db.selectButtonURL(btn2);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(myIntent);
                } catch (SQLException sqle) {
                    throw sqle;
                } catch (Exception e) {
                }
                db.close();
            }
        });
        button3 = (ImageButton) findViewById(R.id.button3);
        // Same flow as button1, keyed by btn3.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PADI", "button3 clicked!");
                DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
                try {
                    db.openDataBase();
                    String url = db.selectButtonURL(btn3);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(myIntent);
                } catch (SQLException sqle) {
                    throw sqle;
                } catch (Exception e) {
                }
                db.close();
            }
        });

        button4 = (ImageButton) findViewById(R.id.button4);
        // Same flow as button1, keyed by btn4.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PADI", "button4 clicked!");
                DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
                try {
                    db.openDataBase();
                    String url = db.selectButtonURL(btn4);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(myIntent);
                } catch (SQLException sqle) {
                    throw sqle;
                } catch (Exception e) {
                }
                db.close();
            }
        });
        // Acts only when promoUrl is non-empty and the card's expiry date falls before now plus 31
        // days. It then looks the URL up again by certificate name and opens it in WebActivity
        // under the "url_key" extra. A date that fails to parse, or any other exception from the
        // outer block, ends the click without a visible effect.
        textViewExpired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PADI", "renew");
                // Expiry dates are a two-digit day, an English three-letter month and a four-digit
                // year joined by hyphens. They parse to midnight local time.
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                try {
                    if (promoUrl.length() > 0) {
                        Calendar cal = Calendar.getInstance();
                        Log.d("TEST", formatDate.format(cal.getTime()));
                        Calendar currentCal = Calendar.getInstance();
                        currentCal.setTime(formatDate.parse(eCardModel.cardExpDate));
                        Calendar plusMonth = Calendar.getInstance();
                        // The window is now plus 31 days. A card expiring in 20 days, or one
                        // already expired, passes; a card expiring in 40 days does not.
                        plusMonth.add(Calendar.DAY_OF_YEAR, 31);
                        if (currentCal.before(plusMonth)) {
                            DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
                            try {
                                db.openDataBase();
                                Bundle extras = getIntent().getExtras();
                                String nameString = extras.get("certName").toString();
                                String url = db.selectButtonURL(nameString);
                                Log.d("PADI", "renew" + " (" + extras.get("certName").toString() + "):" + url);
                                Intent i = new Intent(ECardDetailsActivity.this, WebActivity.class);
                                i.putExtra("url_key", url);
                                startActivity(i);
                            } catch (SQLException sqle) {
                                throw sqle;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            db.close();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Same renew flow for the second label, which is visible while the first one has faded
        // out.
        textViewExpired1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PADI", "renew");
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                try {
                    if (promoUrl.length() > 0) {
                        Calendar cal = Calendar.getInstance();
                        Log.d("TEST", formatDate.format(cal.getTime()));
                        Calendar currentCal = Calendar.getInstance();
                        currentCal.setTime(formatDate.parse(eCardModel.cardExpDate));
                        Calendar plusMonth = Calendar.getInstance();
                        plusMonth.add(Calendar.DAY_OF_YEAR, 31);
                        if (currentCal.before(plusMonth)) {
                            DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
                            try {
                                db.openDataBase();
                                Bundle extras = getIntent().getExtras();
                                String nameString = extras.get("certName").toString();
                                String url = db.selectButtonURL(nameString);
                                Log.d("PADI", "renew" + " (" + extras.get("certName").toString() + "):" + url);
                                Intent i = new Intent(ECardDetailsActivity.this, WebActivity.class);
                                i.putExtra("url_key", url);
                                startActivity(i);
                            } catch (SQLException sqle) {
                                throw sqle;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            db.close();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Turns off automatic linking on setText for every text line. In the standard layout,
        // onPostExecute adds links itself with Linkify.
        line1.setAutoLinkMask(0);
        line2.setAutoLinkMask(0);
        line3.setAutoLinkMask(0);
        line4.setAutoLinkMask(0);
        diverNo.setAutoLinkMask(0);
        line6.setAutoLinkMask(0);
        line7.setAutoLinkMask(0);
        line8.setAutoLinkMask(0);
        line9.setAutoLinkMask(0);
        line10.setAutoLinkMask(0);
        line11.setAutoLinkMask(0);
        line12.setAutoLinkMask(0);
        line13.setAutoLinkMask(0);
        line14.setAutoLinkMask(0);
        line15.setAutoLinkMask(0);
        line16.setAutoLinkMask(0);
        footer1Txt.setAutoLinkMask(0);
        footer2Txt.setAutoLinkMask(0);
        footer3Txt.setAutoLinkMask(0);
        footer4Txt.setAutoLinkMask(0);
        footer5Txt.setAutoLinkMask(0);
        footer6Txt.setAutoLinkMask(0);

        // The extras must carry "certName" here, and "certId" for the background load.
        Bundle extras = getIntent().getExtras();

        setTitle(extras.get("certName").toString());

        DatabaseHelper db = new DatabaseHelper(this);
        db.openDataBase();
        // Uses the same lookup key as the renew handlers. An empty result disables the promotion
        // features below.
        promoUrl = db.selectButtonURL(extras.get("certName").toString());

        db.close();

        getECard();

        if (promoUrl.length() > 0) {
            startImageView4Animations();
        } else {
            // Without a promotion URL the label is blanked here. onPostExecute blanks it again in
            // that case when the card is inside the 31-day window.
            textViewExpired.setText("");
        }
    }

    /**
     * Loops the expiry label. After a 5 s pause it fades out over 1 s. The second label is then
     * shown, and after another 5 s the first fades back in over 1 s, the second hides, and the
     * cycle restarts. Each full round takes 12 s. fillAfter holds each animation's final alpha
     * once it ends.
     */
    private void startImageView4Animations() {
        AlphaAnimation inPromoAnim = new AlphaAnimation(1.0f, 0.0f);
        inPromoAnim.setDuration(1000);
        inPromoAnim.setStartOffset(5000);
        inPromoAnim.setFillAfter(true);

        final AlphaAnimation outPromoAnim = new AlphaAnimation(0.0f, 1.0f);
        outPromoAnim.setDuration(1000);
        outPromoAnim.setStartOffset(5000);
        outPromoAnim.setFillAfter(true);

        // When the fade-out ends, the fade-in is started and the second label, which onPostExecute
        // sets to "Upgrade\nNow!", becomes visible.
        inPromoAnim.setAnimationListener(new AnimatorListenerAbstract() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textViewExpired.startAnimation(outPromoAnim);
                textViewExpired1.setVisibility(View.VISIBLE);
            }
        });
        // When the fade-in ends, the second label is hidden and the fade-out starts again, closing
        // the loop. Nothing in this class stops it.
        outPromoAnim.setAnimationListener(new AnimatorListenerAbstract() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textViewExpired1.setVisibility(View.INVISIBLE);
                textViewExpired.startAnimation(inPromoAnim);
            }
        });
        textViewExpired.startAnimation(inPromoAnim);
    }

    /**
     * Creates a new task on each call, because an AsyncTask instance can be executed only once.
     */
    public void getECard() {
        GetECard getEcards = new GetECard();
        getEcards.execute();
    }

    /**
     * Loads the card off the main thread and builds the screen in onPostExecute. The progress
     * dialog shown in onPreExecute is dismissed in both branches of the layout choice at the end.
     */
    private class GetECard extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Retrieving eCards...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DatabaseHelper db = new DatabaseHelper(ECardDetailsActivity.this);
            try {
                // createDataBase runs before the database is opened. An IOException there is
                // turned into an Error, so the task stops instead of going on with no database.
                db.createDataBase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            try {
                db.openDataBase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            try {

                Bundle extras = getIntent().getExtras();
                // Selects the card by the "certId" extra. The diver row is then fetched, and its
                // entries at indexes 2, 3 and 4 are wrapped in a DiverInfoObject.
                eCardModel = db.selectECardByLevelId(extras.get("certId").toString());
                diverInfo = new String[db.selectDiverInfo().length];
                diverInfo = db.selectDiverInfo();
                diverObject = new DiverInfoObject(diverInfo[2], diverInfo[3], diverInfo[4]);
                cardCommonObject = new CardCommonObject(eCardModel, diverObject);

            } catch (SQLException sqle) {
                throw sqle;
            }
            db.close();
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // Single-item child list shared by all three group keys put below.
            List<CardCommonObject> list = new ArrayList<CardCommonObject>();
            list.add(cardCommonObject);
            // The card title is shown in upper case in the header.
            textViewTitle.setText(eCardModel.cardTitle.toUpperCase());

            Locale locale = Locale.ENGLISH;
            SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", locale);
            try {
                Calendar cal = Calendar.getInstance();
                Log.d("TEST", formatDate.format(cal.getTime()));
                Calendar currentCal = Calendar.getInstance();
                // The countdown is computed only when the expiry date falls before now plus 31
                // days. A parse failure is printed and skips this block, so the labels keep their
                // earlier text.
                currentCal.setTime(formatDate.parse(eCardModel.cardExpDate));
                Calendar plusMonth = Calendar.getInstance();
                plusMonth.add(Calendar.DAY_OF_YEAR, 31);
                if (currentCal.before(plusMonth)) {
                    Calendar date1 = Calendar.getInstance();
                    // Divides the millisecond gap by 86,400,000 to get fractional days. Example: 2
                    // days 12 h 45 min left gives 2.53125, so daysInt is 2. hoursFloat is 0.53125
                    // × 24 = 12.75, giving hoursInt 12. minutesFloat is 0.75, giving minutesInt
                    // 45, and the text reads "2d 12h 45m". The casts truncate toward zero, so an
                    // expired card gets negative parts: -1.25 days gives "-1d -6h 0m".
                    float difference = (currentCal.getTimeInMillis() - date1.getTimeInMillis()) / (float) (1000 * 60 * 60 * 24);  //This is in days with decimal
                    int daysInt = (int) difference;

                    float hoursFloat = (difference - daysInt) * 24;
                    int hoursInt = (int) hoursFloat;

                    float minutesFloat = hoursFloat - hoursInt;
                    System.out.println(minutesFloat);
                    int minutesInt = (int) (minutesFloat * 60);
                    System.out.println(daysInt + "d " + hoursInt + "h " + minutesInt + "m");
                    // Inside this branch the day count is below 31, so promoUrl alone decides
                    // whether the countdown text appears.
                    if (promoUrl.length() > 0 && daysInt <= 31) {
                        textViewExpired.setText("eCard Expires\n" + daysInt + "d " + hoursInt + "h " + minutesInt + "m");
                    } else {
                        textViewExpired.setText("");
                    }

                    // The second label starts hidden. The fade loop makes it visible while the
                    // first label is faded out.
                    textViewExpired1.setVisibility(View.INVISIBLE);
                    textViewExpired1.setText("Upgrade\nNow!");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            textViewDiverName.setText(diverInfo[2]);

            // All three keys are filled before fillExpandableList chooses the headers. The adapter
            // receives these same list and map objects, not copies.
            mListDataChild.put(getString(R.string.stringmy_information), list);
            mListDataChild.put(getString(R.string.instructor_information), list);
            mListDataChild.put(getString(R.string.dive_shop_information), list);
            fillExpandableList();

            listAdapter = new ExpandableListViewAdapter(ECardDetailsActivity.this, mListDataHeader, mListDataChild);
            expListView.setAdapter(listAdapter);


            // showPhoto is compared as text, so only "true", in any letter case, shows the photo
            // decoded from diverInfo[4].
            if (eCardModel.showPhoto.equalsIgnoreCase("true")) {
                byte[] decodedString;
                Bitmap decodedByte;
                try {
                    decodedString = Base64.decode(diverInfo[4].trim(),
                            android.util.Base64.DEFAULT);
                    decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length);
                    imageViewDiverPhoto.setImageBitmap(decodedByte);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Each of the four buttons is hidden when its code is null or empty. Otherwise the
            // button is shown, gets its icon from the trimmed code, and stores that code for its
            // click handler. A code outside "1" to "5" yields resource 0, which leaves the button
            // without a background.
            if (TextUtils.isEmpty(eCardModel.button1)) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setVisibility(View.VISIBLE);
                int res = getImageButtonId(eCardModel.button1.trim());
                button1.setBackgroundResource(res);
                btn1 = eCardModel.button1.trim();

            }
            if (TextUtils.isEmpty(eCardModel.button2)) {
                button2.setVisibility(View.GONE);
            } else {
                button2.setVisibility(View.VISIBLE);
                int res = getImageButtonId(eCardModel.button2.trim());
                button2.setBackgroundResource(res);
                btn2 = eCardModel.button2.trim();
            }
            if (TextUtils.isEmpty(eCardModel.button3)) {
                button3.setVisibility(View.GONE);
            } else {
                button3.setVisibility(View.VISIBLE);
                int res = getImageButtonId(eCardModel.button3.trim());
                button3.setBackgroundResource(res);
                btn3 = eCardModel.button3.trim();
            }
            if (TextUtils.isEmpty(eCardModel.button4)) {
                button4.setVisibility(View.GONE);
            } else {
                button4.setVisibility(View.VISIBLE);
                int res = getImageButtonId(eCardModel.button4.trim());
                button4.setBackgroundResource(res);
                btn4 = eCardModel.button4.trim();
            }
            // A button5 value of "5" selects the alternate layout. It uses another background,
            // hides the main photo, logo and QR image, and moves a label 190 px down. It shows
            // only the name, program date, instructor lines, an optional store name and the
            // non-empty footers. Any other value keeps the standard layout and only adds links to
            // it.
            if (eCardModel.button5.equalsIgnoreCase("5")) {
                layout.setBackgroundResource(R.drawable.dsd_background);
                photoImg.setVisibility(View.GONE);
                dsdLabel1.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)
                        dsdLabel1.getLayoutParams();
                // setMargins takes pixels, so this 190 offset is not scaled by screen density.
                param.setMargins(0, 190, 0, 0);
                dsdLabel1.setLayoutParams(param);
                dsdStorePhoto.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);

                String nameWithId = diverInfo[2].toString();
                line1.setText(nameWithId);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                String programDate = "Program Date: " + eCardModel.certDate;
                diverNo.setText(programDate);
                String instructor = "PADI Pro Name: " + eCardModel.instructorName;
                line6.setText(instructor);
                String instructorNo = "PADI Pro No: " + eCardModel.instructorNumber;
                line7.setText(instructorNo);
                // Only an empty store name hides line8. Any other value is shown with its prefix.
                if (eCardModel.storeName.equalsIgnoreCase("")) {
                    line8.setVisibility(View.GONE);
                } else {
                    String storeName = "Store Name: " + eCardModel.storeName;
                    line8.setText(storeName);
                }
                line9.setVisibility(View.GONE);
                line10.setVisibility(View.GONE);
                line11.setVisibility(View.GONE);
                line12.setVisibility(View.GONE);
                line13.setVisibility(View.GONE);
                line14.setVisibility(View.GONE);
                line15.setVisibility(View.GONE);
                line16.setVisibility(View.GONE);
                qr.setVisibility(View.GONE);
                footer1Txt.setText(eCardModel.footerLine1);
                footer2Txt.setText(eCardModel.footerLine2);
                footer3Txt.setText(eCardModel.footerLine3);
                footer4Txt.setText(eCardModel.footerLine4);
                footer5Txt.setText(eCardModel.footerLine5);
                footer6Txt.setText(eCardModel.footerLine6);
                // All six footers were set just above. Each one that is null or empty is now
                // hidden.
                if (TextUtils.isEmpty(eCardModel.footerLine1)) {
                    footer1Txt.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(eCardModel.footerLine2)) {
                    footer2Txt.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(eCardModel.footerLine3)) {
                    footer3Txt.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(eCardModel.footerLine4)) {
                    footer4Txt.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(eCardModel.footerLine5)) {
                    footer5Txt.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(eCardModel.footerLine6)) {
                    footer6Txt.setVisibility(View.GONE);
                }
                // When eCardStockID reads "true", footer1 is anchored below the store photo and
                // the photo is decoded from the Base64 text held in cardTitle. Otherwise the store
                // photo is hidden.
                if (eCardModel.eCardStockID.equalsIgnoreCase("true")) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footer1Txt.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.dsdStorePhoto);
                    footer1Txt.setLayoutParams(layoutParams);
                    try {
                        dsdStorePhoto.setVisibility(View.VISIBLE);
                        byte[] decodedString = Base64.decode(eCardModel.cardTitle.trim());
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                decodedString.length);
                        dsdStorePhoto.setImageBitmap(decodedByte);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    dsdStorePhoto.setVisibility(View.GONE);
                }
                dialog.dismiss();
            } else {
                dialog.dismiss();
                Linkify.addLinks(line10, Linkify.ALL);
                Linkify.addLinks(line11, Linkify.ALL);
                Linkify.addLinks(line12, Linkify.ALL);
                Linkify.addLinks(line13, Linkify.ALL);
                Linkify.addLinks(line14, Linkify.ALL);
                Linkify.addLinks(line15, Linkify.ALL);
                Linkify.addLinks(line16, Linkify.ALL);
                Linkify.addLinks(footer1Txt, Linkify.WEB_URLS);
                Linkify.addLinks(footer2Txt, Linkify.WEB_URLS);
                Linkify.addLinks(footer3Txt, Linkify.WEB_URLS);
                Linkify.addLinks(footer4Txt, Linkify.WEB_URLS);
                Linkify.addLinks(footer5Txt, Linkify.WEB_URLS);
                Linkify.addLinks(footer6Txt, Linkify.WEB_URLS);

                line1.setLinkTextColor(Color.WHITE);
                line2.setLinkTextColor(Color.WHITE);
                line3.setLinkTextColor(Color.WHITE);
                line4.setLinkTextColor(Color.WHITE);
                diverNo.setLinkTextColor(Color.WHITE);
                line6.setLinkTextColor(Color.WHITE);
                line7.setLinkTextColor(Color.WHITE);
                line8.setLinkTextColor(Color.WHITE);
                line9.setLinkTextColor(Color.WHITE);
                line10.setLinkTextColor(Color.WHITE);
                line11.setLinkTextColor(Color.WHITE);
                line12.setLinkTextColor(Color.WHITE);
                line13.setLinkTextColor(Color.WHITE);
                line14.setLinkTextColor(Color.WHITE);
                line15.setLinkTextColor(Color.WHITE);
                line16.setLinkTextColor(Color.WHITE);
                footer1Txt.setLinkTextColor(Color.WHITE);
                footer2Txt.setLinkTextColor(Color.WHITE);
                footer3Txt.setLinkTextColor(Color.WHITE);
                footer4Txt.setLinkTextColor(Color.WHITE);
                footer5Txt.setLinkTextColor(Color.WHITE);
                footer6Txt.setLinkTextColor(Color.WHITE);
            }
        }

    }

    /**
     * Maps a button code from "1" to "5" to its icon drawable. Any other code, including one that
     * still has spaces around it, returns 0, so callers trim the code first.
     */
    private int getImageButtonId(String buttonId) {
        int res = 0;
        switch (buttonId) {
            case "1":
                res = R.drawable.ic_button_pro;
                break;
            case "2":
                res = R.drawable.ic_button_aware;
                break;
            case "3":
                res = R.drawable.ic_button_seal;
                break;
            case "4":
                res = R.drawable.ic_button_tec;
                break;
            case "5":
                res = R.drawable.ic_button_se;
                break;
        }
        return res;
    }

    /**
     * Adapter over the activity's header list and child map, held by reference and not copied. A
     * group's children come from the map entry under that group's title. The child rows draw their
     * content from the activity's eCardModel and diverInfo.
     */
    private class ExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context _context;
        private List<String> mListDataHeader; // header titles
        // child data keyed by header title
        private HashMap<String, List<CardCommonObject>> mListDataChild;

        public ExpandableListViewAdapter(Context context, List<String> listDataHeader,
                                         HashMap<String, List<CardCommonObject>> listChildData) {
            this._context = context;
            this.mListDataHeader = listDataHeader;
            this.mListDataChild = listChildData;
        }

        @Override
        public int getGroupCount() {
            return this.mListDataHeader.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every header needs a map entry. A header without one makes get return null, and this
            // call then throws.
            return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.mListDataHeader.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions. Because hasStableIds returns false, the list does not treat
            // them as lasting across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            // Reuses a header view when the list passes one back and inflates a new one only when
            // it does not.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.expandable_detail_list_header, null);
            }

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.exp_detail_list_header_txt);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        /**
         * Picks the row kind by comparing the title with the three string resources used to build
         * the headers: 0 for personal, 1 for instructor, 2 for store. An unknown title falls back
         * to the base adapter's group type.
         */
        public int getItemType(int groupPosition) {
            String header = (String) getGroup(groupPosition);

            if (header.equals(getString(R.string.stringmy_information))) {
                return 0;
            } else if (header.equals(getString(R.string.instructor_information))) {
                return 1;
            } else if (header.equals(getString(R.string.dive_shop_information))) {
                return 2;
            }
            return super.getGroupType(groupPosition);
        }

        /**
         * Inflates a new row on every call and does not reuse convertView. The row layout depends
         * on the group's type.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = null;
            int type = getItemType(groupPosition);

            if (type == 0) {
                rowView = infalInflater.inflate(R.layout.expandable_my_detail_list_item, null);

                TextView textView_diver_info = (TextView) rowView.findViewById(R.id.textView_diver_info);
                String diverNumber = eCardModel.diverNumber;

                // The local diverInfo shadows the field, so the diver array is reached through
                // ECardDetailsActivity.this. The result is three lines: the diver number, then
                // diverInfo[3] after "Birthdate", then the certification date.
                String diverInfo = String.format("Diver # %s\nBirthdate %s\nCert. Date %s",
                        diverNumber, ECardDetailsActivity.this.diverInfo[3], eCardModel.certDate);

                StringBuilder stringBuilder = new StringBuilder();
                // The trailing newline here, plus the leading newline each footer adds, leaves one
                // blank line between this block and the first footer.
                stringBuilder.append(diverInfo).append("\n");

                // An affiliateTypeID of "3" adds a renewal line before the footers.
                if (eCardModel.affiliateTypeID.equalsIgnoreCase("3")) {
                    stringBuilder.append("Renewed For ").append(eCardModel.lastRenewed).append("\n");
                }

                if (!TextUtils.isEmpty(eCardModel.footerLine1)) {
                    stringBuilder.append("\n").append(eCardModel.footerLine1);
                }
                if (!TextUtils.isEmpty(eCardModel.footerLine2)) {
                    stringBuilder.append("\n").append(eCardModel.footerLine2);
                }
                if (!TextUtils.isEmpty(eCardModel.footerLine3)) {
                    stringBuilder.append("\n").append(eCardModel.footerLine3);
                }
                if (!TextUtils.isEmpty(eCardModel.footerLine4)) {
                    stringBuilder.append("\n").append(eCardModel.footerLine4);
                }
                if (!TextUtils.isEmpty(eCardModel.footerLine5)) {
                    stringBuilder.append("\n").append(eCardModel.footerLine5);
                }
                if (!TextUtils.isEmpty(eCardModel.footerLine6)) {
                    stringBuilder.append("\n").append(eCardModel.footerLine6);
                }

                textView_diver_info.setText(stringBuilder.toString());

                ImageView imageView = (ImageView) rowView.findViewById(R.id.qr_image);

                byte[] decodedString;
                Bitmap decodedByte;
                try {
                    // The QR code is Base64 text on the model and is decoded into a bitmap here.
                    decodedString = Base64.decode(eCardModel.qrCode.trim());
                    decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length);
                    imageView.setImageBitmap(decodedByte);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                rowView = infalInflater.inflate(R.layout.expandable_detail_list_item, null);

                TextView tv = (TextView) rowView.findViewById(R.id.textView_my_info_details);


                Log.d("instructor", eCardModel.getInstructorName());

                // Instructor row: "name (number)" is passed through Html.fromHtml with a bullet
                // tag handler. LinkMovementMethod makes any links in the result tappable.
                if (type == 1) {
                    String instructor = eCardModel.getInstructorName() + " (" +
                            eCardModel.getInstructorNumber() + ")";

                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(Html.fromHtml("" + instructor, null, new MyBulletTagHandler()));

                }

                // Store row: the name, then the number in parentheses on the same line, then the
                // two address lines, phone, website and email, each on its own line, with empty
                // fields skipped. Example: name Shop A and number 7 with only a phone set gives
                // "Shop A (7)" followed by the phone on the next line. With no name, the row
                // starts with " (7)".
                if (type == 2) {

                    StringBuilder stringBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(eCardModel.getStoreName())) {
                        stringBuilder.append(eCardModel.getStoreName());
                    }

                    if (!TextUtils.isEmpty(eCardModel.getStoreNumber())) {
                        stringBuilder.append(" (").append(eCardModel.getStoreNumber()).append(")");
                    }

                    if (!TextUtils.isEmpty(eCardModel.getStoreAddress1())) {
                        stringBuilder.append("\n").append(eCardModel.getStoreAddress1());
                    }

                    if (!TextUtils.isEmpty(eCardModel.getStoreAddress2())) {
                        stringBuilder.append("\n").append(eCardModel.getStoreAddress2());
                    }

                    if (!TextUtils.isEmpty(eCardModel.getStorePhone())) {
                        stringBuilder.append("\n").append(eCardModel.getStorePhone());
                    }

                    if (!TextUtils.isEmpty(eCardModel.getStoreWebsite())) {
                        stringBuilder.append("\n").append(eCardModel.getStoreWebsite());
                    }

                    if (!TextUtils.isEmpty(eCardModel.getStoreEmail())) {
                        stringBuilder.append("\n").append(eCardModel.getStoreEmail());
                    }
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    tv.setText(stringBuilder.toString());
                }


            }
            return rowView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable, so the list raises no child clicks for them. Any
            // links inside are handled by the text views' movement method.
            return false;
        }
    }

}
