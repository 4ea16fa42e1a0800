/*
 * Downloads the signed-in diver's eCards from a web service, stores them in the local database,
 * and lists their titles so each card can be opened in a details screen. onCreate wires the
 * action-bar and tool buttons and starts a GetECard task at once. The task shows a progress
 * dialog, fetches and parses an XML reply off the main thread, and rewrites the diver and card
 * tables. It leaves its outcome in the shared fields errorExists, errorMessage, list_title and
 * list_id. onPostExecute then reads those fields on the main thread to show an alert or rebuild
 * the list adapter, and onActivityResult reloads the same two arrays from the database after the
 * update screen returns.
 */
package com.elvifen.mobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elvifen.mobile.adapters.SwithedColorArrayAdapter;
import com.elvifen.mobile.dataaccess.IOnLoginListener;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.ECardModel;
import com.elvifen.mobile.utils.DialogHelper;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Also acts as the login listener: the login dialog built in onCreate calls back into onLogin,
 * which turns the login button into a refresh button.
 */
public class ECardListActivity extends BaseOtherListActivity implements IOnLoginListener {
	
	private final String tag = "ECardListActivity";
	 ArrayAdapter<String> adapter;
	 TextView empty;
	 private ListView lv1;
	 private Button mBtn1;
	 private Button mBtn3;
	 /**
	  * Written by the background task and read by onPostExecute on the main thread; each run
	  * resets errorExists to false first, and errorMessage keeps its last text until a new error
	  * replaces it.
	  */
	 private boolean errorExists = false;
	 private String errorMessage = "";
	 /**
	  * Holds the raw body of the most recent successful HTTP reply; it is overwritten on each
	  * fetch.
	  */
	 private String responseString1 = "";
	 private ImageButton imageRightButton;
	private ProgressDialog dialog;
	/**
	 * Parallel arrays: the list shows list_title, and a row's position indexes list_id, so both
	 * must always be loaded together from the same database state.
	 */
	public String[] list_title;
	public String[] list_id;
	
