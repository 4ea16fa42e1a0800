/*
 * Holds one card's display data as plain strings, together with a SQL query text for the card-info
 * table. The 41 fields and the full constructor's parameters follow the SELECT column order,
 * skipping VersionNumber, LevelID and ShowStoreLogo, so the values can be filled positionally from
 * a result row. The no-argument constructor leaves everything null for the setters to fill.
 * Accessors exist only for part of the fields, so the rest can be set only through the full
 * constructor.
 */
package com.elvifen.mobile.entities;

public class CardObject {
    /**
     * This is a package-private, non-final instance field, not a constant. The query ends with
     * "where LevelID = ", so a caller must append the level value before running it. The runs of
     * spaces inside the literals only pad between column names and do not change the query.
     */
    String SELECT = "select VersionNumber,"
            + "AffiliateTypeID,LevelID,"
            + "DiverLine1,DiverLine2,DiverLine3,"
            + "InstructorLevel1,InstructorLevel2,InstructorLevel3,"
            + "PADINumber,CertDate,"
            + "InstructorNumber,InstructorName,"
            + "StoreNumber,StoreName,"
            + "StoreWebsite,StorePhoneNumber,                                                                                      "
            + "StoreAddressLine1,StoreAddressLine2,"
            + "StoreEmail,MemberSince,"
            + "LastRenewed,                                 "
            + "CredLine1,CredLine2,CredLine3,CredLine4,"
            + "QRCode,                     "
            + "FooterLine1,FooterLine2,"
            + "FooterLine3,FooterLine4,"
            + "FooterLine5,FooterLine6,                        "
            + "CardExpirationDate,"
            + "ButtonID1,"
            + "ButtonID2,"
            + "ButtonID3,"
            + "ButtonID4,"
            + "ButtonID5,                   "
            + "eCardStockId,"
            + "ShowPhoto,"
            + "ShowStoreLogo,"
            + "CardTitle,"
            + "StoreLogo "
            + "from tblECardCardInfo where LevelID = ";

    /**
     * These fields map one-to-one, in order, onto the SELECT columns after dropping VersionNumber,
     * LevelID and ShowStoreLogo. For example, storePhone sits where StorePhoneNumber falls and
     * renewedFor where LastRenewed falls.
     */
    private String affiliateTypeId;
    private String diverLine1;
    private String diverLine2;
    private String diverLine3;
    private String instructorLevel1;
    private String instructorLevel2;
    private String instructorLevel3;
    private String padiNumber;
    /**
     * Dates are kept as raw text. No parsing or formatting happens in this class, so any
     * comparison a caller makes is a string comparison.
     */
    private String certDate;
    private String instructorNumber;
    private String instructorName;
    private String storeNumber;
    private String storeName;
    private String storeWebsite;
    private String storePhone;
    private String storeAddress1;
    private String storeAddress2;
    private String storeEmail;
    private String memberSince;
    private String renewedFor;
    /**
     * The four credential lines sit in the same position as CredLine1 to CredLine4.
     */
    private String cred1;
    private String cred2;
    private String cred3;
    private String cred4;
    private String qrCode;
    private String footer1;
    private String footer2;
    private String footer3;
    private String footer4;
    private String footer5;
    private String footer6;
    private String cardExpiration;
    /**
     * btn5 has no accessor, so it is set only through the full constructor.
     */
    private String btn1;
    private String btn2;
    private String btn3;
    private String btn4;
    private String btn5;
    private String eCardStock;
    /**
     * This flag is stored as text, so its values and how they are interpreted are up to whoever
     * reads it.
     */
    private String showPhoto;
    private String cardTitle;
    private String storeLogo;

    /**
     * Leaves all fields null. Only fields that have setters can be filled after this.
     */
    public CardObject() {
    }

