/*
 * Keeps a game profile in two places: a Kinvey backend (the logged-in user record plus "Players"
 * and "Master" collections) and the local libGDX "profile" Preferences. setConnectionController is
 * the entry point: it records connectivity, loads the preferences, and when online builds the
 * client and logs in before flagging launcher.game.dataLoaded. Reads try the backend first when
 * online and fall back to preferences on null or failure, while writes go to both. setUp checks
 * the master version, then fetches, recovers or creates the Players record whose id is cached
 * under "ID". notConnected is only ever switched on, so once offline the record paths stay local.
 */
package com.Miredor.android;

import android.util.Log;

import com.Miredor.ConnectionController;
import com.Miredor.KinveyManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.facebook.AccessToken;
import com.kinvey.android.AsyncAppData;
import com.kinvey.android.Client;
import com.kinvey.android.callback.KinveyUserCallback;
import com.kinvey.java.Query;
import com.kinvey.java.User;

import java.io.IOException;

public class KinveyManagerAndroid implements KinveyManager {

    /**
     * Current "Players" record; null until createNewAccount, setUp, testForOldAccount or
     * getAccount assigns it.
     */
    KinveyPlayerObject player;

    Query query;

    /**
     * Built only in accessBackEnd, which runs only when setConnectionController finds a
     * connection.
     */
    Client mKinveyClient;

    /**
     * Loaded by loadPreferences; every local fallback uses it, so it must be loaded before any
     * getter or setter runs.
     */
    Preferences pref;

    /**
     * Set only by testConnected; once true, record reads and saves use preferences alone.
     */
    boolean notConnected = false;

    /**
     * Reported by getFirstTime; set when a new account is created or a new implicit user logs in.
     */
    boolean firstTime = false;

    /**
     * Compared with the master record and written into player and user records as their version.
     */
    double versionNumber = 1.2;

    ConnectionController connectionController;

    /**
     * Becomes the gmail of each newly created Players record.
     */
    String newGmail = "null";
    AndroidLauncher launcher;
    public KinveyManagerAndroid(AndroidLauncher launcher){
        this.launcher = launcher;
    }
    @Override
    public void Access() {

    }

    /**
     * The preference write after the if block runs in every case, so the local copy always holds
     * the value even when the blocking push throws.
     */
    @Override
    public void updateString(String key, String object) {
        if(connectionController.isConnected()){
            mKinveyClient.user().put(key, object);
            try {
                mKinveyClient.user().updateBlocking().execute();
            } catch (Exception e) {
                pref.putString(key, object);
                pref.flush();
            }
        }
        pref.putString(key, object);
        pref.flush();
    }

    @Override
    public void updateInteger(String key, int object) {
        if(connectionController.isConnected()){
            mKinveyClient.user().put(key, object);
            try {
                mKinveyClient.user().updateBlocking().execute();
            } catch (Exception e) {
                pref.putInteger(key, object);
                pref.flush();
            }
        }
        pref.putInteger(key, object);
        pref.flush();
    }

    /**
     * A backend value that is null or throws falls through to preferences, which return an empty
     * string for an unknown key.
     */
    @Override
    public String getString(String key) {
        if(connectionController.isConnected()){
            String s;
            try {
                s = (String) mKinveyClient.user().get(key);
                if (s != null) {
                    return s;
                }
            } catch (Exception e) {
                return pref.getString(key);
            }
        }
        return pref.getString(key);
    }

    /**
     * The cast unboxes the stored object; a null value or a non-Integer type throws and is caught,
     * so the preference value (default 0) is used instead.
     */
    @Override
    public int getInteger(String key) {
        int i;
        if(connectionController.isConnected()){
            try {
                i = (int) mKinveyClient.user().get(key);
            } catch (Exception e) {
                i = pref.getInteger(key);
            }
        }
        else
            i = pref.getInteger(key);
        return i;
    }

