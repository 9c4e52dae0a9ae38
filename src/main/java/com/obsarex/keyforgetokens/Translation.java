/*
 * Holds one language's UI strings as plain fields with getters and setters, plus language
 * constants ENG to DEU numbered 0 to 4. Screens pick a Translation by using Memory's current
 * language as an index into its translations list, then read one getter per label. Every string
 * stays null until its setter is called.
 */
package com.obsarex.keyforgetokens;

public class Translation {
    /**
     * MenuActivity indexes translations by Memory's current language, and loadLanguagePreference
     * returns ENG when nothing is saved, so a list ordered by these values keeps both in step.
     */
    public static final int ENG = 0;
    public static final int ITA = 1;
    public static final int FRA = 2;
    public static final int ESP = 3;
    public static final int DEU = 4;

    //MENU ACTIVITY
    private String startMatch;
    private String resumeMatch;
    private String theGame;
    /**
     * Label for the menu button that opens the store page.
     */
    private String removeAds;
    private String appTutorial;
    private String language;
    /**
     * Shown as a long toast when either tutorial button is tapped.
     */
    private String comingSoon;
    //DIALOG FLIP COIN
    private String headTail;
    /**
     * Result texts in the coin dialog; the random 0 picks head and 1 picks tail.
     */
    private String head;
    private String tail;
    /**
     * First label of the coin dialog button, replaced by startMatch once the result shows.
     */
    private String flip;

    private String buyGame;
    private String officialWebsite;

    private String constraints;
    private String yourConstraints;
    private String aembers;
    private String yourAembers;
    private String keys;
    private String actionsAvailable;
    private String forgeKey;
    private String destroyKey;
    private String damages;
    private String stolenAembers;
    private String stun;
    private String removeStun;
    private String victory;
    private String goToMenu;
    private String chooseCards;


    /**
     * Package-private and sets nothing, so instances are built and filled within this package.
     */
    Translation()
    {

    }

    /**
     * Read both for the menu's start button and for the coin dialog button after the flip result
     * appears.
     */
    public String getStartMatch() {
        return startMatch;
    }

    public void setStartMatch(String startMatch) {
        this.startMatch = startMatch;
    }

    /**
     * Label for the resume button, whose tap restores the match saved under "SAVED".
     */
    public String getResumeMatch() {
        return resumeMatch;
    }

    public void setResumeMatch(String resumeMatch) {
        this.resumeMatch = resumeMatch;
    }

    public String getTheGame() {
        return theGame;
    }

    public void setTheGame(String theGame) {
        this.theGame = theGame;
    }

    /**
     * Read for proVersionButton, so this text labels the store link.
     */
    public String getRemoveAds() {
        return removeAds;
    }

    public void setRemoveAds(String removeAds) {
        this.removeAds = removeAds;
    }

    public String getAppTutorial() {
        return appTutorial;
    }

    public void setAppTutorial(String appTutorial) {
        this.appTutorial = appTutorial;
    }

    /**
     * Label for the menu button that opens LanguageMenuActivity.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(String comingSoon) {
        this.comingSoon = comingSoon;
    }


    public String getBuyGame() {
        return buyGame;
    }

    public void setBuyGame(String buyGame) {
        this.buyGame = buyGame;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }


    public String getConstraints() {
        return constraints;
    }

    public void setConstraints(String constraints) {
        this.constraints = constraints;
    }

    public String getYourConstraints() {
        return yourConstraints;
    }

    public void setYourConstraints(String yourConstraints) {
        this.yourConstraints = yourConstraints;
    }

    public String getAembers() {
        return aembers;
    }

    public void setAembers(String aembers) {
        this.aembers = aembers;
    }

    public String getYourAembers() {
        return yourAembers;
    }

    public void setYourAembers(String yourAembers) {
        this.yourAembers = yourAembers;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getActionsAvailable() {
        return actionsAvailable;
    }

    public void setActionsAvailable(String actionsAvailable) {
        this.actionsAvailable = actionsAvailable;
    }

    public String getForgeKey() {
        return forgeKey;
    }

    public void setForgeKey(String forgeKey) {
        this.forgeKey = forgeKey;
    }

    public String getDestroyKey() {
        return destroyKey;
    }

    public void setDestroyKey(String destroyKey) {
        this.destroyKey = destroyKey;
    }

    public String getStolenAembers() {
        return stolenAembers;
    }

    public void setStolenAembers(String stolenAembers) {
        this.stolenAembers = stolenAembers;
    }

    public String getDamages() {
        return damages;
    }

    public void setDamages(String damages) {
        this.damages = damages;
    }

    public String getStun() {
        return stun;
    }

    public void setStun(String stun) {
        this.stun = stun;
    }

    public String getRemoveStun() {
        return removeStun;
    }

    public void setRemoveStun(String removeStun) {
        this.removeStun = removeStun;
    }


    public String getVictory() {
        return victory;
    }

    public void setVictory(String victory) {
        this.victory = victory;
    }

    public String getGoToMenu() {
        return goToMenu;
    }

    public void setGoToMenu(String goToMenu) {
        this.goToMenu = goToMenu;
    }

    public String getChooseCards() {
        return chooseCards;
    }

    public void setChooseCards(String chooseCards) {
        this.chooseCards = chooseCards;
    }

    /**
     * Heading text set on the coin dialog when it opens.
     */
    public String getHeadTail() {
        return headTail;
    }

    public void setHeadTail(String headTail) {
        this.headTail = headTail;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    /**
     * Shown only before the first tap; after the flip the button's text comes from getStartMatch
     * instead.
     */
    public String getFlip() {
        return flip;
    }

    public void setFlip(String flip) {
        this.flip = flip;
    }
}
