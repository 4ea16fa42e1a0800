/*
 * Carries a member's account data decoded from JSON: full name, member number, status, active
 * credential, teaching authorisation, renewal year and renewed value, most of them also in an EFR
 * form, plus an award and an error message. Gson fills the private fields from the keys named in
 * each @SerializedName, and the getters and setters only read and write those fields. Every value
 * is a String, even ones that look like years or flags, and a key missing from the JSON leaves its
 * field null. Serializable lets an instance go through standard Java serialization as a whole.
 */
package com.elvifen.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResponse implements Serializable
{

    @SerializedName("FullName")
    private String FullName;
    @SerializedName("MemberNumber")
    private String MemberNumber;
    @SerializedName("MemberStatus")
    private String MemberStatus;
    @SerializedName("MemberStatusEFR")
    private String MemberStatusEFR;
    @SerializedName("ActiveCredential")
    private String ActiveCredential;
    @SerializedName("ActiveEFRCredential")
    private String ActiveEFRCredential;
    @SerializedName("AuthorizedToTeach")
    private String AuthorizedToTeach;
    @SerializedName("AuthorizedToTeachEFR")
    private String AuthorizedToTeachEFR;
    @SerializedName("ErrorMsg")
    private String ErrorMsg;

    @SerializedName("Award")
    private String Award;

    public String getRenewYear() {
        return RenewYear;
    }

    public void setRenewYear(String renewYear) {
        RenewYear = renewYear;
    }

    public String getRenewedEFR() {
        return RenewedEFR;
    }

    public void setRenewedEFR(String renewedEFR) {
        RenewedEFR = renewedEFR;
    }

    public String getRenewed() {
        return Renewed;
    }

    public void setRenewed(String renewed) {
        Renewed = renewed;
    }

    /**
     * These renewal fields are declared after accessors that already use them; Java allows that,
     * and Gson matches by key, not by declaration order.
     */
    @SerializedName("RenewYear")
    private String RenewYear;
    @SerializedName("Renewed")
    private String Renewed;

    @SerializedName("RenewYearEFR")
    private String RenewYearEFR;
    @SerializedName("RenewedEFR")
    private String RenewedEFR;


    /**
     * 
     * @return
     *     The ActiveEFRCredential
     */
    public String getActiveEFRCredential() {
        return ActiveEFRCredential;
    }

    /**
     * 
     * @param FullName
     *     The ActiveEFRCredential
     */
    public void setActiveEFRCredential(String FullName) {
        // Despite the parameter name FullName, the value goes only into ActiveEFRCredential, and
        // the FullName field is untouched.
        this.ActiveEFRCredential = FullName;
    }
    public String getAuthorizedToTeach() {
        return AuthorizedToTeach;
    }

    /**
     *
     * @param FullName
     *     The AuthorizedToTeach
     */
    public void setAuthorizedToTeach(String FullName) {
        // Writes only AuthorizedToTeach; the parameter name FullName has no tie to the FullName
        // field.
        this.AuthorizedToTeach = FullName;
    }

    /**
     * 
     * @return
     *     The MemberNumber
     */
    public String getMemberNumber() {
        return MemberNumber;
    }

    /**
     * 
     * @param MemberNumber
     *     The MemberNumber
     */
    public void setMemberNumber(String MemberNumber) {
        this.MemberNumber = MemberNumber;
    }

    /**
     * 
     * @return
     *     The MemberStatusEFR
     */
    public String getMemberStatusEFR() {
        return MemberStatusEFR;
    }

    /**
     * 
     * @param MemberStatus
     *     The MemberStatusEFR
     */
    public void setMemberStatusEFR(String MemberStatus) {
        // The parameter is named MemberStatus, but only MemberStatusEFR changes; MemberStatus
        // keeps its value.
        this.MemberStatusEFR = MemberStatus;
    }


    public String getMemberStatus() {
        return MemberStatus;
    }

    public void setMemberStatus(String MemberStatus) {
        this.MemberStatus = MemberStatus;
    }



    /**
     * 
     * @return
     *     The ActiveCredential
     */
    public String getActiveCredential() {
        return ActiveCredential;
    }

    /**
     * 
     * @param ActiveCredential
     *     The ActiveCredential
     */
    public void setActiveCredential(String ActiveCredential) {
        this.ActiveCredential = ActiveCredential;
    }

    /**
     * 
     * @return
     *     The AuthorizedToTeachEFR
     */
    public String getAuthorizedToTeachEFR() {
        return AuthorizedToTeachEFR;
    }

    /**
     * 
     * @param AuthorizedToTeachEFR
     *     The AuthorizedToTeachEFR
     */
    public void setAuthorizedToTeachEFR(String AuthorizedToTeachEFR) {
        this.AuthorizedToTeachEFR = AuthorizedToTeachEFR;
    }

    /**
     * 
     * @return
     *     The FullName
     */
    public String getFullName() {
        return FullName;
    }

    /**
     * 
     * @param FullName
     *     The FullName
     */
    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    /**
     *
     * @return
     *     The RenewYearEFR
     */
    public String getRenewYearEFR() {
        return RenewYearEFR;
    }

    /**
     *
     * @param RenewYearEFR
     *     The RenewYearEFR
     */
    public void setRenewYearEFR(String RenewYearEFR) {
        this.RenewYearEFR = RenewYearEFR;
    }


    /**
     * Returns null when the JSON had no ErrorMsg key; nothing in this class checks whether an
     * error is present.
     */
    public String getErrorMsg()
    {
        return ErrorMsg;
    }

    /**
     *
     * @param ErrorMsg
     *     The ErrorMsg
     */
    public void setErrorMsg(String ErrorMsg)
    {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     *
     * @return
     * The Award
     */
    public String getAward()
    {
        return Award;
    }

    /**
     *
     * @param Award
     *     The Award
     */
    public void setAward(String Award)
    {
        this.Award = Award;
    }
}