    /**
     * Constructor with full parameters
     */
    public CardObject(String affiliateTypeId, String diverLine1, String diverLine2, String diverLine3,
                      String instructorLevel1, String instructorLevel2, String instructorLevel3,
                      String padiNumber, String certDate, String instructorNumber, String instructorName,
                      String storeNumber, String storeName, String storeWebsite, String storePhone,
                      String storeAddress1, String storeAddress2, String storeEmail, String memberSince,
                      String renewedFor, String cred1, String cred2, String cred3, String cred4,
                      String qrCode, String footer1, String footer2, String footer3,
                      String footer4, String footer5, String footer6, String cardExpiration,
                      String btn1, String btn2, String btn3, String btn4, String btn5,
                      String eCardStock, String showPhoto, String cardTitle, String storeLogo) {
        // Assignment is purely positional. Because every parameter is a String, swapping two
        // arguments at a call site compiles without error and silently moves values between
        // fields.
        this.affiliateTypeId = affiliateTypeId;
        this.diverLine1 = diverLine1;
        this.diverLine2 = diverLine2;
        this.diverLine3 = diverLine3;
        this.instructorLevel1 = instructorLevel1;
        this.instructorLevel2 = instructorLevel2;
        this.instructorLevel3 = instructorLevel3;
        this.padiNumber = padiNumber;
        this.certDate = certDate;
        this.instructorNumber = instructorNumber;
        this.instructorName = instructorName;
        this.storeNumber = storeNumber;
        this.storeName = storeName;
        this.storeWebsite = storeWebsite;
        this.storePhone = storePhone;
        this.storeAddress1 = storeAddress1;
        this.storeAddress2 = storeAddress2;
        this.storeEmail = storeEmail;
        this.memberSince = memberSince;
        this.renewedFor = renewedFor;
        this.cred1 = cred1;
        this.cred2 = cred2;
        this.cred3 = cred3;
        this.cred4 = cred4;
        this.qrCode = qrCode;
        this.footer1 = footer1;
        this.footer2 = footer2;
        this.footer3 = footer3;
        this.footer4 = footer4;
        this.footer5 = footer5;
        this.footer6 = footer6;
        this.cardExpiration = cardExpiration;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.eCardStock = eCardStock;
        this.showPhoto = showPhoto;
        this.cardTitle = cardTitle;
        this.storeLogo = storeLogo;
    }

    /**
     * storeEmail can be written here but has no getter. No field declared before it has a setter.
     */
    public void setStoreEmail(String storeEmail) {
        this.storeEmail = storeEmail;
    }

    /**
     * Read access begins at memberSince. The fields from affiliateTypeId through storeEmail are
     * not read by any method shown.
     */
    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    /**
     * renewedFor holds the value in the LastRenewed column's position.
     */
    public String getRenewedFor() {
        return renewedFor;
    }

    public void setRenewedFor(String renewedFor) {
        this.renewedFor = renewedFor;
    }

    public String getCred1() {
        return cred1;
    }

    public void setCred1(String cred1) {
        this.cred1 = cred1;
    }

    public String getCred2() {
        return cred2;
    }

    public void setCred2(String cred2) {
        this.cred2 = cred2;
    }

    public String getCred3() {
        return cred3;
    }

    public void setCred3(String cred3) {
        this.cred3 = cred3;
    }

    public String getCred4() {
        return cred4;
    }

    public void setCred4(String cred4) {
        this.cred4 = cred4;
    }

    /**
     * qrCode holds the QRCode column's value as text. No decoding happens here.
     */
    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getFooter1() {
        return footer1;
    }

    public void setFooter1(String footer1) {
        this.footer1 = footer1;
    }

    public String getFooter2() {
        return footer2;
    }

    public void setFooter2(String footer2) {
        this.footer2 = footer2;
    }

    public String getFooter3() {
        return footer3;
    }

    public void setFooter3(String footer3) {
        this.footer3 = footer3;
    }

    public String getFooter4() {
        return footer4;
    }

    public void setFooter4(String footer4) {
        this.footer4 = footer4;
    }

    public String getFooter5() {
        return footer5;
    }

    public void setFooter5(String footer5) {
        this.footer5 = footer5;
    }

    public String getFooter6() {
        return footer6;
    }

    public void setFooter6(String footer6) {
        this.footer6 = footer6;
    }

    /**
     * The expiration is a string, so callers must parse it themselves before doing any date
     * arithmetic.
     */
    public String getCardExpiration() {
        return cardExpiration;
    }

    public void setCardExpiration(String cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    /**
     * Button fields 1 to 4 each have a getter and a setter, in column order.
     */
    public String getBtn1() {
        return btn1;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

    public String getBtn3() {
        return btn3;
    }

    public void setBtn3(String btn3) {
        this.btn3 = btn3;
    }

    public String getBtn4() {
        return btn4;
    }

    public void setBtn4(String btn4) {
        this.btn4 = btn4;
    }

    /**
     * The accessor name keeps the field's lowercase e right after get and set.
     */
    public String geteCardStock() {
        return eCardStock;
    }

    public void seteCardStock(String eCardStock) {
        this.eCardStock = eCardStock;
    }

    /**
     * This returns the raw text stored for the ShowPhoto position, with no conversion to a
     * boolean.
     */
    public String getShowPhoto() {
        return showPhoto;
    }

    public void setShowPhoto(String showPhoto) {
        this.showPhoto = showPhoto;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    /**
     * storeLogo is the last field and corresponds to the final selected column.
     */
    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }


}
