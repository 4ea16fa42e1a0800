/*
 * Holds one e-card's display data as strings read from XML: version, affiliate type and level
 * identifiers, three diver and three instructor lines, the diver number and certification date,
 * instructor and store details, membership dates, four credential lines, a QR code value, six
 * footer lines, an expiry date, five button identifiers, photo and logo flags, a card title and a
 * store logo. Simple XML writes the public fields directly. Other code can read any field as it
 * stands, and ten values, mostly store and instructor details, also have getters that return the
 * field unchanged.
 */
package com.elvifen.mobile.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Simple XML maps each public field to the child element that its constant names; strict = false
 * lets the mapping skip unknown elements, and every field defaults to "" so an absent element reads
 * as an empty string, never null.
 */
@Default
@Root(strict = false)
@Path("eCards[1]")
public class ECardModel {
    /**
     * Each static constant repeats, as a literal, the element name written in the annotation
     * beneath it. The annotation does not read the constant, so editing one leaves the other
     * unchanged, and the two must be kept equal by hand.
     */
    public static String VERSION_NUMBER = "VersionNumber";
    @Element(name = "VersionNumber", required = false)
    public String versionNumber = "";
    public static String AFFILIATE_TYPE_ID = "AffiliateTypeID";
    @Element(name = "AffiliateTypeID", required = false)
    public String affiliateTypeID = "";
    public static String LEVEL_ID = "LevelID";
    @Element(name = "LevelID", required = false)
    public String levelID = "";
    public static String DIVER_LINE1 = "DiverLine1";
    @Element(name = "DiverLine1", required = false)
    public String diverLine1 = "";
    public static String DIVER_LINE2 = "DiverLine2";
    @Element(name = "DiverLine2", required = false)
    public String diverLine2 = "";
    public static String DIVER_LINE3 = "DiverLine3";
    @Element(name = "DiverLine3", required = false)
    public String diverLine3 = "";
    /**
     * The three INSTRUCTOR_LINE constants and instructorLine fields read elements named
     * InstructorLevel1 to InstructorLevel3, not InstructorLine.
     */
    public static String INSTRUCTOR_LINE1 = "InstructorLevel1";
    @Element(name = "InstructorLevel1", required = false)
    public String instructorLine1 = "";
    public static String INSTRUCTOR_LINE2 = "InstructorLevel2";
    @Element(name = "InstructorLevel2", required = false)
    public String instructorLine2 = "";
    public static String INSTRUCTOR_LINE3 = "InstructorLevel3";
    @Element(name = "InstructorLevel3", required = false)
    public String instructorLine3 = "";
    /**
     * The PADINumber element fills diverNumber; the constant keeps the element's name while the
     * field uses another.
     */
    public static String PADI_NUMBER = "PADINumber";
    @Element(name = "PADINumber", required = false)
    public String diverNumber = "";
    /**
     * CertDate, like MemberSince, LastRenewed and CardExpirationDate, stays the raw element text.
     * Nothing here parses it, so its format is whatever the XML carries.
     */
    public static String CERT_DATE = "CertDate";
    @Element(name = "CertDate", required = false)
    public String certDate = "";
    public static String INSTRUCTOR_NUMBER = "InstructorNumber";
    @Element(name = "InstructorNumber", required = false)
    public String instructorNumber = "";
    public static String INSTRUCTOR_NAME = "InstructorName";
    @Element(name = "InstructorName", required = false)
    public String instructorName = "";
    public static String STORE_NUMBER = "StoreNumber";
    @Element(name = "StoreNumber", required = false)
    public String storeNumber = "";
    public static String STORE_NAME = "StoreName";
    @Element(name = "StoreName", required = false)
    public String storeName = "";
    public static String STORE_WEBSITE = "StoreWebSite";
    @Element(name = "StoreWebSite", required = false)
    public String storeWebsite = "";
    public static String STORE_PHONE_NUMBER = "StorePhoneNumber";
    @Element(name = "StorePhoneNumber", required = false)
    public String storePhoneNumber = "";
    public static String STORE_ADDRESS_LINE1 = "StoreAddressLine1";
    @Element(name = "StoreAddressLine1", required = false)
    public String storeAddressLine1 = "";
    public static String STORE_ADDRESS_LINE2 = "StoreAddressLine2";
    @Element(name = "StoreAddressLine2", required = false)
    public String storeAddressLine2 = "";
    public static String STORE_EMAIL = "StoreEmail";
    @Element(name = "StoreEmail", required = false)
    public String storeEmail = "";
    public static String MEMBER_SINCE = "MemberSince";
    @Element(name = "MemberSince", required = false)
    public String memberSince = "";
    public static String LAST_RENEWED = "LastRenewed";
    @Element(name = "LastRenewed", required = false)
    public String lastRenewed = "";
    /**
     * The CREDIT_LINE constants and credLine fields all map to elements spelled CredLine1 to
     * CredLine4.
     */
    public static String CREDIT_LINE1 = "CredLine1";
    @Element(name = "CredLine1", required = false)
    public String credLine1 = "";
    public static String CREDIT_LINE2 = "CredLine2";
    @Element(name = "CredLine2", required = false)
    public String credLine2 = "";
    public static String CREDIT_LINE3 = "CredLine3";
    @Element(name = "CredLine3", required = false)
    public String credLine3 = "";
    public static String CREDIT_LINE4 = "CredLine4";
    @Element(name = "CredLine4", required = false)
    public String credLine4 = "";
    /**
     * The QR code arrives as one opaque string; this class does not encode, decode or check it.
     */
    public static String QR_CODE = "QRCode";
    @Element(name = "QRCode", required = false)
    public String qrCode = "";
    public static String FOOTER_LINE1 = "FooterLine1";
    @Element(name = "FooterLine1", required = false)
    public String footerLine1 = "";
    public static String FOOTER_LINE2 = "FooterLine2";
    @Element(name = "FooterLine2", required = false)
    public String footerLine2 = "";
    public static String FOOTER_LINE3 = "FooterLine3";
    @Element(name = "FooterLine3", required = false)
    public String footerLine3 = "";
    public static String FOOTER_LINE4 = "FooterLine4";
    @Element(name = "FooterLine4", required = false)
    public String footerLine4 = "";
    public static String FOOTER_LINE5 = "FooterLine5";
    @Element(name = "FooterLine5", required = false)
    public String footerLine5 = "";
    public static String FOOTER_LINE6 = "FooterLine6";
    @Element(name = "FooterLine6", required = false)
    public String footerLine6 = "";
    public static String CARD_EXP_DATE = "CardExpirationDate";
    @Element(name = "CardExpirationDate", required = false)
    public String cardExpDate = "";
    /**
     * BUTTONn holds the element name ButtonIDn, and the matching buttonN field receives that
     * element's text as is.
     */
    public static String BUTTON1 = "ButtonID1";
    @Element(name = "ButtonID1", required = false)
    public String button1 = "";
    public static String BUTTON2 = "ButtonID2";
    @Element(name = "ButtonID2", required = false)
    public String button2 = "";
    public static String BUTTON3 = "ButtonID3";
    @Element(name = "ButtonID3", required = false)
    public String button3 = "";
    public static String BUTTON4 = "ButtonID4";
    @Element(name = "ButtonID4", required = false)
    public String button4 = "";
    public static String BUTTON5 = "ButtonID5";
    @Element(name = "ButtonID5", required = false)
    public String button5 = "";
    public static String ECARD_STOCK_ID = "eCardStockID";
    @Element(name = "eCardStockID", required = false)
    public String eCardStockID = "";
    /**
     * ShowPhoto and ShowStoreLogo are kept as strings, not booleans, so any reader has to
     * interpret the text itself rather than get a parsed true or false.
     */
    public static String SHOW_PHOTO = "ShowPhoto";
    @Element(name = "ShowPhoto", required = false)
    public String showPhoto = "";
    public static String SHOW_STORE_LOGO = "ShowStoreLogo";
    @Element(name = "ShowStoreLogo", required = false)
    public String showStoreLogo = "";
    public static String CARD_TITLE = "CardTitle";
    @Element(name = "CardTitle", required = false)
    public String cardTitle = "";
    /**
     * storeLogo is the text of StoreLogo as read, with no decoding in this class.
     */
    public static String STORE_LOGO = "StoreLogo";
    @Element(name = "StoreLogo", required = false)
    public String storeLogo = "";


    /**
     * Returns affiliateTypeID unchanged; the getter spells the suffix Id while the field and
     * element spell it ID.
     */
    public String getAffiliateTypeId() {
        return affiliateTypeID;
    }

    public String getInstructorNumber() {
        return instructorNumber;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreWebsite() {
        return storeWebsite;
    }

    /**
     * getStorePhone, getStoreAddress1 and getStoreAddress2 return storePhoneNumber,
     * storeAddressLine1 and storeAddressLine2 under shorter names.
     */
    public String getStorePhone() {
        return storePhoneNumber;
    }

    public String getStoreAddress1() {
        return storeAddressLine1;
    }

    public String getStoreAddress2() {
        return storeAddressLine2;
    }

    public String getStoreEmail() {
        return storeEmail;
    }
}
