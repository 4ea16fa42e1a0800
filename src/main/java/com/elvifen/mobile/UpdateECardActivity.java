/*
 * Lets the user enter a username and password, optionally remembered in the default shared
 * preferences, then fetches eCard data from a web service on a background task and replaces the
 * local database copy with it. The click handler saves or clears the stored credentials, copies
 * the trimmed fields into username and password, and starts GetECard. The task opens the database,
 * sends a GET with the URL-encoded credentials in the path, parses the XML reply, and inserts
 * diver rows, card rows and each card's buttons. It reports back through the shared errorExists
 * and errorMessage fields, which onPostExecute reads to either show an alert or close the
 * activity.
 */
package com.elvifen.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences.Editor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvifen.mobile.TBXML.TBXMLElement;
import com.elvifen.mobile.TBXML.TBXMLException;
import com.elvifen.mobile.model.ECardModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateECardActivity extends Activity {

	EditText etUsername, etPassword;
	CheckBox saveCheckbox;
	/**
	 * Hold the trimmed text read at click time; doInBackground overwrites them with their
	 * URL-encoded form, but each click re-reads the text fields first, so encoding is never
	 * applied twice.
	 */
	String username = "";
	String password = "";
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread,
	 * which AsyncTask runs only after doInBackground returns; the parse step sets it true for an
	 * error reply or a parse failure and false otherwise.
	 */
	private boolean errorExists = false;
	private String errorMessage = "";

	/**
	 * One dialog is created in onCreate and reused by every retrieval: onPreExecute shows it and
	 * onPostExecute dismisses it.
	 */
	private ProgressDialog dialog;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateecard);
		setTitle("Update Cards");
		
		dialog = new ProgressDialog(this);
		
		etUsername = (EditText)findViewById(R.id.username);
		etPassword = (EditText)findViewById(R.id.password);
		saveCheckbox = (CheckBox)findViewById(R.id.CheckBox01);
		
		// The flag is stored as the string "true" or "false" rather than a boolean; the default
		// "false" means a first launch leaves both fields empty and the box unchecked.
		String saveUsernamePassword = PreferenceManager.getDefaultSharedPreferences(this).getString("saveUsernamePassword", "false");
		if (saveUsernamePassword.equalsIgnoreCase("true")) {
			etUsername.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("username", ""));
			etPassword.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("password", ""));
			saveCheckbox.setChecked(true);
		}
		
		Button retrieve = (Button)findViewById(R.id.retrieve);
		retrieve.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// commit writes the preferences synchronously before the task starts; when the box
				// is unchecked, the stored username and password are overwritten with empty
				// strings so earlier saved values do not come back on the next launch.
				if (saveCheckbox.isChecked()) {
					Editor edit = PreferenceManager.getDefaultSharedPreferences(UpdateECardActivity.this).edit();
					edit.putString("saveUsernamePassword", "true");
					edit.putString("username", etUsername.getText().toString().trim());
					edit.putString("password", etPassword.getText().toString().trim());
					edit.commit();
				} else {
					Editor edit = PreferenceManager.getDefaultSharedPreferences(UpdateECardActivity.this).edit();
					edit.putString("saveUsernamePassword", "false");
					edit.putString("username", "");
					edit.putString("password", "");
					edit.commit();
				}
				
				// Read after the preferences are written, so the request uses the same trimmed
				// values that were saved.
				username = etUsername.getText().toString().trim();
				password = etPassword.getText().toString().trim();

				getECard();

			}
		});
		
	}
	
	/**
	 * An AsyncTask instance can run only once, so each retrieval builds a new GetECard; execute is
	 * called with no arguments and the String parameter type goes unused.
	 */
	public void getECard() {
		new GetECard().execute();
	}
	private class GetECard extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Retrieving eCards...");
			dialog.show();
		}
		
		
		@Override
        protected void onPostExecute(Void unused) {
            // The progress dialog is dismissed before any alert is built, so the alert is not left
            // underneath it.
            dialog.dismiss();
            
            if (errorExists) {
				// This local builder is also named dialog and hides the ProgressDialog field
				// inside this block.
				AlertDialog.Builder dialog = new AlertDialog.Builder(UpdateECardActivity.this);
				dialog.setTitle("Error Retrieving eCard");
				dialog.setMessage(errorMessage);
				dialog.setPositiveButton("Ok", null);
				dialog.show();
			} else {
				// With no error the activity closes and the user returns to the previous screen.
				finish();
			}
            
		}
		

		/**
		 * Runs off the UI thread: prepares the database, fetches the reply, deletes old rows only
		 * for an error-free reply, inserts the new rows, and records the error state.
		 */
		protected Void doInBackground(String... urls) {
			

			
			try {
				Thread.sleep(1);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			// DB Setup
					DatabaseHelper db = new DatabaseHelper(UpdateECardActivity.this.getApplicationContext());

					try {
						// createDataBase must run before openDataBase; an IOException from it is
						// rethrown as an unchecked Error.
						db.createDataBase();
					} catch (IOException ioe) {
						throw new Error("Unable to create database");
					}

					try {
						db.openDataBase();
					} catch (SQLException sqle) {
						throw sqle;
					}

					
					
									
					// URLEncoder.encode turns spaces into '+' and a typed '+' into %2B, so the
					// replace below changes only encoded spaces: "john doe" becomes "john+doe" and
					// then "john%20doe", because a path segment does not read '+' as a space.
					// Util.serviceUrl swaps the scheme and host when the elvifen.server system
					// property is set.
					username = URLEncoder.encode(username);
					password = URLEncoder.encode(password);
					String url = Util.serviceUrl("https://webservices.example//ecard-webservices/home/GeteCardData/"
							+ username + "/" + password).replace("+", "%20");

					HttpClient httpclient = new DefaultHttpClient();
					URI uriinfo = URI.create(url);
					Log.d("PADI-eCardURL", uriinfo.toString());
					
					// Stays empty unless a 200 reply body is read below.
					String response = "";
					
					try {

						HttpResponse r = httpclient.execute(new HttpGet(uriinfo));
						StatusLine stat = r.getStatusLine();
						int status = stat.getStatusCode();
						
						// Only a 200 status reads the body; any other status closes the content
						// stream and becomes an IOException carrying the reason phrase, which the
						// catch below only prints.
						if (status == HttpStatus.SC_OK) {
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							r.getEntity().writeTo(out);
							out.close();
							// ByteArrayOutputStream.toString decodes the bytes with the platform
							// default charset.
							response = out.toString();
						} else {
							// Closes the connection.
							r.getEntity().getContent().close();
							throw new IOException(stat.getReasonPhrase());
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
						
					// Parse the response; a failed request leaves it empty, which fails to parse
					try {
						TBXML xml = new TBXML(response);
						
						TBXMLElement rootXMLElement = xml.rootXMLElement();
						
						// Delete existing diver/card data once a reply without an error has arrived
						if (xml.childElement("string", xml.childElement("Errors", rootXMLElement)) == null) {
							try {
								db.deleteECardDiverInfo();
								db.deleteECardCardInfo();
							} catch (SQLException e) {
								throw e;
							}
						}
						// Walks every sibling DiverInfo element; a missing child field is stored
						// as an empty string rather than skipped.
						TBXMLElement element = xml.childElement("DiverInfo", rootXMLElement);
						
						while (element != null) {
							String versionNumber = "";
							TBXMLElement versionNumberElement = xml.childElement("VersionNumber", element);
							if (versionNumberElement != null) {
								versionNumber = xml.textForElement(versionNumberElement);
							}
							String affiliateID = "";
							TBXMLElement affiliateIDElement = xml.childElement("AffiliateID", element);
							if (affiliateIDElement != null) {
								affiliateID = xml.textForElement(affiliateIDElement);
							}
							String diverName = "";
							TBXMLElement nameElement = xml.childElement("Name", element);
							if (nameElement != null) {
								diverName = xml.textForElement(nameElement);
							}
							String birthDate = "";
							TBXMLElement birthDateElement = xml.childElement("BirthDate", element);
							if (birthDateElement != null) {
								birthDate = xml.textForElement(birthDateElement);
							}
							String diverPhoto = "";
							TBXMLElement diverPhotoElement = xml.childElement("Photo", element);
							if (diverPhotoElement != null) {
								diverPhoto = xml.textForElement(diverPhotoElement);
							}
							Log.d("PADI-eCardParser", versionNumber + "||"
									+ affiliateID + "||"
									+ diverName + "||"
									+ birthDate + "||"
									+ diverPhoto);
							
							// One diver row is inserted per DiverInfo element, in document order.
							db.insertECardDiverInfo(versionNumber, affiliateID, diverName, birthDate, diverPhoto);
							
							element = xml.nextSibling("DiverInfo", element);
						}
						
						// Each eCardInfo under eCards becomes one card row followed by the rows
						// for its buttons.
						TBXMLElement ecardElements = xml.childElement("eCards", rootXMLElement);
						element = xml.childElement("eCardInfo", ecardElements);
						
						ECardModel card;
						TBXMLElement ecardElement;
						
						while (element != null) {
							
							// A fresh model for each card keeps values from the previous card from
							// carrying over; a field whose element is absent keeps whatever
							// ECardModel starts with.
							card = new ECardModel();
							
							ecardElement = xml.childElement("VersionNumber", element);
							if (ecardElement != null) {
								card.versionNumber = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("AffiliateTypeID", element);
							if (ecardElement != null) {
								card.affiliateTypeID = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("LevelID", element);
							if (ecardElement != null) {
								card.levelID = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("DiverLine1", element);
							if (ecardElement != null) {
								card.diverLine1 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("DiverLine2", element);
							if (ecardElement != null) {
								card.diverLine2 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("DiverLine3", element);
							if (ecardElement != null) {
								card.diverLine3 = xml.textForElement(ecardElement);
							}
							
							// The InstructorLevel1 to InstructorLevel3 elements fill the
							// instructorLine fields.
							ecardElement = xml.childElement("InstructorLevel1", element);
							if (ecardElement != null) {
								card.instructorLine1 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("InstructorLevel2", element);
							if (ecardElement != null) {
								card.instructorLine2 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("InstructorLevel3", element);
							if (ecardElement != null) {
								card.instructorLine3 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("PADINumber", element);
							if (ecardElement != null) {
								card.diverNumber = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("CertDate", element);
							if (ecardElement != null) {
								card.certDate = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("InstructorNumber", element);
							if (ecardElement != null) {
								card.instructorNumber = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("InstructorName", element);
							if (ecardElement != null) {
								card.instructorName = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreNumber", element);
							if (ecardElement != null) {
								card.storeNumber = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreName", element);
							if (ecardElement != null) {
								card.storeName = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreWebsite", element);
							if (ecardElement != null) {
								card.storeWebsite = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StorePhoneNumber", element);
							if (ecardElement != null) {
								card.storePhoneNumber = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreAddressLine1", element);
							if (ecardElement != null) {
								card.storeAddressLine1 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreAddressLine2", element);
							if (ecardElement != null) {
								card.storeAddressLine2 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreEmail", element);
							if (ecardElement != null) {
								card.storeEmail = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("MemberSince", element);
							if (ecardElement != null) {
								card.memberSince = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("LastRenewed", element);
							if (ecardElement != null) {
								card.lastRenewed = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("CredLine1", element);
							if (ecardElement != null) {
								card.credLine1 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("CredLine2", element);
							if (ecardElement != null) {
								card.credLine2 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("CredLine3", element);
							if (ecardElement != null) {
								card.credLine3 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("CredLine4", element);
							if (ecardElement != null) {
								card.credLine4 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("QRCode", element);
							if (ecardElement != null) {
								card.qrCode = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("FooterLine1", element);
							if (ecardElement != null) {
								card.footerLine1 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("FooterLine2", element);
							if (ecardElement != null) {
								card.footerLine2 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("FooterLine3", element);
							if (ecardElement != null) {
								card.footerLine3 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("FooterLine4", element);
							if (ecardElement != null) {
								card.footerLine4 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("FooterLine5", element);
							if (ecardElement != null) {
								card.footerLine5 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("FooterLine6", element);
							if (ecardElement != null) {
								card.footerLine6 = xml.textForElement(ecardElement);
							}

							ecardElement = xml.childElement("CardExpirationDate", element);
							if (ecardElement != null) {
								card.cardExpDate = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("eCardStockID", element);
							if (ecardElement != null) {
								card.eCardStockID = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("ShowPhoto", element);
							if (ecardElement != null) {
								card.showPhoto = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("ShowStoreLogo", element);
							if (ecardElement != null) {
								card.showStoreLogo = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("CardTitle", element);
							if (ecardElement != null) {
								card.cardTitle = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("StoreLogo", element);
							if (ecardElement != null) {
								card.storeLogo = xml.textForElement(ecardElement);
							}

							// ButtonID1 to ButtonID5 store only button IDs on the card; each
							// button's name, description and URL come from the Buttons element
							// below.
							ecardElement = xml.childElement("ButtonID1", element);
							if (ecardElement != null) {
								card.button1 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("ButtonID2", element);
							if (ecardElement != null) {
								card.button2 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("ButtonID3", element);
							if (ecardElement != null) {
								card.button3 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("ButtonID4", element);
							if (ecardElement != null) {
								card.button4 = xml.textForElement(ecardElement);
							}
							
							ecardElement = xml.childElement("ButtonID5", element);
							if (ecardElement != null) {
								card.button5 = xml.textForElement(ecardElement);
							}
							
							// The card row is inserted before its buttons are walked.
							db.insertECardCardInfo(card);
							
							// Each Button under Buttons is inserted with its ID, Name, Description
							// and URL, each defaulting to an empty string when absent.
							TBXMLElement buttonEle = xml.childElement("Buttons", element);
							
							ecardElement = xml.childElement("Button", buttonEle);
							
							while (ecardElement != null) {
								String id = "";
								TBXMLElement idElement = xml.childElement("ID", ecardElement);
								if (idElement != null) {
									id = xml.textForElement(idElement);
								}
								// diverName here holds the button's Name text, not a diver's name.
								String diverName = "";
								TBXMLElement nameElement = xml.childElement("Name", ecardElement);
								if (nameElement != null) {
									diverName = xml.textForElement(nameElement);
								}
								String description = "";
								TBXMLElement descriptionElement = xml.childElement("Description", ecardElement);
								if (descriptionElement != null) {
									description = xml.textForElement(descriptionElement);
								}
								String buttonUrl = "";
								TBXMLElement urlElement = xml.childElement("URL", ecardElement);
								if (urlElement != null) {
									buttonUrl = xml.textForElement(urlElement);
								}
								Log.d("PADI-eCardParser-Buttons", 
										id + " | "
										+ diverName + " | "
										+ description + " | "
										+ buttonUrl);
								
								db.insertECardButtons(id, diverName, description, buttonUrl);
								
								ecardElement = xml.nextSibling("Button", ecardElement);
							}
							// Moves to the next eCardInfo; the loop ends when no sibling of that
							// name remains.
							element = xml.nextSibling("eCardInfo", element);
						}
						
						
						// Checked only after all inserts; only the first string child under Errors
						// is read, and its text becomes the alert message.
						TBXMLElement errors = xml.childElement("Errors", rootXMLElement);
						element = xml.childElement("string", errors);
						
						if (element != null) {
							Log.d("PADI", xml.textForElement(element));
							errorExists = true;
							errorMessage = xml.textForElement(element);
						} else {
							Log.d("PADI", "No Errors");
							// A false value here makes onPostExecute close the activity.
							errorExists = false;
						}	
						
						
					} catch (TBXMLException e) {
						e.printStackTrace();
						// Any parse failure, including the empty reply left by a failed request,
						// shows the connection_error string resource as the alert message.
						errorExists = true;
						errorMessage = getString(R.string.connection_error);
					}					
					
					// Closes the database after all deletes and inserts are done.
					db.close();
					
					return null;
				}
	}
}
