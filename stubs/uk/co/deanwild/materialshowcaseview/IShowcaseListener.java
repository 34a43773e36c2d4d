/*
 * Stand-in for the MaterialShowcaseView library (uk.co.deanwild.materialshowcaseview), which no
 * package registry serves. Only the members the app uses.
 */
package uk.co.deanwild.materialshowcaseview;

/**
 * Told when a showcase overlay appears and when it is dismissed.
 */
public interface IShowcaseListener {

    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
