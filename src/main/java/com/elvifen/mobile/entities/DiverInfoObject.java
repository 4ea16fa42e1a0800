package com.elvifen.mobile.entities;

/**
 * The diver shown on the eCards: name, birth date and the Base64 photo.
 */
public class DiverInfoObject {
    private String name;
    private String birthDate;
    private String photo;

    /**
     * Leaves name, birth date and photo null.
     */
    public DiverInfoObject() {
    }

    public DiverInfoObject(String name, String birthDate, String photo) {
        this.name = name;
        this.birthDate = birthDate;
        this.photo = photo;
    }
}