	 /**
	  * Builds the screen and starts the first download; the order of steps matters because
	  * GetECard uses the progress dialog as soon as it is executed.
	  */
	 @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.ecardlist);
	    	
	    	//customize action bar
	    	actionBarHolder.title.setText(R.string.eCard);
    		actionBarHolder.title.setVisibility(View.GONE);
    		actionBarHolder.logo.setVisibility(View.VISIBLE);
	    	actionBarHolder.btnLoginText.setVisibility(View.VISIBLE);
	    	
	    	//check login/logout status, the view and event should be changed accordingly.
	    	if(ScubaEarthDataAccess.isAuthenticated(this)){
	    		// When credentials are already stored, the button re-runs the download instead of
	    		// asking for a login.
	    		actionBarHolder.btnLoginText.setText(R.string.update);
	    		actionBarHolder.btnLoginText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new GetECard().execute();
					}
				});
	    	}else{
	    		// Without credentials the button opens the login dialog; onLogin switches it to
	    		// refresh mode once the login succeeds, but it does not start a download itself.
	    		actionBarHolder.btnLoginText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogHelper.buildLoginDialog(ECardListActivity.this, ECardListActivity.this).show();
					}
				});
	    	}
	    	
	    	actionBarHolder.btnArror.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			onBackPressed();
	    		}
	    	});
	    	
	    	// Must be created before getECard below, because execute() runs onPreExecute on this
	    	// thread straight away and that shows this dialog.
	    	dialog = new ProgressDialog(ECardListActivity.this);
	    	
	    	empty = (TextView) findViewById(R.id.empty);
	        
	        //get ecard
	        getECard();
	        
	        // lv1 is assigned after the task starts, but onPostExecute is posted to the main
	        // thread and cannot run before onCreate returns, so lv1 is set by the time the adapter
	        // is attached.
	        lv1 = (ListView)findViewById(R.id.listView);
	        lv1.setEmptyView(empty);
	        
	        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	        		Bundle bundle = new Bundle();
	        		bundle.putString("certName", lv1.getItemAtPosition(arg2).toString());
	        		// The clicked position picks the id from list_id, which relies on list_id
	        		// having the same order and length as the titles shown in the list.
	        		bundle.putString("certId", list_id[arg2].toString());
	                Intent intent = new Intent(ECardListActivity.this, ECardDetailsActivity.class);
	                intent.putExtras(bundle);
	                // Request code 0 is ignored by onActivityResult, so returning from the details
	                // screen does not reload the list.
	                startActivityForResult(intent, 0);
	            }
	        });
	         
	         mBtn1 = (Button)findViewById(R.id.tools_button1);
	         mBtn1.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                // Only logs the press.
		                Log.d(tag,"tools_button1");
		            }
		         });
	         
	         imageRightButton = (ImageButton)findViewById(R.id.imageButton_tools_right);
	         imageRightButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                // Request code 1 tells onActivityResult to reload the list once the update
		                // screen closes.
		                startActivityForResult(new Intent(ECardListActivity.this, UpdateECardActivity.class), 1);
		            }
		         });
	         
	         mBtn3 = (Button)findViewById(R.id.button_tools_leftBottom);
	         mBtn3.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		                Log.d(tag,"tools_button3");
		            }
		         });
	    }
	 
	 protected void onResume() 
	    { 
	        super.onResume(); 
	        // adapter is still null until a download or an update has filled the list, and the
	        // empty catch swallows the resulting exception on early resumes.
	        try{
	        	adapter.notifyDataSetChanged();
	        }catch(Exception e){}
	    }
	 
	 /** Back from Update Cards: lists the cards it stored. */
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Only the update screen's request code triggers a reload; the result code is not
		 // checked, so the list is re-read even when that screen is cancelled.
		 if (requestCode == 1) {
			 DatabaseHelper afh = new DatabaseHelper(getApplicationContext());
			 afh.openDataBase();
			 list_title = afh.selectCardListTitle();
			 list_id = afh.selectCardListID();
			 afh.close();
			 // A new adapter is built instead of refreshing the old one, because the arrays
			 // themselves were replaced.
			 adapter = new SwithedColorArrayAdapter<String>(this, R.layout.list_item_switched, list_title);
			 lv1.setAdapter(adapter);
		 }
	 }

	 /**
	  * Starts a fresh download task; an AsyncTask instance can run only once, so each refresh
	  * creates a new one.
	  */
	 public void getECard()
	 {
		new GetECard().execute();
	 }
	 
	 //implement IOnLoginListener
	 @Override
	 public void onLogin() {
		 // Called after a successful login from the dialog; from now on the button fetches cards,
		 // the same as for a user who was already authenticated when the screen opened.
		 actionBarHolder.btnLoginText.setText(R.string.update);
		 actionBarHolder.btnLoginText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new GetECard().execute();
				}
			});
		 
	 } 
	
	 /**
	  * Runs the fetch-parse-store cycle: onPreExecute and onPostExecute on the main thread,
	  * geteCardList in the background, with results passed through the activity's fields instead
	  * of the task's result value.
	  */
	 private class GetECard extends AsyncTask<String, Void, Void> 
	    {	        
	       
	        @Override
	        protected void onPreExecute() {
	        	// The message is fixed text; the same dialog object is reused by every run.
	        	dialog.setMessage("Retrieving eCards...");
	        	dialog.show();
	        }  
	        
	        @Override
	        protected void onPostExecute(Void result) {
	            try {
	            	// The dialog is dismissed before either branch, so it closes whether the fetch
	            	// succeeded or failed.
	            	dialog.dismiss();
	            	
	            	 // errorExists is set either by a non-empty error string in the reply or by
	            	 // any exception during fetch or parse.
	            	 if(errorExists)
	    	     	 {
	    	     		 // prepare the alert box
	    	     		 AlertDialog.Builder alertbox = new AlertDialog.Builder(ECardListActivity.this);
	    	     		
	    	     		 // set the message to display
	    	     		 alertbox.setTitle("Error Retrieving eCard");
	    	     		 alertbox.setMessage(errorMessage);
	    	     		
	    	     		 // add an Ok button that just closes the alert box
	    	     		 alertbox.setPositiveButton("Ok", null);
	    	     		
	    	     		 // show it
	    	     		 alertbox.show();
	    	     	 }
	    	     	 else
	    	     	 {
	    	     		// list_title keeps its previous value when no card in this reply had a
	    	     		// title, because the arrays are only reassigned after a card is stored.
	    	     		adapter = new SwithedColorArrayAdapter<String>(ECardListActivity.this, R.layout.list_item_switched, list_title);
	    	            lv1.setAdapter(adapter);
	    	     	 }
	            }
	            catch(Exception ex) { }
	        }
	        
	    	@Override
			protected Void doInBackground(String... params) {
				// Always returns null; the real output is the activity fields written by
				// geteCardList.
				return geteCardList();
			}
	    	
	    	private Void geteCardList()
	    	{
	    		try
	    			{ Thread.sleep(1); } 
	    		catch (InterruptedException e1) { e1.printStackTrace(); }
	    		
	    		// Reset before the fetch so that an error from an earlier run does not block a
	    		// later successful one.
	    		errorExists = false;
	    		DatabaseHelper afh = new DatabaseHelper(getApplicationContext()); 
	    		try {
	    	        // Runs before the main try block, so an IOException here surfaces as an Error
	    	        // that propagates out of the background work instead of turning into an alert.
	    	        afh.createDataBase();
	             
	            } 
	    		catch (IOException ioe) {
	            	ioe.printStackTrace();
	                throw new Error("Unable to create database");
	            }
	             
	            try {
	                afh.openDataBase();
	            }
	            catch(SQLException sqle){
	            	sqle.printStackTrace();
	                // Rethrown for the same reason: a database that cannot be opened ends the task
	                // without setting errorMessage.
	                throw sqle;
	            }
	            
	            String response1 = null;
	     		
	     		//build eCard service url
	     		final String username = ScubaEarthDataAccess.getUsername(ECardListActivity.this);
	     		final String password = ScubaEarthDataAccess.getPassword(ECardListActivity.this);
	     		String serviceUrl = Util.serviceUrl("https://ecard-service.example/eCard-webservices/V3/eCards/YOUR_APP_ID/");
	     		// Username and password are trimmed and appended as path segments, and every plus
	     		// sign becomes %20; for example, the username "john+doe" turns into "john%20doe"
	     		// in the URL.
	     		String url = (serviceUrl + username.trim() + "/" + password.trim()).replace("+", "%20");
	     		HttpClient httpclient = new DefaultHttpClient();
	     		HttpGet httpget = new HttpGet(url);
	     		
	     		//the password is part of the url, so it is kept out of the log
	     		Log.d("PADI-eCardURL:", serviceUrl + username.trim());
	     		
	     		BasicResponseHandler responseHandler1 = new BasicResponseHandler();
	     		try { 
	     				// BasicResponseHandler returns the body as a string and throws for a
	     				// status of 300 or above, which the outer catch turns into the
	     				// connection-error message.
	     				responseString1 = httpclient.execute(httpget, responseHandler1);
	     				response1 = responseString1;
	     				
	     				Log.d("PADI",response1);
		            
		            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		            //refuse DOCTYPE declarations so the response cannot pull in external entities
		            try {
		            	dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		            } catch (ParserConfigurationException pce) {
		            	dbFactory.setExpandEntityReferences(false);
		            }
		            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		            
		            InputSource is = new InputSource(new StringReader(response1));
		            
		            Document doc = dBuilder.parse(is);

		            doc.getDocumentElement().normalize();
		            
		            // True only when the first Errors element has no text besides whitespace; if
		            // the reply has no Errors element, item(0) is null and the resulting exception
		            // sends the run to the outer catch.
		            boolean noErrors = doc.getElementsByTagName("Errors").item(0).getTextContent().trim().length() == 0;
		            //delete existing eCard data once a reply without an error has arrived
		            if (noErrors)
		            {
		            try
		            {
		            	// Old diver and card rows are removed only for an error-free reply, so a
		            	// failed reply leaves the previously stored cards in place.
		            	afh.deleteECardDiverInfo();
		            	afh.deleteECardCardInfo();
		            }
		            catch(SQLException sqle)
		            {
		            	sqle.printStackTrace();  
		            }
		            }
		             
		            String versionNumber = "";
		            String affiliateID = "";
		            String name = "";
		            String birthDate = "";
		            String photo = "";
		            
		            /*********************************************/
		            /** retrieve DIVER INFO ******************/
		            /*********************************************/
		            NodeList nList = doc.getElementsByTagName("DiverInfo").item(0).getChildNodes();
		            
		            // Only element children of the first DiverInfo are read; text nodes such as
		            // indentation whitespace are skipped by the type check.
		            for (int temp = 0; temp < nList.getLength(); temp++) 
		            {
		            	 Node node = nList.item(temp);
		            	 
			             if (node.getNodeType() == Node.ELEMENT_NODE) 
			             {
		            		Element element = (Element) node;
		            		         		 
		            		  // Tag names are compared without regard to case, and a repeated tag
		            		  // overwrites the earlier value, so the last occurrence wins.
		            		  if (element.getTagName().equalsIgnoreCase("VersionNumber")) {
		            			 versionNumber = element.getTextContent();
			              	  }
		            		  if (element.getTagName().equalsIgnoreCase("AffiliateID")) {
		            			  affiliateID = element.getTextContent();
			              	  }
		            		  if (element.getTagName().equalsIgnoreCase("Name")) {
		            			  name = element.getTextContent();
			              	  }
		            		  if (element.getTagName().equalsIgnoreCase("BirthDate")) {
		            			  birthDate = element.getTextContent();
			              	  }
		            		  if (element.getTagName().equalsIgnoreCase("Photo")) {
		            			  photo = element.getTextContent();
			              	  }			            		
			             }
		            }
		            
		            // save diver info to the database once a reply without an error has arrived
		            Log.d("PADI-eCardParser", versionNumber+"||"+affiliateID+"||"+name+"||"+birthDate+"||"+photo);
		            if (noErrors)
		            {
		            	// Diver fields that were missing from the reply are stored as empty
		            	// strings, the values they were initialised with.
		            	afh.insertECardDiverInfo(versionNumber, affiliateID, name, birthDate, photo);
		            }
		            
		            
		            /*********************************************/
		            /** retrieve CARD INFO *********************/
		            /*********************************************/
		            NodeList nList2 = doc.getElementsByTagName("eCards").item(0).getChildNodes();
		            Log.d("# of ecards", nList2.getLength()+"");

		            // Each child of the first eCards element is treated as one card; whitespace
		            // text nodes have no children, so they produce an empty model that is never
		            // stored.
		            for (int card = 0; card < nList2.getLength(); card++) 
		            {
		            	Node nNode2 = nList2.item(card);
		            	NodeList nodes = nNode2.getChildNodes();
		            	// A fresh model per card, so no field leaks from one card to the next.
		            	ECardModel model = new ECardModel();
		            	
		            	for(int node = 0; node < nodes.getLength(); node++)
		            	{
		            		// A failure while reading one child is printed and skipped, and the
		            		// loop goes on with the card's next child.
		            		try{
		            			Node thisNode = nodes.item(node);
		            			
		            			if(thisNode != null)
		            			{
		            				if (thisNode.getNodeType() == Node.ELEMENT_NODE) 
		    			            {
		    	            			Element element = (Element) thisNode;
		    	            				    	            		 
		    	            			if (element.getTagName().equalsIgnoreCase("VersionNumber")) {
		    		            			model.versionNumber = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("AffiliateTypeID")) {
		    		            			model.affiliateTypeID = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("LevelID")) {
		    		            			model.levelID = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("DiverLine1")) {
		    		            			model.diverLine1 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("DiverLine2")) {
		    		            			model.diverLine2 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("DiverLine3")) {
		    		            			model.diverLine3 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("InstructorLevel1")) {
		    		            			model.instructorLine1 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("InstructorLevel2")) {
		    		            			model.instructorLine2 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("InstructorLevel3")) {
		    		            			model.instructorLine3 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("PADINumber")) {
		    		            			model.diverNumber = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CertDate")) {
		    		            			model.certDate = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("InstructorNumber")) {
		    		            			model.instructorNumber = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("InstructorName")) {
		    		            			model.instructorName = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreNumber")) {
		    		            			model.storeNumber = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreName")) {
		    		            			model.storeName = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreWebsite")) {
		    		            			model.storeWebsite = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StorePhoneNumber")) {
		    		            			model.storePhoneNumber = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreAddressLine1")) {
		    		            			model.storeAddressLine1 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreAddressLine2")) {
		    		            			model.storeAddressLine2 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreEmail")) {
		    		            			model.storeEmail = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("MemberSince")) {
		    		            			model.memberSince = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("LastRenewed")) {
		    		            			model.lastRenewed = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CredLine1")) {
		    		            			model.credLine1 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CredLine2")) {
		    		            			model.credLine2 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CredLine3")) {
		    		            			model.credLine3 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CredLine4")) {
		    		            			model.credLine4 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("QRCode")) {
		    		            			model.qrCode = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("FooterLine1")) {
		    		            			model.footerLine1 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("FooterLine2")) {
		    		            			model.footerLine2 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("FooterLine3")) {
		    		            			model.footerLine3 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("FooterLine4")) {
		    		            			model.footerLine4 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("FooterLine5")) {
		    		            			model.footerLine5 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("FooterLine6")) {
		    		            			model.footerLine6 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CardExpirationDate")) {
		    		            			model.cardExpDate = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("eCardStockID")) {
		    		            			model.eCardStockID = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ShowPhoto")) {
		    		            			model.showPhoto = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ShowStoreLogo")) {
		    		            			model.showStoreLogo = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("CardTitle")) {
		    		            			model.cardTitle = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("StoreLogo")) {
		    		            			model.storeLogo = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ButtonID1")) {
		    		            			model.button1 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ButtonID2")) {
		    		            			model.button2 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ButtonID3")) {
		    		            			model.button3 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ButtonID4")) {
		    		            			model.button4 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("ButtonID5")) {
		    		            			model.button5 = element.getTextContent();
			    		            	}
		    	            			if (element.getTagName().equalsIgnoreCase("PromotionURL")) 
		    	            			{
		    	            				// The promotion link is stored under the card title,
		    	            				// so it is kept only when CardTitle came earlier among
		    	            				// the same card's children; if PromotionURL comes
		    	            				// first, cardTitle is still null and the link is
		    	            				// dropped.
		    	            				if(model.cardTitle != null && model.cardTitle.length() > 0 && element.getTextContent().length() > 0)
		    	            				{
		    	            					afh.insertECardButtons(model.cardTitle, "promoUrl", "promoUrl", element.getTextContent());
		    	            				}
		    			            	}
		    	            			// Each element child of Buttons is one button whose own
		    	            			// children carry its ID, Name, Description and URL.
		    	            			if (element.getTagName().equalsIgnoreCase("Buttons")) {
		    	            				NodeList nodeList3 = element.getChildNodes();
		    	            				 
		    	            				for(int button = 0; button < nodeList3.getLength(); button++)
		    	            				{
		    	            					if (nodeList3.item(button).getNodeType() != Node.ELEMENT_NODE) continue;
		    	            					NodeList buttonData = nodeList3.item(button).getChildNodes();
		    	            					String buttonId = "";
		    	            					String buttonName = "";
		    	            					String buttonDesc = "";
		    	            					String buttonUrl = "";
		    	            					
		    	            					// Fields missing from a button stay as empty
		    	            					// strings, and a repeated field keeps its last
		    	            					// value.
		    	            					for(int nodeVal = 0; nodeVal < buttonData.getLength(); nodeVal++)
		    	            					{
			    	            					if (buttonData.item(nodeVal).getNodeType() != Node.ELEMENT_NODE) continue;
			    	            					Element eElement6 = (Element) buttonData.item(nodeVal);
		    	            					    		
				    	            				if (eElement6.getTagName().equalsIgnoreCase("ID")) {
					    		            			buttonId = eElement6.getTextContent();
				    			            		}
					    	            			if (eElement6.getTagName().equalsIgnoreCase("Name")) {
					    		            			buttonName = eElement6.getTextContent();
				    			            		}
					    	            			if (eElement6.getTagName().equalsIgnoreCase("Description")) {
					    		            			buttonDesc = eElement6.getTextContent();
				    			            		}
					    	            			if (eElement6.getTagName().equalsIgnoreCase("URL")) {
					    		            			buttonUrl = eElement6.getTextContent();
				    			            		}
		    	            					}
		    	            					
		    	            					Log.d("eCardParser-Buttons", buttonId+" | "+buttonName+" | "+buttonDesc+" | "+buttonUrl);
		    	    		           
			    	            				// Buttons are inserted as they are read, whether or
			    	            				// not the card itself ends up stored.
			    	            				afh.insertECardButtons(buttonId, buttonName, buttonDesc, buttonUrl);
		    	            				}
		    	            			}
		    			            }	  	          			
		    		           }
		            		}catch(Exception e){
		            			e.printStackTrace();
		            		}
		            		
		            	}

		            	// A card is stored only when it has a non-empty title, which is also the
		            	// text the list shows for it.
		            	if(model.cardTitle != null && model.cardTitle.length() > 0)
		            	{
		            		afh.insertECardCardInfo(model);
		            		// Both arrays are re-read after every stored card, so at the end of
		            		// the loop they reflect all cards in the database, not just the last
		            		// one.
		            		list_title = afh.selectCardListTitle();
				     		list_id = afh.selectCardListID();
		            	}
		            }
		            

		            /*********************************************/
		            /** retrieve ERROR INFO ********************/
		            /*********************************************/
		            NodeList nList3 = doc.getElementsByTagName("Errors").item(0).getChildNodes();

		            // The error text is looked for two levels down, in elements named "string"
		            // that sit inside the children of Errors.
		            for (int temp2 = 0; temp2 < nList3.getLength(); temp2++) 
		            {
		            	Node nNode2 = nList3.item(temp2);
			             NodeList nList4 = nNode2.getChildNodes();
			             
			             for (int temp3 = 0; temp3 < nList4.getLength(); temp3++)
			             {
			            	 if (nList4.item(temp3).getNodeType() != Node.ELEMENT_NODE) continue;
			            	 Element element = (Element) nList4.item(temp3);
	        		            		
			            	 boolean blnErrPresent = element.getTagName().equalsIgnoreCase("string");
			            	 
			            	 // The last "string" element decides the outcome: with the entries
			            	 // "Bad login" and then an empty one, errorExists ends up false.
			            	 if(blnErrPresent == true)
			            	 {
			            		 // check if element is empty string
			            		 if(element.getTextContent() == null || element.getTextContent().length() == 0)
			            		 {
			            			 errorExists = false;
			            		 }
			            		 else
			            		 {
				            		 errorExists = true;
				            		 errorMessage = element.getTextContent(); 
			            		 }				            		 
			             	  }
			             }
		            }
		            
		         } 
		    	catch (Exception e) 
		         {
		        	 // Any exception from the request or the parsing ends up here, including a
		        	 // missing DiverInfo, eCards or Errors element, and the user sees the generic
		        	 // connection-error text.
		        	 e.printStackTrace();
		        	 Log.d("PADI","error occurred parsing ecard data"); 
		        	 errorExists = true;
		        	 errorMessage = getString(R.string.connection_error);
		         }
	            
	            // close your database connection
	            afh.close();
	            
	            // The database is closed first in every path that reaches this line; the Error and
	            // rethrown SQLException paths above leave without passing it.
	            return null;
	    	}
			
	    }//end ecard async task
	    
}