    /**
     * Saves a fresh Players record with the current version and newGmail, then caches its id under
     * "ID". Offline the id is "Pending"; if the save throws the id stays "", so the next setUp
     * tries to create the account again.
     */
    @Override
    public void createNewAccount(){
        firstTime = true;
        String id = "";
        if(!notConnected){
            player = new KinveyPlayerObject();
            try {
                player.setVersion(versionNumber);
                player.setGmail(newGmail);
                // The save returns the stored entity, so reassigning player picks up the id the
                // backend assigned.
                player = mKinveyClient.appData("Players", KinveyPlayerObject.class).saveBlocking(player).execute();
                id = player.getId();
            } catch (Exception e) {
                testConnected();
                e.printStackTrace();
            }
        }
        else
            id = "Pending";
        pref.putString("ID", id);
        pref.flush();
        if (pref.getInteger("firstTime") == 0) {
            firstTime = true;
        }
    }
    /**
     * Only ever sets the flag; a later successful check does not clear it.
     */
    private void testConnected(){
        if(!connectionController.isConnected()){
            notConnected = true;
        }
    }
    public void updateVersion(){
        player.setVersion(versionNumber);// adds the newest version number to that field
        try {
            player = mKinveyClient.appData("Players", KinveyPlayerObject.class).saveBlocking(player).execute();
        } catch (Exception e) {
            testConnected();
            e.printStackTrace();
        }
    }
    /**
     * Caches the record's score so offline reads of "Score" see the last synced value.
     */
    public void getGameData(){
        if(!notConnected) {
            pref.putInteger("Score", player.getScore());
            pref.flush();
        }
    }
    @Override
    public boolean testAgainstMaster(){
        if(!notConnected) {
            AsyncAppData<KinveyMasterObject> masterList = mKinveyClient.appData("Master", KinveyMasterObject.class);
            KinveyMasterObject masterVersion;
            try {
                masterVersion = masterList.getEntityBlocking("5743484f4baade3f25555a47").execute();
                if (masterVersion.getVersion() > versionNumber)
                    return false;
            } catch (Exception e) {
                testConnected();
                e.printStackTrace();
            }
        }
        return true;
    }
    /**
     * Order matters: the version gate comes first, then preferences are loaded because the stored
     * ID decides the path. An empty ID creates an account; a fetch failure first tries
     * testForOldAccount and only creates a new account if that finds nothing. Returns false only
     * when the master version is newer.
     */
    public boolean setUp(){
        if (!testAgainstMaster()) {

            return false;
        }
        loadPreferences();
        String id = pref.getString("ID");
        if ("".equals(id)) {
            createNewAccount();
        } else {
            if (!notConnected) {
                try {
                    player = mKinveyClient.appData("Players", KinveyPlayerObject.class).getEntityBlocking(id).execute();
                    // Example: a record at 1.1 with versionNumber 1.2 is re-saved at 1.2 before
                    // its score is cached.
                    if (versionNumber > player.getVersion()) {
                        updateVersion();
                    }
                    getGameData();

                } catch (Exception e) {
                    if(!testForOldAccount(id)) {
                        createNewAccount();
                    }
                }
            } else
                getGameData();
        }
        loadSettings();
        return true;
    }
    /**
     * Looks for a Players entry whose "objectId" field equals the stored id; the first match is
     * adopted and its real _id replaces "ID". Returns false on no match or on any error.
     */
    public boolean testForOldAccount(String id){
        Query myQuery = mKinveyClient.query();
        myQuery.equals("objectId",id);
        String[] stubs = null;
        try {
            KinveyPlayerObject[] account = mKinveyClient.appData("Players", KinveyPlayerObject.class).getBlocking(myQuery,stubs).execute();
            if(account.length > 0) {

                player = account[0];
                id = player.getId();
                pref.putString("ID", id);
                pref.flush();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    public void loadSettings(){
    }
    /**
     * Any exception reading the record, such as player still being null, falls back to the cached
     * score.
     */
    @Override
    public int getScore() {
        int score;
        if(!notConnected) {
            try {
                score =  player.getScore();
            } catch (Exception e) {
                testConnected();
                e.printStackTrace();
                score = pref.getInteger("Score");
            }
        }
        else
            score = pref.getInteger("Score");
        return score;
    }

    /**
     * The backend save is attempted only while online, but the preference is always written.
     */
    @Override
    public void setScore(int score) {
        if(!notConnected) {
            player.setScore(score);
            try {
                player = mKinveyClient.appData("Players", KinveyPlayerObject.class).saveBlocking(player).execute();
            } catch (Exception ex) {
                testConnected();
                ex.printStackTrace();
            }
        }
        pref.putInteger("Score",score);
        pref.flush();
    }

    @Override
    public Preferences getPreferences() {
        return pref;
    }

    /**
     * Falls back to the cached gmail when offline or when reading the record throws.
     */
    @Override
    public String getGmail() {
        if(!notConnected) {
            try {
                return player.getGmail();
            } catch (Exception e) {
                testConnected();
                e.printStackTrace();
            }
        }
        return pref.getString("gmail");
    }

    @Override
    public void setGmail(String gmail) {
        if(!notConnected) {
            player.setGmail(gmail);
            try {
                player = mKinveyClient.appData("Players", KinveyPlayerObject.class).saveBlocking(player).execute();
            } catch (Exception ex) {
                testConnected();
                ex.printStackTrace();
            }
        }
        pref.putString("gmail",gmail);
        pref.flush();
    }

    public void loadPreferences(){
        pref = Gdx.app.getPreferences("profile");
    }

    /**
     * Finds a Players entry by gmail. On a match the record's id and score are cached and setUp
     * reruns, which then fetches by that id; with no match or on error the gmail is stored on the
     * current record and in preferences instead.
     */
    @Override
    public void getAccount(String gmail, String name) {
        Query myQuery = mKinveyClient.query();
        myQuery.equals("gmail",gmail);
        String[] stubs = null;
        try {
            KinveyPlayerObject[] account = mKinveyClient.appData("Players", KinveyPlayerObject.class).getBlocking(myQuery,stubs).execute();
            if(account.length > 0) {

                player = account[0];
                pref.putString("ID", player.getId());
                pref.putInteger("Score", player.getScore());
                pref.flush();
                setUp();
            }
            else{
                setGmail(gmail);
                pref.flush();
            }
        } catch (Exception e) {
            setGmail(gmail);
            pref.flush();
        }
    }

    /**
     * Offline, dataLoaded is set at once; online it is set by the login flow instead. Always
     * returns true.
     */
    @Override
    public boolean setConnectionController(ConnectionController connectionController) {
        this.connectionController = connectionController;
        testConnected();
        loadPreferences();
        if(connectionController.isConnected()){
            accessBackEnd();
        }else{
            launcher.game.dataLoaded = true;
        }
        return true;
    }

    /**
     * Flushes a freshly obtained "profile" handle rather than the field.
     */
    @Override
    public void exit() {

        Preferences pref = Gdx.app.getPreferences("profile");
        pref.flush();
    }

    @Override
    public boolean getFirstTime() {
        return firstTime;
    }
    public void accessBackEnd(){
        mKinveyClient = new Client.Builder("YOUR_APP_KEY",
                "YOUR_APP_SECRET", launcher.getApplicationContext()).build();
        genericUserLogin();
    }


    /**
     * Login is asynchronous: dataLoaded is set in onSuccess or straight away if a user is already
     * logged in, while a failure is only logged and leaves it unset.
     */
    public void genericUserLogin() {
        if (!mKinveyClient.user().isUserLoggedIn()) {
            // No user is logged in yet, so log in an implicit user.
            mKinveyClient.user().login(new KinveyUserCallback() {
                @Override
                public void onFailure(Throwable error) {
                    Log.e("TAG", "Login Failure", error);
                }

                @Override
                public void onSuccess(User result) {
                    launcher.game.dataLoaded = true;
                    firstTime  = true;
                    Log.i("TAG", "Logged in a new implicit user with id: " + result.getId());
                }
            });
        }else{

            launcher.game.dataLoaded = true;
        }
    }
    /**
     * An empty "Name" marks a profile with no local save, so defaults are seeded. Otherwise the
     * local save is pushed.
     */
    @Override
    public void createSaveData(){
        if(pref.getString("Name").equals("")) {
            mKinveyClient.user().put("Name", "No Name");
            pref.putString("Name", "No Name");
            pref.flush();
            mKinveyClient.user().put("BasicScore", 0);
            pref.putInteger("BasicScore", 0);
            pref.flush();
            mKinveyClient.user().put("AdvancedScore", 0);
            pref.putInteger("AdvancedScore", 0);
            pref.flush();
            mKinveyClient.user().put("ExpertScore", 0);
            pref.putInteger("ExpertScore", 0);
            pref.flush();
            // The version goes to the user record as a double and to preferences as a float.
            mKinveyClient.user().put("Version", versionNumber);
            generateBlankLevelData();
            pref.putBoolean("DRM", false);
            pref.flush();
            pref.putBoolean("VOM", true);
            pref.flush();
            pref.putFloat("Version", (float) versionNumber);
            pref.flush();
        }
        else {
            mKinveyClient.user().put("Name", pref.getString("Name"));
            mKinveyClient.user().put("BasicScore", pref.getInteger("BasicScore"));
            mKinveyClient.user().put("AdvancedScore", pref.getInteger("AdvancedScore"));
            mKinveyClient.user().put("ExpertScore", pref.getInteger("ExpertScore"));
            mKinveyClient.user().put("LevelData", pref.getString("LevelData"));
            mKinveyClient.user().put("Version", versionNumber);
            pref.putFloat("Version",(float) versionNumber);
            pref.flush();
        }
        // Both branches end with one blocking push; an IOException leaves the backend unchanged
        // while the preference values stay written.
        try {
            mKinveyClient.user().updateBlocking().execute();
        } catch (IOException e) {

        }
    }
    /**
     * Reads five profile keys through getString and getInteger, backend first with preference
     * fallback, and writes them to preferences so the local copy mirrors the backend.
     */
    public void backUpKinvey(){
        pref.putString("Name",getString("Name"));
        pref.flush();
        pref.putInteger("BasicScore", getInteger("BasicScore"));
        pref.flush();
        pref.putInteger("AdvancedScore", getInteger("AdvancedScore"));
        pref.flush();
        pref.putInteger("ExpertScore", getInteger("ExpertScore"));
        pref.flush();
        pref.putString("LevelData",getString("LevelData"));
        pref.flush();
    }
    /**
     * Logs out any current user first so the Facebook login replaces it; success sets
     * faceBookLogin to 2 and failure leaves it unchanged.
     */
    public void facebookLogin(AccessToken accessToken){
        if(mKinveyClient.user().isUserLoggedIn()){
            mKinveyClient.user().logout().execute();
        }
        mKinveyClient.user().loginFacebook(accessToken.getToken(), new KinveyUserCallback() {
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onSuccess(User u) {
                launcher.game.faceBookLogin = 2;

            }
        });
    }

    /**
     * A missing "AccountCreated" marks a user record never seeded, so the local profile is copied
     * up with the marker set and later calls skip the copy. faceBookLogin returns to 0 after a
     * successful push or when already seeded, but stays as it was if the push throws.
     */
    @Override
    public void copyDataFromPreferences() {
        if(mKinveyClient.user().get("AccountCreated") == null) {
            mKinveyClient.user().put("Name", pref.getString("Name"));
            mKinveyClient.user().put("BasicScore", pref.getInteger("BasicScore"));
            mKinveyClient.user().put("AdvancedScore", pref.getInteger("AdvancedScore"));
            mKinveyClient.user().put("ExpertScore", pref.getInteger("ExpertScore"));
            mKinveyClient.user().put("LevelData", pref.getString("LevelData"));
            mKinveyClient.user().put("AccountCreated", 1);
            mKinveyClient.user().put("Version", versionNumber);
            try {
                mKinveyClient.user().updateBlocking().execute();
                launcher.game.faceBookLogin = 0;
            } catch (IOException e) {

            }
        }
        else{
            launcher.game.faceBookLogin = 0;
        }

    }
    /**
     * Builds twelve copies of "0,-1/n", a 72-character string, and stores it on the user record
     * and in preferences.
     */
    private void generateBlankLevelData(){
        String temp = "";
        for(int i = 0; i < 12; i++){
            temp += "0,-1/n";
        }
        mKinveyClient.user().put("LevelData", temp);
        pref.putString("LevelData",temp);
        pref.flush();
    }
}
