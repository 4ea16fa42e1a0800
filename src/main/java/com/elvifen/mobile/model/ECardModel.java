package com.elvifen.mobile.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Simple XML maps each public field to a child element of the same name; strict = false lets the
 * mapping skip unknown elements, and every field defaults to "" so an absent element reads as an
 * empty string, never null.
 */
@Default
@Root(strict = false)
@Path("eCards[1]")
public class ECardModel {
    /**
     * These constants hold the element names the fields stand for; several differ from the field
     * name, for example PADI_NUMBER for diverNumber and the InstructorLevel names for the
     * instructorLine fields.
     */
    public static String VERSION_NUMBER = "VersionNumber";
    /**
     * Every value, including dates, flags and ids, is kept as a raw string; callers parse or
     * compare them themselves.
     */
    public String versionNumber = "";
    public static String AFFILIATE_TYPE_ID = "AffiliateTypeID";
    public String affiliateTypeID = "";
    public static String LEVEL_ID = "LevelID";
    public String levelID = "";
    public static String DIVER_LINE1 = "DiverLine1";
    public String diverLine1 = "";
    public static String DIVER_LINE2 = "DiverLine2";
    public String diverLine2 = "";
    public static String DIVER_LINE3 = "DiverLine3";
    public String diverLine3 = "";
    public static String INSTRUCTOR_LINE1 = "InstructorLevel1";
    public String instructorLine1 = "";
    public static String INSTRUCTOR_LINE2 = "InstructorLevel2";
    public String instructorLine2 = "";
    public static String INSTRUCTOR_LINE3 = "InstructorLevel3";
    public String instructorLine3 = "";
    public static String PADI_NUMBER = "PADINumber";
    public String diverNumber = "";
    public static String CERT_DATE = "CertDate";
    public String certDate = "";
    public static String INSTRUCTOR_NUMBER = "InstructorNumber";
    public String instructorNumber = "";
    public static String INSTRUCTOR_NAME = "InstructorName";
    public String instructorName = "";
    public static String STORE_NUMBER = "StoreNumber";
    public String storeNumber = "";
    public static String STORE_NAME = "StoreName";
    public String storeName = "";
    public static String STORE_WEBSITE = "StoreWebSite";
    public String storeWebsite = "";
    public static String STORE_PHONE_NUMBER = "StorePhoneNumber";
    public String storePhoneNumber = "";
    public static String STORE_ADDRESS_LINE1 = "StoreAddressLine1";
    public String storeAddressLine1 = "";
    public static String STORE_ADDRESS_LINE2 = "StoreAddressLine2";
    public String storeAddressLine2 = "";
    public static String STORE_EMAIL = "StoreEmail";
    public String storeEmail = "";
    public static String MEMBER_SINCE = "MemberSince";
    public String memberSince = "";
    public static String LAST_RENEWED = "LastRenewed";
    public String lastRenewed = "";
    /**
     * The constants are named CREDIT_LINE but the element text is CredLine, which matches the
     * credLine fields.
     */
    public static String CREDIT_LINE1 = "CredLine1";
    public String credLine1 = "";
    public static String CREDIT_LINE2 = "CredLine2";
    public String credLine2 = "";
    public static String CREDIT_LINE3 = "CredLine3";
    public String credLine3 = "";
    public static String CREDIT_LINE4 = "CredLine4";
    public String credLine4 = "";
    public static String QR_CODE = "QRCode";
    public String qrCode = "";
    public static String FOOTER_LINE1 = "FooterLine1";
    public String footerLine1 = "";
    public static String FOOTER_LINE2 = "FooterLine2";
    public String footerLine2 = "";
    public static String FOOTER_LINE3 = "FooterLine3";
    public String footerLine3 = "";
    public static String FOOTER_LINE4 = "FooterLine4";
    public String footerLine4 = "";
    public static String FOOTER_LINE5 = "FooterLine5";
    public String footerLine5 = "";
    public static String FOOTER_LINE6 = "FooterLine6";
    public String footerLine6 = "";
    public static String CARD_EXP_DATE = "CardExpirationDate";
    public String cardExpDate = "";
    public static String BUTTON1 = "ButtonID1";
    public String button1 = "";
    public static String BUTTON2 = "ButtonID2";
    public String button2 = "";
    public static String BUTTON3 = "ButtonID3";
    public String button3 = "";
    public static String BUTTON4 = "ButtonID4";
    public String button4 = "";
    public static String BUTTON5 = "ButtonID5";
    public String button5 = "";
    public static String ECARD_STOCK_ID = "eCardStockID";
    public String eCardStockID = "";
    public static String SHOW_PHOTO = "ShowPhoto";
    public String showPhoto = "";
    public static String SHOW_STORE_LOGO = "ShowStoreLogo";
    public String showStoreLogo = "";
    public static String CARD_TITLE = "CardTitle";
    public String cardTitle = "";
    public static String STORE_LOGO = "StoreLogo";
    public String storeLogo = "";


    /**
     * The getters cover only the affiliate, instructor and store fields; the rest are read
     * straight from the public fields.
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
