/*
 * Holds an ECardModel and a DiverInfoObject together so both can be passed as a single value. The
 * constructor sets both, and each setter replaces one of them on its own. Neither path checks for
 * null.
 */
package com.elvifen.mobile.entities;

import com.elvifen.mobile.model.ECardModel;

/**
 * Class represent Object which have
 * 2 properties: ECardModel and DiverInfoObject
 */

public class CardCommonObject {
    private ECardModel cardObject;
    private DiverInfoObject diverInfoObject;

    /**
     * Constructor with full parameter
     */
    public CardCommonObject(ECardModel cardObject, DiverInfoObject diverInfoObject) {
        this.cardObject = cardObject;
        this.diverInfoObject = diverInfoObject;
    }

    public ECardModel getCardObject() {
        return cardObject;
    }

    public void setCardObject(ECardModel cardObject) {
        this.cardObject = cardObject;
    }

    public DiverInfoObject getDiverInfoObject() {
        return diverInfoObject;
    }

    public void setDiverInfoObject(DiverInfoObject diverInfoObject) {
        this.diverInfoObject = diverInfoObject;
    }
}
